/*
 * Lifecycle callbacks for a swipe on a SwipeLayout: start, release with velocities, position
 * change and end.
 */
package la.shaomai.android.view;

public interface SwipeEventListener {
	void onSwipeStart(SwipeLayout layout);

	void onSwipeReleased(SwipeLayout layout, float xvel, float yvel);

	void onSwipePositionChanged(SwipeLayout layout, int xOffset, int yOffset);

	void onSwipeEnd(SwipeLayout layout);
}
