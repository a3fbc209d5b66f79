/*
 * Checks the record store end to end: records go in through addRecord, which returns an id, come
 * back filtered by name in the order they were added, and are removed by name with the number
 * deleted returned.
 */
package et.ludidiy.model;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import et.ludidy.interfaces.RecordDBInterface;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecordDBHelperTest {

	@Test
	public void storesReadsAndDeletesRecordsByName() {
		RecordDBInterface db = new RecordDBHelper(RuntimeEnvironment.getApplication());
		// The expected ids 1, 2 and 3 assume the database is empty when the test starts.
		assertEquals(1, db.addRecord(new Record("Almaz", "13-08-04", 1800, 800, 2000)));
		assertEquals(2, db.addRecord(new Record("Abebe", "13-08-04", 2100, 800, 2000)));
		assertEquals(3, db.addRecord(new Record("Almaz", "13-08-05", 900, 800, 2000)));

		ArrayList<Record> records = db.getRecordsOf("Almaz");
		assertEquals(2, records.size());
		Record first = records.get(0);
		assertEquals("Almaz", first.name);
		assertEquals("13-08-04", first.yy_mm_dd);
		assertEquals(1800, first.amount);
		assertEquals(800, first.to);
		assertEquals(2000, first.from);
		// The second record under the same name comes back after the first, so the order of
		// insertion is kept.
		assertEquals("13-08-05", records.get(1).yy_mm_dd);

		assertEquals(2, db.deleteAllRecordsOf("Almaz"));
		// Deleting the same name a second time finds nothing and returns 0.
		assertEquals(0, db.deleteAllRecordsOf("Almaz"));
		assertTrue(db.getRecordsOf("Almaz").isEmpty());
		assertEquals(1, db.getRecordsOf("Abebe").size());
	}
}
