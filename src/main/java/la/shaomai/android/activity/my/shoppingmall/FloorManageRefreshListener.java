/*
 * Connects the pull-to-refresh list of FloorManageActivity to its paging. Pulling down sets the
 * labels and reloads from page 1, replacing the list. Pulling up moves to the next page and
 * appends it. ShopListResponseHandler steps the page back when a load-more fails or returns
 * nothing.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;

class FloorManageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FloorManageActivity activity;
	
	FloorManageRefreshListener(FloorManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshListViewTitleTextUtil
				.defaltPullDownToRefreshLable(activity.listView, activity,
						false);
		activity.page = 1;
		activity.loadShops(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshListViewTitleTextUtil
				.defaltPullDownToRefreshLable(activity.listView, activity,
						true);
		// For example, with page 2 shown, pulling up requests page 3.
		activity.page++;
		activity.loadShops(true);
	}

}
