/*
 * Callback that receives a scroll offset.
 */
package la.shaomai.android.view;

public interface ScrollListener {
	public void onScroll(int offset);
}
