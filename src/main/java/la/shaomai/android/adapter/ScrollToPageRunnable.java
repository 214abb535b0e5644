/*
 * Scrolls a tag row by one page in the given direction when run; TagAdapter posts it to the row's
 * queue rather than scrolling immediately.
 */
package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;

class ScrollToPageRunnable implements Runnable {
	final TagAdapter adapter;
	private final HorizontalScrollView view;
	private final int direction;

	ScrollToPageRunnable(TagAdapter tagAdapter,
			HorizontalScrollView scrollView, int direction) {
		this.adapter = tagAdapter;
		this.view = scrollView;
		this.direction = direction;
	}

	@Override
	public void run() {
		view.pageScroll(direction);
	}
}
