/*
 * Drives paging for the wallet list. A pull down reloads from page 1 in mode 1, so the list is
 * replaced, and a pull up moves to the next page in mode 2, so results are appended.
 */
package la.shaomai.android.activity.my.shopwaller;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;

class BalanceRefreshListener implements OnRefreshListener2<ListView> {

	final MyShopWallerDetailsActivity activity;

	BalanceRefreshListener(MyShopWallerDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(activity.listView,
				activity, false);
		activity.page = 1;
		activity.loadMode = 1;
		activity.requestBalance();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(activity.listView, activity,
				true);
		activity.loadMode = 2;
		// The page is advanced before the request; parseBalance and onLoadFailed step it back if
		// the page is empty or the request fails, so the next pull up asks for the same page
		// again.
		activity.page++;
		activity.requestBalance();
	}

}
