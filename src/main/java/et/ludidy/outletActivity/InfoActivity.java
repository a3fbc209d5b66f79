/*
 * Shows a help screen: it inflates the info layout, sets the title, and renders one fixed
 * HTML-formatted text in a single TextView.
 */
package et.ludidy.outletActivity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.widget.TextView;

import fenrenex.mp.R;

public class InfoActivity extends ActionBarActivity {

	String text = "- Press <b>START PEE</b> when you start peeing<br>"
			+ "- Press <b>STOP PEE</b> when you stop peeing<br><br>"
			+ "The urine 24-hour volume test measures the amount of urine produced in a day. It lets you know whether you are free from <b>Polyuria, Oliguria or Anuria</b>. "
			+ "Average urine production in adult humans is about 1 - 2 L per day, depending on state of hydration, activity level, environmental factors, weight, and the "
			+ "individual's health. Producing too much or too little urine needs medical attention.\u00a0"
			+ "Polyuria\u00a0is a condition of excessive production of urine (> 2.5 L/day),\u00a0"
			+ "oliguriawhen < 400 mL are produced, and\u00a0anuria\u00a0one of < 100 mL per day.<br><br>My Pee records the total time "
			+ "that you peed. Using the average pee rate, it calculates the volume of pee per day. The average pee rate varies by gender and age of the user!";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findViewById, which otherwise finds no view and returns null.
		setContentView(R.layout.info);
		setTitle("About My Pee");
		TextView text1 = (TextView) findViewById(R.id.textView1_info);
		text1.setText(Html.fromHtml(text));
	}

}
