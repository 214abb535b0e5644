/*
 * Wraps a ListView whose ShopFloorAdapter raises suppressClick; while it is set, presses and moves
 * never reach the list, an opened view is scrolled with View.FOCUS_LEFT once, and the next
 * ACTION_UP clears the flag.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import la.shaomai.android.adapter.ShopFloorAdapter;

public class HorizontalSlideDeleteListView2 extends ListView{
	
	private ShopFloorAdapter adapter;

	public HorizontalSlideDeleteListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * adapter must be set before touches arrive; openedView is cleared after the scroll call so
	 * later moves do not repeat it.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (adapter.suppressClick) {
			if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				if(adapter.openedView != null) {
					adapter.scrollToPage(adapter.openedView, View.FOCUS_LEFT);
	                adapter.openedView = null;
				}
				return true;
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				// The ACTION_UP itself still goes on to super.dispatchTouchEvent.
				adapter.suppressClick = false;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Casts to ShopFloorAdapter, so any other adapter type throws ClassCastException before the
	 * list is given it.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (ShopFloorAdapter) adapter;
		super.setAdapter(adapter);
	}

}
