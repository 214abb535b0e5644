/*
 * Turns touches on member rows into open and close slides.
 */
package la.shaomai.android.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

class MemberTouchListener implements View.OnTouchListener {
	final MemberAdapter2 adapter;
	/**
	 * X of the last press, shared by every row because the adapter uses one listener instance.
	 */
	private float downX = 0;

	MemberTouchListener(MemberAdapter2 adapter) {
		this.adapter = adapter;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		HorizontalScrollView scrollView = null;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (adapter.openedItem == null) {
				downX = event.getX();
			} else {
				adapter.pageScrollTo(adapter.openedItem, View.FOCUS_LEFT);
				adapter.openedItem = null;
				adapter.scrolling = true;
				// Consuming the press means the touch that closes an open row does not also start
				// a new swipe or click.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			scrollView = (HorizontalScrollView) view;
			// Opens only on a leftward swipe of more than 50 pixels: a press at 300 released at
			// 200 opens (300 > 250), while a release at 260 snaps back (300 > 310 is false).
			if (downX > event.getX() + 50) {
				downX = 0;
				adapter.pageScrollTo(scrollView, View.FOCUS_RIGHT);
				adapter.openedItem = scrollView;
			} else {
				adapter.pageScrollTo(scrollView, View.FOCUS_LEFT);
			}
		default:
			break;
		}

		return false;
	}
}
