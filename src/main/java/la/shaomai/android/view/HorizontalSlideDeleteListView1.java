/*
 * Wraps a ListView whose MemberAdapter2 raises a scrolling flag; while the flag is up, new presses
 * and moves are swallowed and any opened item is scrolled with View.FOCUS_LEFT, and the next
 * ACTION_UP clears the flag.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import la.shaomai.android.adapter.MemberAdapter2;

public class HorizontalSlideDeleteListView1 extends ListView{
	
	private MemberAdapter2 adapter;

	public HorizontalSlideDeleteListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs setAdapter first, since adapter is read on every event; the openedItem reference is
	 * dropped right after the call so the scroll is sent once.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (adapter.scrolling) {
			if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				if(adapter.openedItem != null) {
					adapter.pageScrollTo(adapter.openedItem, View.FOCUS_LEFT);
	                adapter.openedItem = null;
				}
				return true;
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				// Only clears the flag; the ACTION_UP still reaches the list through super.
				adapter.scrolling = false;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Any adapter that is not a MemberAdapter2 throws ClassCastException here, before the list
	 * gets it.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (MemberAdapter2) adapter;
		super.setAdapter(adapter);
	}

}
