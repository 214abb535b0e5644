/*
 * Callback fired when a SwipeLayout swipe begins.
 */
package la.shaomai.android.view;

public interface SwipeStartListener {
	void onSwipeStart(SwipeLayout layout);
}
