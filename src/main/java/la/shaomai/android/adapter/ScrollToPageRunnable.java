package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;

class ScrollToPageRunnable implements Runnable {
	final TagAdapter adapter;
	private final HorizontalScrollView view;
	private final int position;

	ScrollToPageRunnable(TagAdapter tagAdapter,
			HorizontalScrollView scrollView, int i) {
		this.adapter = tagAdapter;
		this.view = scrollView;
		this.position = i;
	}

	@Override
	public void run() {
		view.pageScroll(position);
	}
}
