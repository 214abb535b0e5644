/*
 * Turns gestures on a SwipeLayout into clicks: a long press becomes the layout's own long click,
 * and a single tap is passed up to the first ancestor that handles it.
 */
package la.shaomai.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeLayout swipeLayout;

    SwipeGestureListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returns true so the detector reports the down as handled; a caller that passes this
        // result back from onTouchEvent then keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        swipeLayout.performLongClick();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Walks up the ancestors until one handles the tap. An AdapterView is tried as an item
        // click and never through performClick, even though it is also a View.
        ViewParent parent = swipeLayout.getParent();
        while (parent != null) {
            if (parent instanceof AdapterView) {
                AdapterView view = (AdapterView) parent;
                // Converts the adapter position to a child index: position 12 with first visible
                // 10 gives child 2.
                int p = view.getPositionForView(swipeLayout);
                if (p != AdapterView.INVALID_POSITION
                        && view.performItemClick(view.getChildAt(p - view.getFirstVisiblePosition()), p,
                                view.getAdapter().getItemId(p))) {
                    return true;
                }
            } else if (parent instanceof View) {
                // performClick returns true only when that view has a click listener, so views
                // without one are passed over.
                if (((View) parent).performClick())
                    return true;
            }
            
            parent = parent.getParent();
        }
        // No ancestor handled the tap.
        return false;
    }
}
