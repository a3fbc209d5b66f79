// Replacement for the graph library's style (the version that the app calls is not served): the
// colours, text size and label counts that GraphView draws with.
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {
	float textSize = 20;
	int numHorizontalLabels;
	int numVerticalLabels;
	int horizontalLabelsColor = Color.GRAY;
	int verticalLabelsColor = Color.GRAY;
	int gridColor = Color.DKGRAY;

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setNumHorizontalLabels(int numHorizontalLabels) {
		this.numHorizontalLabels = numHorizontalLabels;
	}

	public void setNumVerticalLabels(int numVerticalLabels) {
		this.numVerticalLabels = numVerticalLabels;
	}

	public void setHorizontalLabelsColor(int horizontalLabelsColor) {
		this.horizontalLabelsColor = horizontalLabelsColor;
	}

	public void setVerticalLabelsColor(int verticalLabelsColor) {
		this.verticalLabelsColor = verticalLabelsColor;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}
}
