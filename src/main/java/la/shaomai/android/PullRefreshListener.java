/*
 * Pull-to-refresh callbacks for My_SlelectShaoPiaoActivity's list. Each one sets the header label,
 * adjusts page and loadMode, hides rightText and calls requestShopList. SelectShopResponseHandler
 * later reads loadMode to decide how to use the reply and to end the refresh.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final My_SlelectShaoPiaoActivity activity;

	PullRefreshListener(My_SlelectShaoPiaoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull down sets page back to 1 and reloads with loadMode 2. rightText stays
	 * hidden until an item is picked.
	 */
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				activity.pullListView, this.activity, false);

		this.activity.page = 1;
		this.activity.loadMode = 2;
		this.activity.rightText.setVisibility(View.INVISIBLE);
		this.activity.requestShopList();
	}

	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				this.activity.pullListView, this.activity, true);
		// page goes up before the request, e.g. from 2 to 3; loadMode 3 lets a failed request step
		// it back to 2.
		activity.page++;

		activity.rightText.setVisibility(View.INVISIBLE);
		this.activity.loadMode = 3;
		this.activity.requestShopList();
	}
}
