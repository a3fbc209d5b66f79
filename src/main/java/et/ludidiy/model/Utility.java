/*
 * Static helpers shared across the app: preference key strings and the single SharedPreferences
 * handle that LoginActivity assigns, date formatting around a yy-MM-dd string, a countdown to
 * midnight, and an age and gender table that turns elapsed seconds into an amount plus a to/from
 * pair.
 */
package et.ludidiy.model;

import android.content.SharedPreferences;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Utility {
	public static String tag="mypee";
    public static String []months={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug",
    	"Sep","Oct","Nov","Dec"};
	public static String prefName="878h7g6y";
	public static String prefAge="bt8967t87";
	public static String prefGenderIsMale="bh56";
	public static String prefTodayTimeSec="hu65gft";
	/**
	 * Null until LoginActivity assigns it, so any screen reading it must be reached after that.
	 */
	public static SharedPreferences sharedPreferences;
	public static String prefTodayCurrentFormattedMonthDay = "asdhu78";

	
	/**
	 * Expects yy-MM-dd: "13-08-04" splits to month 08, indexes months[7] and gives "Aug 04"; the
	 * day keeps its leading zero.
	 */
	public static String getFormattedMonthDay(String yy_mm_dd){
		String [] yy_mm_dd_arr=yy_mm_dd.split("-");
		String month=months[Integer.parseInt(yy_mm_dd_arr[1])-1];
		String day=yy_mm_dd_arr[2];
		return month+" "+day;
	}
		
	/**
	 * Arrays.asList is backed by arr, so the reversal also reorders the caller's array before
	 * toArray copies it out.
	 */
	public static Object[] reverse(Object[] arr){ 
	    List<Object> list = Arrays.asList(arr);
	    Collections.reverse(list);
	    return list.toArray();
	}
	

	public static String getCurrentFormattedMonthDay(){ //returns formatted month and day e.g.  (Jun 04)
	    String []dateArr= getCurrentYearMonthDayTimeArr()[0].split("-");
		String month=months[Integer.parseInt(dateArr[1])-1];
		String day=dateArr[2];
		return month+" "+day;
	}
   
	public static String[]  getCurrentYearMonthDayTimeArr(){//returns { year_month_day, hour:min:sec } ie. { 13-08-04, 08:15:02 }
	     SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	    Date date = new Date(System.currentTimeMillis());
    	return sdf.format(date).split(" ");
	}
	
	public static String getCountDownDateString(String currentHHMMSS){//returns formatted hour:min:sec to reset, ""currentHHMMSS"" is hour:min:sec
		String [] arr=currentHHMMSS.split(":");
		// Seconds left until midnight: at 08:15:02 that is 86400 - 29702 = 56698, printed as
		// 15:44:58.
		int remaining=24*3600-(Integer.parseInt(arr[0])*3600+Integer.parseInt(arr[1])*60+Integer.parseInt(arr[2]));
		int hrs=remaining/3600;
		int min=remaining%3600/60;
		int sec=remaining%60;
		return getFull24Form(hrs)+":"+getFull24Form(min)+":"+getFull24Form(sec);
	}
	
	public static String getFull24Form(int number){ //converts 9 to 09,  0 to 00, etc..
		String txt=String.valueOf(number);
		if(txt.length()==1)
			txt="0"+txt;
		return txt;
			
	}
	
	/**
	 * Hours are discarded: 3725 seconds gives {2, 5}.
	 */
	public static int[] getFormattedMinSec(int sec){
		int min=sec%3600/60;
		int rmSec=sec%60;
		return new int []{min,rmSec};
	}
	
	//Algorithm
	//result[0] = amount of pee in ml
	//result[1] = to
	//result[2]= from
	public static int[] getResultArr(int age, boolean isMale, int todaysSec){
		// Amount is rate times seconds: a 30-year-old male gets rate 21, so 100 seconds gives
		// 2100; the to/from pair depends on age only, not gender.
		int rate = getRate(age,isMale);
		int amount = rate * todaysSec;
		int []ftArr=getToAndFrom(age);
		return new int[]{amount,ftArr[0],ftArr[1]};
	}
	
	public static  int getRate(int age,boolean isMale){
		return (isMale?getRateFromAgeForMale(age):getRateFromAgeForFemale(age));
	}
	
	public static int getRateFromAgeForMale(int age){
		int rate;
		
		// The first branch is age <= 7, so negative ages also get rate 10; ages above 65 fall to
		// the last branch.
		if(age<=7)
			rate=10;
		else if(age>=8&&age<=13)
			rate=12;
		else if(age>=14&&age<=45)
			rate=21;
		else if(age>=46&&age<=65)
			rate=12;
		else
			rate=9;		
		
		return rate;
	}
	
	public static int getRateFromAgeForFemale(int age){
		int rate;
		if(age<=7)
			rate=10;
		else if(age>=8&&age<=13)
			rate=15;
		else
			rate=18;
		return rate;
	}

	public static int[] getToAndFrom(int age) {
		int to, from;
		// Ages 8-13 and ages over 65 share the same 550/1400 pair.
		if(age<=7){ 
		   to = 410;
		   from=1000;
		}else if(age>=8&&age<=13){ 
		   to = 550;
		   from=1400;
		}else if(age>=14&&age<=45){
		   to = 800;
		   from=2000; 
		}else if(age>=46&&age<=65){
		   to = 600;
		   from=1500;    	 
		}else {
			   to = 550;
			   from=1400;    	 
		}
		
		return new int[]{to,from};
	}




}
