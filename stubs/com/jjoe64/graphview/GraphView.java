// Replacement for the graph library's view (the version that the app calls is not served): draws a
// title, a grid, the set number of x and y labels, each asked of the label formatter (a null label
// stays blank), and leaves the series to its subclass.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

public abstract class GraphView extends View {

	public static class GraphViewData {
		final double valueX;
		final double valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}
	}

	private final String title;
	private final GraphViewStyle style = new GraphViewStyle();
	private final ArrayList<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private CustomLabelFormatter formatter;
	private String[] horLabels, verLabels;
	private float horLabelHeight;

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public void addSeries(GraphViewSeries gvs) {
		series.add(gvs);
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
		this.formatter = formatter;
	}

	/**
	 * Draws one series inside the area, y scaled so that maxY reaches the area's top.
	 */
	protected abstract void drawSeries(Canvas canvas, GraphViewData[] values, RectF area,
			double maxY);

	@Override
	protected void onDraw(Canvas canvas) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = 0;
		for (GraphViewSeries s : series)
			for (GraphViewData d : s.values) {
				minX = Math.min(minX, d.valueX);
				maxX = Math.max(maxX, d.valueX);
				maxY = Math.max(maxY, d.valueY);
			}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(style.textSize);
		if (horLabels == null) {
			// Labels are asked for once, as a formatter may count its calls: first a sample x label
			// that sets the height of the x label row, then each label.
			String sample = formatter.formatLabel(minX, true);
			if (sample == null)
				sample = "0";
			Rect bounds = new Rect();
			paint.getTextBounds(sample, 0, sample.length(), bounds);
			horLabelHeight = Math.max(bounds.height(), style.textSize);
			horLabels = new String[style.numHorizontalLabels];
			for (int i = 0; i < horLabels.length; i++)
				horLabels[i] = formatter.formatLabel(minX + (maxX - minX) * fraction(i, horLabels.length), true);
			verLabels = new String[style.numVerticalLabels];
			for (int i = 0; i < verLabels.length; i++)
				verLabels[i] = formatter.formatLabel(maxY * (1 - fraction(i, verLabels.length)), false);
		}

		float gap = style.textSize / 2;
		RectF area = new RectF(gap, style.textSize + 3 * gap, getWidth() - gap, getHeight()
				- horLabelHeight - 2 * gap);
		for (String label : verLabels)
			if (label != null)
				area.left = Math.max(area.left, paint.measureText(label) + 2 * gap);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(style.horizontalLabelsColor);
		canvas.drawText(title, getWidth() / 2f, style.textSize + gap, paint);
		for (int i = 0; i < horLabels.length; i++) {
			float x = area.left + area.width() * (i + 0.5f) / horLabels.length;
			paint.setColor(style.gridColor);
			canvas.drawLine(x, area.top, x, area.bottom, paint);
			if (horLabels[i] != null) {
				paint.setColor(style.horizontalLabelsColor);
				canvas.drawText(horLabels[i], x, getHeight() - gap, paint);
			}
		}
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < verLabels.length; i++) {
			float y = area.top + area.height() * fraction(i, verLabels.length);
			paint.setColor(style.gridColor);
			canvas.drawLine(area.left, y, area.right, y, paint);
			if (verLabels[i] != null) {
				paint.setColor(style.verticalLabelsColor);
				canvas.drawText(verLabels[i], area.left - gap, y + style.textSize / 3, paint);
			}
		}
		for (GraphViewSeries s : series)
			drawSeries(canvas, s.values, area, maxY);
	}

	/**
	 * Place of label i of n, from 0 to 1; a single label takes 0.
	 */
	private static float fraction(int i, int n) {
		return n > 1 ? (float) i / (n - 1) : 0;
	}
}
