/*
 * Handles pull gestures on the floor list. Pulling down hides the no-result state and slides the
 * details layout in from above, while pulling up only ends the refresh indicator.
 * RefreshAnimationListener takes over while the slide runs.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.Utils;

class MallDetailsRefreshListener implements
		OnRefreshListener2<ListView> {
	final ShopMallDetailsActivity activity;

	MallDetailsRefreshListener(ShopMallDetailsActivity shopMallDetailsActivity) {
		activity = shopMallDetailsActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The start offset is the second value of getDisplayScreenResolution minus 50 dp, e.g.
		// 1920 - 150 = 1770 px at a density of 3.
		int slideDistance = Utils.getDisplayScreenResolution(activity)[1]
				- DpToPxUtils
						.dipTopx(activity, 50);
		activity.loadingView.showNoResult(false);
		TranslateAnimation ta = new TranslateAnimation(0, 0, -slideDistance, 0);
		ta.setDuration(700);
		activity.detailsLayout.startAnimation(ta);
		ta.setAnimationListener(new RefreshAnimationListener(this));

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.floorListView.onRefreshComplete();
	}

}
