package la.shaomai.android.activity.my.mall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pulling down calls reloadFirstPage, the same call the filters make. Pulling up calls loadMore.
 */
class MallShopListRefreshListener implements
		OnRefreshListener2<ListView> {
	final MallShopListActivity activity;

	MallShopListRefreshListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	// 若需要上拉加载，则需要使用OnRefreshListener2
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.reloadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMore();
	}

}
