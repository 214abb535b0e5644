// Replacement for MPAndroidChart (old API): the chart legend (this replacement draws none).
package com.github.mikephil.charting.components;

public class Legend {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
