/*
 * Wraps one HorizontalScrollView.pageScroll call so that an address row's scroll can be posted to
 * the view's queue; FOCUS_LEFT moves one page toward the start and FOCUS_RIGHT one page forward.
 */
package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;

	class TabScrollRunnable implements Runnable {

		final AddressListAdapter adapter;
		private final HorizontalScrollView view;
		private final int page;

		TabScrollRunnable(AddressListAdapter adapter, HorizontalScrollView scrollView, int page) {
			this.adapter = adapter;
			this.view = scrollView;
			this.page = page;
		}

		@Override
		public void run() {
			view.pageScroll(page);
		}
	}
