/*
 * Animation callback that, when the animation ends, shows the activity's no-result state if the
 * floor adapter holds no rows; start and repeat events do nothing.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.animation.Animation;

class EmptyCheckAnimationListener implements Animation.AnimationListener {
	final ShopMallDetailsActivity activity;

	EmptyCheckAnimationListener(ShopMallDetailsActivity shopMallDetailsActivity) {
		activity = shopMallDetailsActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Checked only at the end, so the empty state appears after the slide finishes.
		if (activity.floorAdapter.getCount() == 0) {
			activity.loadingView.showNoResult(true);
		}
	}
}
