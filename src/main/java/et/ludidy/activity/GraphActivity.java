/*
 * Shows a bar chart of every stored record for the name saved in preferences, one bar per record
 * with its date as x and its amount as y. init reads the records once and builds the data points
 * and the "Mon dd" strings in parallel arrays. It hands those strings to a custom label formatter
 * that the graph calls while drawing, so the labels line up with the records only through shared
 * indexing.
 */
package et.ludidy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import fenrenex.mp.R;

import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import et.ludidiy.model.Record;
import et.ludidiy.model.RecordDBHelper;
import et.ludidiy.model.Utility;
import et.ludidy.outletActivity.InfoActivity;

import java.util.ArrayList;

public class GraphActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graph);
		init();		
	}

	private void init() {
		RecordDBHelper rDBHelper=new RecordDBHelper(getApplicationContext());
		// Utility.sharedPreferences must already have been assigned by LoginActivity before this
		// dereference.
		String name=Utility.sharedPreferences.getString(Utility.prefName, "");
		setTitle(name);
		final ArrayList<Record> records=rDBHelper.getRecordsOf(name);
		GraphView.GraphViewData [] data=new GraphView.GraphViewData[records.size()];
		String []labels=new String[records.size()];
		String []verLabels=new String[records.size()];
		final String [] xValues=new String[records.size()];
		
		for(int i=0;i<data.length;i++){
			Record r=records.get(i);
			// Dropping the dashes turns "13-08-04" into 130804, so later dates get larger x values
			// within the two-digit-year format.
			double x=Double.parseDouble(r.yy_mm_dd.replace("-", ""));
			double y=r.amount;
			data[i]=new GraphView.GraphViewData(x, y);
			xValues[i]=Utility.getFormattedMonthDay(r.yy_mm_dd);
			labels[i]=xValues[i];
			verLabels[i]=String.valueOf(r.amount)+" ml";
		}
		
		GraphViewSeries gvs=new GraphViewSeries(data);
		// graph with dynamically genereated horizontal and vertical labels
		GraphView graphView = new BarGraphView( this  // context
		        , name+"'s Pee Graph" // heading
				);
		graphView.addSeries(gvs);
		graphView.getGraphViewStyle().setTextSize(
				getResources().getDimension(R.dimen.graph_text_size));
		// One label slot per record on each axis.
		graphView.getGraphViewStyle().setNumHorizontalLabels(records.size());
		graphView.getGraphViewStyle().setNumVerticalLabels(records.size());
		graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.WHITE);
		graphView.getGraphViewStyle().setVerticalLabelsColor(Color.WHITE);
		graphView.getGraphViewStyle().setGridColor(Color.WHITE);

		graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
		    // Starts at -2 because it is incremented before use: the first x label requested gets
		    // -1 and returns null, the second gets xValues[0], and later ones step through the
		    // dates in call order rather than by the value passed in.
		    int xCounter=-2;
		    @Override
		    public String formatLabel(double value, boolean isValueX) {
		        if (isValueX) {
		        	xCounter++;
		            if(xCounter>-1&&xValues.length>xCounter){
		            	Log.d(Utility.tag, "xCounter = "+xCounter);
		                return xValues[xCounter];
		            }else {
		            	return null;
					}
		        } else {		            
			            // A vertical label gets text only when its value equals some record's
			            // amount exactly; any other grid value gets null.
			            for(Record r:records){
			            	double indexValue=r.amount;
			            	if(value==indexValue)
			            		return String.valueOf(r.amount)+" ml";
			            }
			            return null;
		        }
		    }
		});

		
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearlayout_of_graph);
		layout.addView(graphView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.info_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.info_item){
			startActivity(new Intent(this,InfoActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	

}
