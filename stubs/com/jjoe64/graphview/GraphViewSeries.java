// Replacement for the graph library's data series (the version that the app calls is not served).
package com.jjoe64.graphview;

public class GraphViewSeries {
	final GraphView.GraphViewData[] values;

	public GraphViewSeries(GraphView.GraphViewData[] values) {
		this.values = values;
	}
}
