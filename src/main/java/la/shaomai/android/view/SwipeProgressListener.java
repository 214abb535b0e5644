/*
 * Callback reporting swipe progress for the top view, its drag edge and offset.
 */
package la.shaomai.android.view;

import android.view.View;

public interface SwipeProgressListener {
	void onSwipeProgress(View topView, SwipeLayout.DragEdge edge,
			float swipeOffset, int progress);
}
