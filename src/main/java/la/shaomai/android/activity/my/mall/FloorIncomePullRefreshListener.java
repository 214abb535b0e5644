/*
 * Turns the income list's pull gestures into page requests on the shared activity: pulling down
 * resets page to 1 and sets loadMode 0 so the reply replaces the list, and pulling up advances
 * page and sets loadMode 1 so the reply is appended. Both then call loadIncome, and
 * FloorIncomeResponseHandler reads page and loadMode back.
 */
package la.shaomai.android.activity.my.mall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;

class FloorIncomePullRefreshListener implements
		OnRefreshListener2<ListView> {
	final FloorIncomeActivity activity;

	FloorIncomePullRefreshListener(FloorIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				activity.incomeListView, activity, false);
		activity.page = 1;
		activity.loadMode = 0;// 表示下拉刷新，覆盖
		activity.loadIncome();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				activity.incomeListView, activity, true);
		// A failed or empty reply makes the response handler step page back, so page 3 becomes 4
		// for the request and returns to 3.
		activity.page++;
		activity.loadMode = 1;// 表示上拉加载更多，不覆盖
		activity.loadIncome();
	}
}
