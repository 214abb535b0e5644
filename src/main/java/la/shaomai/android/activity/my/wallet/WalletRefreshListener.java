/*
 * Links the pull-to-refresh list to My_WalletActivity paging. Pulling down resets page to 1 with
 * offset 0, so the reply replaces the list. Pulling up advances page with offset 1, so it appends.
 * Both reload through loadBalanceInfo.
 */
package la.shaomai.android.activity.my.wallet;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;

// 下拉刷新
class WalletRefreshListener implements OnRefreshListener2<ListView> {

	final My_WalletActivity activity;

	WalletRefreshListener(My_WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				activity.listView, activity, false);
		activity.page = 1;
		activity.offset = 0;
		activity.loadBalanceInfo();
	}

	@Override
	// 上拉加载
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				activity.listView, activity, true);
		// The page is raised before the request; TransactionListHandler.onFailure lowers it again
		// when offset is 1.
		activity.page++;
		activity.offset = 1;
		activity.loadBalanceInfo();
	}
}
