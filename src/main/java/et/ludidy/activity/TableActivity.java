/*
 * Shows the stored user's saved records as a two-column table of date and amount, under a line
 * giving the expected daily volume range for the stored age. The name read from shared preferences
 * sets the title, selects which records are loaded, and appears in the greeting. All views are
 * built once in onCreate, so records saved later only appear when the screen is opened again.
 */
package et.ludidy.activity;

import static et.ludidiy.model.Utility.*;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import fenrenex.mp.R;

import et.ludidiy.model.Record;
import et.ludidiy.model.RecordDBHelper;
import et.ludidiy.model.Utility;
import et.ludidy.outletActivity.InfoActivity;

import java.util.ArrayList;

public class TableActivity extends ActionBarActivity {

	TableLayout tableLayout;
	TextView infoDudAgeTextView;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table);
		init();
	}

	private void init() {
		name = sharedPreferences.getString(prefName, "");
		setTitle(name);
		initInfoDudAgeTextView();
		initTable();
	}

	/**
	 * Builds a bold header row and then one row per record, in the order getRecordsOf returns
	 * them; an empty list leaves only the header.
	 */
	private void initTable() {
		tableLayout = (TableLayout) findViewById(R.id.tablelayout);
		tableLayout.setStretchAllColumns(true);
		tableLayout.setShrinkAllColumns(true);

		RecordDBHelper dbHelper = new RecordDBHelper(getApplicationContext());
		// The helper is created here only to load this user's rows, and it is not kept.
		ArrayList<Record> records = dbHelper.getRecordsOf(name);

		// These margins are passed to setMargins, which takes pixels, so they do not scale with
		// screen density.
		int leftMargin = 4;
		int topMargin = 2;
		int rightMargin = 4;
		int bottomMargin = 2;

		TableRow titleRow = new TableRow(getApplicationContext());
		TableLayout.LayoutParams titleTableRowParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		titleTableRowParams.setMargins(leftMargin, topMargin, rightMargin,
				bottomMargin);

		titleRow.setLayoutParams(titleTableRowParams);
		titleRow.addView(getTitleTextView("Date"));
		titleRow.addView(getTitleTextView("Amount"));
		titleRow.setBackgroundColor(Color.BLACK);
		tableLayout.addView(titleRow);

		for (Record record : records) {
			TableRow row = new TableRow(getApplicationContext());

			TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT);
			tableRowParams.setMargins(leftMargin, topMargin, rightMargin,
					bottomMargin);

			row.setLayoutParams(tableRowParams);
			// The stored year-month-day string is shown in month-day form, and the amount gets an
			// " ml" suffix.
			row.addView(getTextView(Utility
					.getFormattedMonthDay(record.yy_mm_dd)));
			row.addView(getTextView(record.amount + " ml"));

			row.setBackgroundColor(Color.BLACK);

			tableLayout.addView(row);
		}

	}

	/**
	 * Same white text as the data cells, made bold to mark the header.
	 */
	TextView getTitleTextView(String text) {
		TextView textView = getTextView(text);
		textView.setTypeface(null, Typeface.BOLD);
		return textView;
	}

	TextView getTextView(String text) {
		TextView textView = new TextView(getApplicationContext());
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		return textView;
	}

	/**
	 * When no age is stored, 0 is passed to getToAndFrom; the first two entries it returns are
	 * shown as the lower and upper bound in millilitres.
	 */
	private void initInfoDudAgeTextView() {
		infoDudAgeTextView = (TextView) findViewById(R.id.textView1_info_dud_age);
		int age = sharedPreferences.getInt(prefAge, 0);
		int[] toAndFromArr = getToAndFrom(age);
		String infoDudAgeString = "Hi " + name
				+ ", your expected volume of pee per day is "
				+ toAndFromArr[0] + " ml - " + toAndFromArr[1] + " ml.";
		infoDudAgeTextView.setText(infoDudAgeString);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.info_menu, menu);
		return true;
	}

	/**
	 * Only the info item is handled here; any other item falls through to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.info_item) {
			startActivity(new Intent(this, InfoActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
