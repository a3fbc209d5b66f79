/*
 * Checks the table and graph screens for the signed-in user. Records are put straight into
 * RecordDBHelper, including one under another name, and each screen is read back from its views.
 * The table is read row by row as "date | amount" text. The graph is drawn onto a Canvas subclass
 * that records every drawText string and counts drawRect calls, so the texts and the number of
 * bars are compared as one list.
 */
package et.ludidy.activity;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.jjoe64.graphview.BarGraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import et.ludidiy.model.Record;
import et.ludidiy.model.RecordDBHelper;
import fenrenex.mp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

	private static void signInWithRecords(boolean withRecords) {
		// The sign-in uses age 30 and position 0, so the greeting checked in tableRows shows the
		// 800 to 2000 range for that age.
		LoginActivityTest.signIn("Abebe", "30", 0);
		if (!withRecords)
			return;
		RecordDBHelper db = new RecordDBHelper(RuntimeEnvironment.getApplication());
		db.addRecord(new Record("Abebe", "13-08-04", 2100, 800, 2000));
		// This record belongs to another user and must not appear on either screen.
		db.addRecord(new Record("Other", "13-08-04", 999, 800, 2000));
		db.addRecord(new Record("Abebe", "13-08-05", 1800, 800, 2000));
	}

	private static List<String> tableRows() {
		TableActivity table = Robolectric.buildActivity(TableActivity.class).setup().get();
		assertEquals("Hi Abebe, your expected volume of pee per day is 800 ml - 2000 ml.",
				((TextView) table.findViewById(R.id.textView1_info_dud_age)).getText().toString());
		ViewGroup layout = (ViewGroup) table.findViewById(R.id.tablelayout);
		List<String> rows = new ArrayList<String>();
		// Every child of the table layout is read as a TableRow from its first two cells, the
		// heading row included.
		for (int i = 0; i < layout.getChildCount(); i++) {
			TableRow row = (TableRow) layout.getChildAt(i);
			rows.add(((TextView) row.getChildAt(0)).getText() + " | "
					+ ((TextView) row.getChildAt(1)).getText());
		}
		return rows;
	}

	/**
	 * Draws the graph screen's graph and returns the texts it drew, then the number of bars.
	 */
	private static List<Object> graphDrawing() {
		GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
		assertEquals("Abebe", graph.getTitle().toString());
		View view = ((ViewGroup) graph.findViewById(R.id.linearlayout_of_graph)).getChildAt(0);
		assertTrue(view instanceof BarGraphView);
		final List<Object> drawn = new ArrayList<Object>();
		final int[] bars = { 0 };
		// drawText and drawRect are overridden, so these calls are recorded and nothing is
		// painted. drawLine is left alone, so grid lines are not counted as bars.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}

			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				bars[0]++;
			}
		};
		// The view has not been laid out by a window here, so it is given the bitmap's 480 × 320
		// before drawing.
		view.layout(0, 0, 480, 320);
		view.draw(canvas);
		// The bar count goes last, after the texts in the order they were drawn.
		drawn.add(bars[0]);
		return drawn;
	}

	@Test
	public void tableListsTheSignedInUsersRecords() {
		signInWithRecords(true);
		assertEquals(Arrays.asList("Date | Amount", "Aug 04 | 2100 ml", "Aug 05 | 1800 ml"),
				tableRows());
	}

	@Test
	public void graphDrawsABarAndADateLabelPerRecord() {
		signInWithRecords(true);
		// The graph draws its title first, then its x labels, then the one non-null y label, which
		// is the largest amount. There are 2 bars for the user's 2 records.
		assertEquals(Arrays.<Object> asList("Abebe's Pee Graph", "Aug 04", "Aug 05", "2100 ml", 2),
				graphDrawing());
	}

	@Test
	public void withNoRecordsBothScreensShowOnlyTheirHeadings() {
		signInWithRecords(false);
		assertEquals(Arrays.asList("Date | Amount"), tableRows());
		// With no records, the graph draws only its title and no bars, and the table has only its
		// heading row.
		assertEquals(Arrays.<Object> asList("Abebe's Pee Graph", 0), graphDrawing());
	}
}
