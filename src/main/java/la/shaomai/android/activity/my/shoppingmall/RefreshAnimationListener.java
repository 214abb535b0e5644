/*
 * Follows the slide started by MallDetailsRefreshListener. It stops the pull-to-refresh indicator
 * as the slide begins, and when the slide ends it shows the details layout and removes the floor
 * list from the layout.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;
import android.view.animation.Animation;

class RefreshAnimationListener implements Animation.AnimationListener {
	final MallDetailsRefreshListener parent;

	RefreshAnimationListener(MallDetailsRefreshListener mallDetailsRefreshListener) {
		parent = mallDetailsRefreshListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		parent.activity.floorListView.onRefreshComplete();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.activity.detailsLayout.setVisibility(View.VISIBLE);
		parent.activity.floorListView.setVisibility(View.GONE);


	}
}
