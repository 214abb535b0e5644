/*
 * Wraps a ListView whose AddressListAdapter raises swiped; while it is set, presses and moves are
 * consumed, the recorded scrollView is scrolled with View.FOCUS_LEFT and forgotten, and the next
 * ACTION_UP clears the flag.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import la.shaomai.android.adapter.AddressListAdapter;

public class HorizontalSlideDeleteListView3 extends ListView{
	
	private AddressListAdapter adapter;

	public HorizontalSlideDeleteListView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Relies on setAdapter having run; returning true for DOWN and MOVE keeps them from the list
	 * and its rows.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (adapter.swiped) {
			if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				if(adapter.scrollView != null) {
					adapter.scrollItemTo(adapter.scrollView, View.FOCUS_LEFT);
	                adapter.scrollView = null;
				}
				return true;
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				// Clearing happens on ACTION_UP, and that event still passes to super.
				adapter.swiped = false;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The cast throws ClassCastException for any adapter that is not an AddressListAdapter.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (AddressListAdapter) adapter;
		super.setAdapter(adapter);
	}

}
