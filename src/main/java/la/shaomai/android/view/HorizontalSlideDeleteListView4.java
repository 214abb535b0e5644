/*
 * A ListView driven by a TagAdapter flag: while scrollLocked is set, presses and moves are
 * swallowed and an opened view is scrolled with View.FOCUS_LEFT, and ACTION_UP clears the lock. It
 * also measures its height with AT_MOST and a huge limit, so it takes the full height of its rows
 * instead of scrolling inside itself.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import la.shaomai.android.adapter.TagAdapter;

public class HorizontalSlideDeleteListView4 extends ListView{
	
	private TagAdapter adapter;

	public HorizontalSlideDeleteListView4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * setAdapter must run first; openedView is nulled after one scroll call so the scroll is sent
	 * once.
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
				// ACTION_UP releases the lock and is still dispatched normally.
				adapter.scrollLocked = false;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	
	/**
	 * Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and with AT_MOST the list
	 * measures every row and takes that total height.
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    /** 
	     * 重新定义高度，highMeasureSpec 不再是 UNSPECIFIED ，而是 ，AT_MOST 
	     */  
	    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
	                View.MeasureSpec.AT_MOST);  
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * Non-TagAdapter adapters throw ClassCastException at the cast.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (TagAdapter) adapter;
		super.setAdapter(adapter);
	}

}
