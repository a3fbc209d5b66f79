/*
 * Runs the main screen, which has a start/stop counter that adds one second per tick to today's
 * total. A once-a-second day ticker shows the date and a countdown; when the stored day no longer
 * matches the current one, it turns today's seconds into a database record and resets the count.
 * Today's seconds and the stored day live in shared preferences, and the in-memory count is
 * written back on stop, on destroy and after each saved record. Banner ads load at creation, and
 * an interstitial is retried each second until back, exit or destroy sets the stop flag.
 */
package et.ludidy.activity;

import static et.ludidiy.model.Utility.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import fenrenex.mp.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kskkbys.rate.RateThisApp;

import et.ludidiy.model.Record;
import et.ludidiy.model.RecordDBHelper;
import et.ludidy.outletActivity.InfoActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActionBarActivity {

	/**
	 * Runs the once-a-second day ticker; it is cancelled on back press, destroy and exit.
	 */
	Timer stimer;
	/**
	 * Set true on back press, exit or destroy to end the interstitial retry loop and the day timer.
	 */
	boolean isShowing;
	Button startStopButton;
	/**
	 * Seconds counted today. Kept in memory while timing, and written to preferences only on stop
	 * (also when the screen is destroyed while timing) or after a record is saved.
	 */
	int todaysSec;
	/**
	 * Counting timer, which is null exactly when not counting; the start/stop button uses that to
	 * choose between starting and stopping.
	 */
	Timer todaysTimer;
	TextView todaysTextView;
	TextView dateCountDownTextView;
	TextView dateTextView;
	String name;
	RecordDBHelper dbHelper;
	Button tableButton;
	Button graphButton;
	Button dumpTestButton;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		addOnClickListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);
	}

	/**
	 * Views must be looked up before the first text update and before the day ticker starts,
	 * because the ticker's first tick runs at once and writes to the date views.
	 */
	private void init() {
		initAds();
		// When no name is stored, the empty string is used both as the title and as the record
		// owner.
		name = sharedPreferences.getString(prefName, "");
		todaysSec = sharedPreferences.getInt(prefTodayTimeSec, 0);
		// Stamps today as the current day when no day is stored yet; a stored day that ended while
		// the screen was closed is saved by the first tick. The tick compares against "month day",
		// so this value must use the same format or a record is saved on the first tick.
		if (!sharedPreferences.contains(prefTodayCurrentFormattedMonthDay))
			sharedPreferences.edit()
					.putString(prefTodayCurrentFormattedMonthDay,
							getCurrentFormattedMonthDay()).commit();
		setTitle(name);
		dbHelper = new RecordDBHelper(getApplicationContext());
		dateTextView = (TextView) findViewById(R.id.textView1_date);
		dateCountDownTextView = (TextView) findViewById(R.id.textView2_date_countdown);
		todaysTextView = (TextView) findViewById(R.id.textView3_todays);
		startStopButton = (Button) findViewById(R.id.button1_start_stop);
		tableButton = (Button) findViewById(R.id.button2_table);
		graphButton = (Button) findViewById(R.id.button2_graph);
		dumpTestButton = (Button) findViewById(R.id.button2_test_dump_results);
		updateTodaysTextView(false);
		startDayUpdaterThread();
	}

	private void initAds() {
		loadAd(R.id.adView1);
		loadAd(R.id.adView2);
		initInterstial();
		showInterstial();
	}

	/**
	 * The Handler binds to the calling thread, which here is always the UI thread, and runs the
	 * Thread object's run after one second; the thread itself is never started.
	 */
	void showInterstial() {
		Thread adThread = new Thread(new Runnable() {
			@Override
			public void run() {
				displayInterstitial();
			}
		});
		new Handler().postDelayed(adThread, 1000);
	}

	void loadAd(int res) {
		AdView adView = (AdView) this.findViewById(res);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	void initInterstial() {
		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest iadRequest = new AdRequest.Builder()

		.build();

		// Begin loading your interstitial
		interstitial.loadAd(iadRequest);
	}

	/**
	 * Shows the interstitial once it has loaded and, while the stop flag is unset, schedules
	 * another attempt, so it polls once a second for as long as the screen is open.
	 */
	public void displayInterstitial() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
				if (!isShowing) {
					showInterstial();
				}
			}
		});
	}

	/**
	 * Adds a second only when increase is true, otherwise just redraws; the first two entries from
	 * getFormattedMinSec are shown as minutes and seconds.
	 */
	void updateTodaysTextView(boolean increase) {
		int[] minSecArr;
		if (increase) {
			++todaysSec;
			minSecArr = getFormattedMinSec(todaysSec);
		} else {
			minSecArr = getFormattedMinSec(todaysSec);
		}
		todaysTextView.setText("Today's is " + minSecArr[0] + " min"
				+ " and " + minSecArr[1] + " sec");
	}

	private void startDayUpdaterThread() {
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A tick posted before back, exit or destroy stopped the timer does nothing.
						if (isShowing)
							return;
						// Element 0 is a year-month-day string split on "-"; element 1 feeds the
						// countdown text.
						String[] currentYearMonthDayTimeArr = getCurrentYearMonthDayTimeArr();
						String[] yearMonthDateArr = currentYearMonthDayTimeArr[0]
								.split("-");
						// A month part such as "03" parses to 3 and selects months[2]; the day
						// part stays as text, leading zero included.
						String month = months[Integer
								.parseInt(yearMonthDateArr[1]) - 1];
						String day = yearMonthDateArr[2];
						dateTextView.setText(month + " "
								+ day);
						dateCountDownTextView
								.setText(getCountDownDateString(currentYearMonthDayTimeArr[1]));
						// A mismatch means the stored day has passed, so the seconds counted so
						// far become a record stamped with the current date string, and the
						// entries 0 to 2 of the computed result go into it.
						if (!sharedPreferences.getString(
								prefTodayCurrentFormattedMonthDay, "").equals(
								month + " " + day)) {
							// Age defaults to 0 and gender to female when they are not stored.
							int age = sharedPreferences.getInt(prefAge, 0);
							boolean isMale = sharedPreferences.getBoolean(
									prefGenderIsMale, false);
							int[] resultArr = getResultArr(age, isMale,
									todaysSec);
							long recId = dbHelper.addRecord(new Record(name,
									currentYearMonthDayTimeArr[0], resultArr[0],
									resultArr[1], resultArr[2]));
							// On failure nothing is reset and the old day stays stored, so the
							// next tick tries again a second later.
							if (recId == -1) {
								Log.e(tag, "record not added to db!");
							} else {
								// The count is zeroed and saved before the new day is stored, so a
								// day change is handled once per successful insert.
								todaysSec = 0;
								sharedPreferences.edit()
										.putInt(prefTodayTimeSec, todaysSec)
										.commit();
								updateTodaysTextView(false);
								sharedPreferences
										.edit()
										.putString(
												prefTodayCurrentFormattedMonthDay,
												month
														+ " " + day).commit();
								Toast.makeText(MainActivity.this,
										"Result Saved!", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				});
			}
		};
		stimer = new Timer();
		// Zero delay with a 1000 ms period: the date appears immediately and is refreshed every
		// second.
		stimer.schedule(timerTask, 0, 1000);
	}

	private void addOnClickListeners() {
		startStopButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (todaysTimer == null)
					startButtonClicked();
				else
					stopButtonClicked();
			}
		});
		tableButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						TableActivity.class));
			}
		});
		graphButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						GraphActivity.class));
			}
		});
		// Saves a record right away from the current count, without waiting for a day change, and
		// then resets the count and stamps today as the current day, just as the ticker does.
		dumpTestButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] currentYearMonthDayTimeArr = getCurrentYearMonthDayTimeArr();
				int age = sharedPreferences.getInt(prefAge, 0);
				boolean isMale = sharedPreferences
						.getBoolean(prefGenderIsMale, false);
				int[] resultArr = getResultArr(age, isMale, todaysSec);
				long recId = dbHelper.addRecord(new Record(name,
						currentYearMonthDayTimeArr[0], resultArr[0],
						resultArr[1], resultArr[2]));
				if (recId == -1)
					Log.e(tag, "record not added to db!");
				else {
					todaysSec = 0;
					sharedPreferences.edit()
							.putInt(prefTodayTimeSec, todaysSec).commit();
					updateTodaysTextView(false);
					sharedPreferences
							.edit()
							.putString(prefTodayCurrentFormattedMonthDay,
									getCurrentFormattedMonthDay()).commit();
					Toast.makeText(MainActivity.this, "Result Saved!",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	/**
	 * Turns the button into a red stop button and starts a counting timer whose ticks are moved
	 * onto the UI thread before they touch todaysSec and the text.
	 */
	protected void startButtonClicked() {
		startStopButton.setText("STOP PEE");
		startStopButton.setBackgroundColor(getResources().getColor(
				R.color.color_red));
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateTodaysTextView(true);
					}
				});
			}
		};
		todaysTimer = new Timer();
		// The first tick runs with no delay, so pressing start at 59 seconds shows 60 straight
		// away.
		todaysTimer.schedule(timerTask, 0, 1000);
	}

	@Override
	public void onBackPressed() {
		isShowing = true;
		stimer.cancel();
		super.onBackPressed();
	}

	/**
	 * A running count is stopped here so that its seconds reach preferences before the screen goes
	 * away.
	 */
	@Override
	protected void onDestroy() {
		isShowing = true;
		stimer.cancel();
		if (todaysTimer != null)
			stopButtonClicked();
		super.onDestroy();
	}

	/**
	 * Cancels the counter, clears the field so the next press starts again, and persists the
	 * count, then turns the button green.
	 */
	protected void stopButtonClicked() {
		todaysTimer.cancel();
		todaysTimer = null;
		sharedPreferences.edit().putInt(prefTodayTimeSec, todaysSec).commit();
		startStopButton.setText("START PEE");
		startStopButton.setBackgroundColor(getResources().getColor(
				R.color.color_green));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	/**
	 * Exit asks for confirmation before clearing data, and info opens the info screen; other items
	 * go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.exit_item) {
			logout();
		} else if (id == R.id.info_item) {
			startActivity(new Intent(this, InfoActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit");
		String logoutMessage = String.format(
				getResources().getString(R.string.logout_confirm), name);
		builder.setMessage(logoutMessage);
		builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Clears every preference, including the name, age and today's count,
						// before returning to login. A running count is stopped first, so it is cleared
						// too.
						if (todaysTimer != null)
							stopButtonClicked();
						sharedPreferences.edit().clear().commit();
						isShowing = true;
						dialog.cancel();
						stimer.cancel();
						startActivity(new Intent(MainActivity.this,
								LoginActivity.class));
						finish();
					}
				});
		// The no button has an empty handler, so the dialog just closes and nothing changes.
		builder.setNegativeButton(android.R.string.no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}
}
