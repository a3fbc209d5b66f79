/*
 * Plain mutable holder for one saved entry: a user name, a yy-MM-dd date string, an amount, and
 * the to and from values.
 */
package et.ludidiy.model;

public class Record {
	public String name;
	public String yy_mm_dd;
	public int amount;
	public int to;
	public int from;


	public Record(String name, String yy_mm_dd, int amount,int to,int from){
		this.name=name;
		this.yy_mm_dd=yy_mm_dd;
		this.amount=amount;
		this.to=to;
		this.from=from;
	}
	
	public Record() {
		
	}
	
	@Override
	public String toString(){
		String delim=", ";
		return name+delim+yy_mm_dd+delim+
		amount+delim+to+delim+from;
	}
}
