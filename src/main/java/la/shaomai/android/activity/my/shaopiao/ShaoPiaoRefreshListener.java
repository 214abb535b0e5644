/*
 * Turns the list's two pull gestures into reloads on MyShaoPiaoActivityNew. Pull-down resets to
 * page 1 with loadMode 2, pull-up advances the page with loadMode 3, and each then calls loadData,
 * whose response handler reads both fields.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;

class ShaoPiaoRefreshListener implements OnRefreshListener2<ListView> {
	final MyShaoPiaoActivityNew activity;

	ShaoPiaoRefreshListener(MyShaoPiaoActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(activity.listView, activity, false);
		activity.page = 1;
		activity.loadMode = 2;
		activity.loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request goes out; the response handler steps it back if
		// this page fails or returns noResult, so 3 returns to 2.
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(activity.listView, activity, true);
		activity.page++;
		activity.loadMode = 3;
		activity.loadData();
	}

}
