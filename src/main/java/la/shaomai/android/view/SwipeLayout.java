/*
 * A swipeable row built on FrameLayout. Child 1 is the surface and child 0 is the view revealed
 * beneath it. onMeasure sets dragDistance from the bottom view's size along dragEdge. onLayout
 * places the surface over the padding and the bottom view beside or beneath it, depending on
 * showMode. Touches feed a ViewDragHelper and a GestureDetector. When the finger lifts,
 * processSurfaceRelease picks open or closed and starts a settle animation, which computeScroll
 * advances frame by frame.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row whose surface (second child) can be dragged aside to reveal the bottom view (first child)
 * from dragEdge. The drag itself is SwipeDragCallback's; taps go through SwipeGestureListener.
 */
public class SwipeLayout extends FrameLayout {

	public enum DragEdge {
		Left, Right, Top, Bottom
	}

	/**
	 * In PullOut, the bottom view is laid out just outside the edge it comes from. In LayDown, it
	 * is laid out under the opened surface's final position.
	 */
	public enum ShowMode {
		LayDown, PullOut
	}

	private ViewDragHelper dragHelper;
	private GestureDetector gestureDetector;
	/**
	 * How far the surface travels to fully open: the bottom view's measured width for a horizontal
	 * edge and its height for a vertical edge.
	 */
	int dragDistance;
	DragEdge dragEdge = DragEdge.Right;
	ShowMode showMode = ShowMode.PullOut;
	List<SwipeEventListener> swipeListeners = new ArrayList<SwipeEventListener>();

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
	}

	public View getSurfaceView() {
		return getChildAt(1);
	}

	public View getBottomView() {
		return getChildAt(0);
	}

	public ShowMode getShowMode() {
		return showMode;
	}

	public void setDragEdge(DragEdge dragEdge) {
		this.dragEdge = dragEdge;
		// Both dragDistance and the bottom view's placement depend on the edge, so a change needs
		// a new measure and layout.
		requestLayout();
	}

	private boolean isHorizontal() {
		return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		dragDistance = isHorizontal() ? getBottomView().getMeasuredWidth() : getBottomView().getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int l = getPaddingLeft(), t = getPaddingTop();
		// The surface is reset to the padding origin at its full measured size on every layout
		// pass.
		getSurfaceView().layout(l, t, l + getMeasuredWidth(), t + getMeasuredHeight());
		Rect rect = computeBottomLayoutArea(dragEdge);
		if (showMode == ShowMode.PullOut) {
			// Example: width 1080 with a 300-wide bottom view on the Right edge. The area 780–1080
			// is shifted by +300 to 1080–1380, which is just past the right edge.
			rect.offset(dragEdge == DragEdge.Left ? -dragDistance : dragEdge == DragEdge.Right ? dragDistance : 0,
					dragEdge == DragEdge.Top ? -dragDistance : dragEdge == DragEdge.Bottom ? dragDistance : 0);
		}
		getBottomView().layout(rect.left, rect.top, rect.right, rect.bottom);
	}

	/** Area of the bottom view when it lies under the opened surface. */
	Rect computeBottomLayoutArea(DragEdge edge) {
		// Left and Top reveals start at the padding. Right and Bottom reveals start dragDistance
		// back from the measured far side.
		int l = getPaddingLeft(), t = getPaddingTop();
		if (edge == DragEdge.Right) {
			l = getMeasuredWidth() - dragDistance;
		} else if (edge == DragEdge.Bottom) {
			t = getMeasuredHeight() - dragDistance;
		}
		if (edge == DragEdge.Left || edge == DragEdge.Right) {
			return new Rect(l, t, l + dragDistance, t + getMeasuredHeight());
		}
		return new Rect(l, t, l + getMeasuredWidth(), t + dragDistance);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
			// Once a drag is under way, the parent (for example, a scrolling list) is told not to
			// take over the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Returning true keeps the rest of the gesture flowing to this view.
		return true;
	}

	@Override
	public void computeScroll() {
		// Advances the slide that smoothSlideViewTo started and keeps requesting frames until it
		// settles.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/** Opens or closes by the fling direction, or by how far the surface is out when not flung. */
	void processSurfaceRelease(float xvel, float yvel) {
		boolean horizontal = isHorizontal();
		float vel = horizontal ? xvel : yvel;
		// The sign gives the direction the surface moves to open: +1 for Left and Top, and -1 for
		// Right and Bottom, where the surface moves left or up.
		int sign = dragEdge == DragEdge.Left || dragEdge == DragEdge.Top ? 1 : -1;
		int offset = horizontal ? getSurfaceView().getLeft() - getPaddingLeft() : getSurfaceView().getTop() - getPaddingTop();
		// Any nonzero velocity decides. For the Right edge, an xvel of -800 gives 800 > 0, so the
		// row opens. With no fling, an offset of -170 against a dragDistance of 300 also opens,
		// because 170 > 150.
		boolean open = vel != 0 ? vel * sign > 0 : Math.abs(offset) > dragDistance / 2;
		int d = open ? sign * dragDistance : 0;
		// The surface settles at the padding plus sign × dragDistance when opening, or at the
		// padding when closing. invalidate starts the computeScroll loop.
		dragHelper.smoothSlideViewTo(getSurfaceView(), getPaddingLeft() + (horizontal ? d : 0), getPaddingTop() + (horizontal ? 0 : d));
		invalidate();
	}

	/**
	 * Both show modes settle the surface by the same rule.
	 */
	void processBottomPullOutRelease(float xvel, float yvel) {
		processSurfaceRelease(xvel, yvel);
	}

	void processBottomLayDownRelease(float xvel, float yvel) {
		processSurfaceRelease(xvel, yvel);
	}

	/** Nothing listens to the reveal progress or the swipe position; SwipeDragCallback reports them here. */
	void dispatchRevealEvent(int surfaceLeft, int surfaceTop, int surfaceRight, int surfaceBottom) {
	}

	void dispatchSwipeEvent(int surfaceLeft, int surfaceTop) {
	}
}
