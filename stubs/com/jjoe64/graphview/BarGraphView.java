// Replacement for the graph library's bar graph (the version that the app calls is not served): one
// bar per data point, side by side in the data's order, scaled to the largest y.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class BarGraphView extends GraphView {

	public BarGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewData[] values, RectF area, double maxY) {
		Paint paint = new Paint();
		paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
		float width = area.width() / values.length;
		for (int i = 0; i < values.length; i++) {
			float height = maxY > 0 ? (float) (area.height() * values[i].valueY / maxY) : 0;
			canvas.drawRect(area.left + i * width + width / 8, area.bottom - height, area.left
					+ (i + 1) * width - width / 8, area.bottom, paint);
		}
	}
}
