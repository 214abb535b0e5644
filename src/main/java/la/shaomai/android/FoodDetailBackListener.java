/*
 * Click listener that closes the food detail screen when its view is tapped.
 */
package la.shaomai.android;

import android.view.View;

class FoodDetailBackListener implements View.OnClickListener {
	final FoodDetailActivity activity;

	FoodDetailBackListener(final FoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
