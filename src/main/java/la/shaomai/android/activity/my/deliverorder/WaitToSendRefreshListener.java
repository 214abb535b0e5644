/*
 * Drives WaitToSendFragment loads from the list's pull gestures; each gesture first stamps the
 * loading header with the current abbreviated date and time. Pull-down returns to page 1 and
 * reloads with type 1; pull-up advances page and loads with type 0 so results are appended.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WaitToSendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final  WaitToSendFragment fragment;

	WaitToSendRefreshListener(
			WaitToSendFragment waitToSendFragment) {
		fragment=waitToSendFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);// Update
																// the
																// label.
		fragment.page = 1;
		// page is reset first because loadOrders puts the current page into the request.
		fragment.loadOrders(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);// Update
																// the
																// label.
		fragment.page++;
		
		// If this page fails or is empty, the response handler lowers page again.
		fragment.loadOrders(0);
	}
}
