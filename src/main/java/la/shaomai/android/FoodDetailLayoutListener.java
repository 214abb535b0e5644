/*
 * After the description view's first layout, raises its height to at least 110 dp.
 */
package la.shaomai.android;

import android.view.ViewTreeObserver;

import la.shaomai.android.Utils.Utils;

@SuppressWarnings("deprecation")
class FoodDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FoodDetailActivity activity;

	FoodDetailLayoutListener(final FoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener first makes it run once, so the layout pass that setHeight
		// triggers does not call it again.
		activity.descText.getViewTreeObserver()
		.removeGlobalOnLayoutListener(
				this);
		int minHeight = Utils.dpToPx(110,
				activity.getResources());
		if (activity.descText.getHeight() < minHeight) {
			activity.descText.setHeight(minHeight);
		}
	}
}
