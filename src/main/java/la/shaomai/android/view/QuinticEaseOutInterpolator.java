/*
 * Eases out by computing (t-1)^5 + 1: 0 maps to 0, 1 to 1, and 0.5 to 0.96875.
 */
package la.shaomai.android.view;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		return ((input - 1) * ((input - 1) * (input - 1) * (input - 1) * (input - 1)) + 1);
	}

}
