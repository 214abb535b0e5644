/*
 * A ScrollView that passes each new vertical scroll offset to one optional ScrollListener.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private ScrollListener scrollListener;
	
	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public MyScrollView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
	}

	/**
	 * Public override of the protected method, so outside code can read the scroll range.
	 */
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	/**
	 * Only the new y offset is passed on; x and the old values are dropped.
	 */
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScroll(y);
		}
	}

	/**
	 * Holds a single listener; a new call replaces it and null turns reporting off.
	 */
	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
