/*
 * Routes pull gestures on the mall list to the activity. Pulling down calls refresh and pulling up
 * calls loadNextPage; the listener keeps no state of its own.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ShoppingMallRefreshListener implements
		OnRefreshListener2<ListView> {
	final ShoppingMallListActivity activity;

	ShoppingMallRefreshListener(ShoppingMallListActivity shoppingMallListActivity) {
		activity = shoppingMallListActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNextPage();
	}

}
