/*
 * Wraps one HorizontalScrollView.pageScroll call so that MemberAdapter2.pageScrollTo can post it
 * to the row; FOCUS_LEFT moves the row one page toward its start and FOCUS_RIGHT one page forward.
 */
package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;

	class MemberScrollRunnable implements Runnable {

		final MemberAdapter2 adapter;
		private final HorizontalScrollView view;
		private final int page;

		MemberScrollRunnable(MemberAdapter2 adapter, HorizontalScrollView view, int page) {
			this.adapter = adapter;
			this.view = view;
			this.page = page;
		}

		@Override
		public void run() {
			view.pageScroll(page);
		}
	}
