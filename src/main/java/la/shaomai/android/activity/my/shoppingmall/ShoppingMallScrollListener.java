/*
 * Updates the pull-to-refresh labels as the mall list scrolls. Each scroll callback sets the
 * current date and time as the last-updated label and switches the pull hint between a next-page
 * text and a pull-down text.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.text.format.DateUtils;
import android.widget.AbsListView;

class ShoppingMallScrollListener implements AbsListView.OnScrollListener {
	final ShoppingMallListActivity activity;

	ShoppingMallScrollListener(ShoppingMallListActivity shoppingMallListActivity) {
		activity = shoppingMallListActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A first visible row past index 0 means the list is off the top, so the hint offers the
		// next page; at 0 it shows the pull-down hint.
		if (firstVisibleItem > 0) {
			String label = DateUtils.formatDateTime(activity,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			activity.listView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			// 显示上拉加载的提示
			activity.listView.getLoadingLayoutProxy().setPullLabel(
					"下一页…");
		} else {
			String label = DateUtils.formatDateTime(activity,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			activity.listView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			// 显示下拉刷新的提示
			activity.listView.getLoadingLayoutProxy().setPullLabel(
					"下拉刷新…");
		}
	}
}
