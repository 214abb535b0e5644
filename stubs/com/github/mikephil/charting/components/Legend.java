// Replacement for MPAndroidChart (old API): the chart legend (this replacement draws none).
package com.github.mikephil.charting.components;

public class Legend {
	public void setEnabled(boolean enabled) {
	}
}
