/*
 * Updates the pull-to-refresh labels of shopListView as the list scrolls: the last-updated label
 * is set to the current date and time in abbreviated form, and the pull label shows either
 * next-page or refresh text.
 */
package la.shaomai.android.activity.my.mall;

import android.text.format.DateUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class MallShopListScrollListener implements OnScrollListener {
	final MallShopListActivity activity;

	MallShopListScrollListener(MallShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Once the first row is scrolled off (firstVisibleItem above 0) the pull label switches to
		// the next-page text, and back at 0 it shows the refresh text; both branches rewrite the
		// timestamp on every scroll callback.
		if (firstVisibleItem > 0) {
			String label = DateUtils.formatDateTime(activity,
					System.currentTimeMillis(),
					android.text.format.DateUtils.FORMAT_SHOW_TIME
							| android.text.format.DateUtils.FORMAT_SHOW_DATE
							| android.text.format.DateUtils.FORMAT_ABBREV_ALL);
			activity.shopListView.getLoadingLayoutProxy().setLastUpdatedLabel(label); // 最后的更新;
			activity.shopListView.getLoadingLayoutProxy().setPullLabel(
					"下一页…"); // 上拉刷新;
		} else {
			String label = DateUtils.formatDateTime(activity,
					System.currentTimeMillis(),
					android.text.format.DateUtils.FORMAT_SHOW_TIME
							| android.text.format.DateUtils.FORMAT_SHOW_DATE
							| android.text.format.DateUtils.FORMAT_ABBREV_ALL);
			activity.shopListView.getLoadingLayoutProxy().setLastUpdatedLabel(label); // 最后的更新;
			activity.shopListView.getLoadingLayoutProxy().setPullLabel(
					"下拉刷新…"); // 下拉刷新;
		}
	}
}
