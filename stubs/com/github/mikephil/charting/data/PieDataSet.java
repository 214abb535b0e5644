// Replacement for MPAndroidChart (old API): the values and colours of a pie.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
	private final List<Entry> yVals;
	private List<Integer> colors = new ArrayList<Integer>();

	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
		colors.add(Color.rgb(140, 234, 255));
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public List<Integer> getColors() {
		return colors;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	/**
	 * Ignored, so slices touch, where MPAndroidChart leaves this gap between them.
	 */
	public void setSliceSpace(float sliceSpace) {
	}

	public void setSelectionShift(float selectionShift) {
	}
}
