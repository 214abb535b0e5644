/*
 * A ListView tied to a TagAdapter: while scrollLocked is set, presses and moves are consumed and
 * any opened view is scrolled with View.FOCUS_LEFT, and the following ACTION_UP clears the lock
 * and passes through.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import la.shaomai.android.adapter.TagAdapter;

public class HorizontalSlideDeleteListView5 extends ListView{
	
	private TagAdapter adapter;

	public HorizontalSlideDeleteListView5(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads adapter on every event, so setAdapter has to come before any touch.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (adapter.scrollLocked) {
			if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				if(adapter.openedView != null) {
					adapter.scrollToPage(adapter.openedView, View.FOCUS_LEFT);
	                adapter.openedView = null;
				}
				return true;
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				// Only the flag is reset; ACTION_UP continues to super.
				adapter.scrollLocked = false;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Casting to TagAdapter rejects any other adapter with ClassCastException.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (TagAdapter) adapter;
		super.setAdapter(adapter);
	}

}
