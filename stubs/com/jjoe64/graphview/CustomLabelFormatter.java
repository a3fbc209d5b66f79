// Replacement for the graph library's label hook (the version that the app calls is not served):
// gives the text of an axis label, or null for a blank one.
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
	String formatLabel(double value, boolean isValueX);
}
