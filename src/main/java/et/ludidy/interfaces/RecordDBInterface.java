/*
 * Declares record storage: adding one record, and fetching or deleting every record of a user.
 */
package et.ludidy.interfaces;

import et.ludidiy.model.Record;

import java.util.ArrayList;

public interface RecordDBInterface {

	public long addRecord(Record record);

	public int deleteAllRecordsOf(String userId);

	public ArrayList<Record> getRecordsOf(String userId);
}
