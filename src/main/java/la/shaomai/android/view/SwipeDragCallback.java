/*
 * Supplies the ViewDragHelper rules for a SwipeLayout with two draggable children, the surface and
 * the bottom view. Each proposed position is clamped to a window set by dragEdge, dragDistance and
 * the layout padding, and the cross axis is pinned to the padding. As one child moves, the other
 * follows: in PullOut mode they move together, while in LayDown mode a drag on the bottom view
 * moves the surface and the bottom view is laid back in place. Each move dispatches reveal and
 * swipe events, and each release notifies listeners and then hands off to SwipeLayout's release
 * handlers.
 */
package la.shaomai.android.view;

import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SwipeDragCallback extends ViewDragHelper.Callback {
    final SwipeLayout swipeLayout;

    SwipeDragCallback(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {

        if (child == swipeLayout.getSurfaceView()) {
            switch (swipeLayout.dragEdge) {
                // Surface dragged from the left stays in [paddingLeft, paddingLeft +
                // dragDistance]: with padding 0 and distance 200, 250 becomes 200 and -30 becomes
                // 0.
                case Left: {
                        if (left < this.swipeLayout.getPaddingLeft())
                            left = this.swipeLayout.getPaddingLeft();
                        else if (left > this.swipeLayout.getPaddingLeft() + this.swipeLayout.dragDistance)
                            left = this.swipeLayout.getPaddingLeft()
                                    + this.swipeLayout.dragDistance;

                } break;
                // Mirror of the Left case: the allowed range is [paddingLeft - dragDistance,
                // paddingLeft], for example [-200, 0].
                case Right: {
                        if (left > this.swipeLayout.getPaddingLeft())
                            left = this.swipeLayout.getPaddingLeft();
                        else if (left < this.swipeLayout.getPaddingLeft()
                                - this.swipeLayout.dragDistance)
                            left = this.swipeLayout.getPaddingLeft()
                                    - this.swipeLayout.dragDistance;
                } break;
                // A vertical edge pins the surface horizontally.
                case Top:
                case Bottom: {
                    left = this.swipeLayout.getPaddingLeft();
                    break;
                }
            }
        } else if (child == this.swipeLayout.getBottomView()) {
            switch (this.swipeLayout.dragEdge) {
                case Left:
                // In PullOut mode the bottom view cannot move right of the padding. Other modes
                // leave left as proposed.
                if (this.swipeLayout.showMode == SwipeLayout.ShowMode.PullOut){
                    if (left > this.swipeLayout.getPaddingLeft())
                        left = this.swipeLayout.getPaddingLeft();
                }
                break;

                case Right :
                // With width 1080 and dragDistance 200, the bottom view's left cannot go below
                // 880, so it never slides further in than dragDistance.
                if (this.swipeLayout.showMode == SwipeLayout.ShowMode.PullOut){
                    if (left < swipeLayout.getMeasuredWidth() - this.swipeLayout.dragDistance)
                        left = swipeLayout.getMeasuredWidth()
                                - this.swipeLayout.dragDistance;
                }
                break;

                case Top:
                case Bottom:{
                    left = this.swipeLayout.getPaddingLeft();
                    break;
                    }
            }
        }
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (child == this.swipeLayout.getSurfaceView()) {
            switch (this.swipeLayout.dragEdge) {
                // Surface pulled from the top stays in [paddingTop, paddingTop + dragDistance].
                case Top:
                    if (top < this.swipeLayout.getPaddingTop())
                        top = this.swipeLayout.getPaddingTop();
                    else if (top > this.swipeLayout.getPaddingTop()
                            + this.swipeLayout.dragDistance)
                        top = this.swipeLayout.getPaddingTop()
                                + this.swipeLayout.dragDistance;
                    break;
                // Surface pulled from the bottom stays in [paddingTop - dragDistance, paddingTop].
                case Bottom:
                if (top < this.swipeLayout.getPaddingTop()
                        - this.swipeLayout.dragDistance)
                    top = this.swipeLayout.getPaddingTop()
                            - this.swipeLayout.dragDistance;
                else if (top > this.swipeLayout.getPaddingTop())
                    top = this.swipeLayout.getPaddingTop();
                break;
                case Left:
                case Right: {
                    top = this.swipeLayout.getPaddingTop();
                    break;
                }
            }
        } else {
            // For the bottom view, LayDown bounds are judged by where the surface would land (its
            // top plus dy) rather than by the bottom view's own proposed top, because
            // onViewPositionChanged moves the surface by that delta.
            View surfaceView = swipeLayout.getSurfaceView();
            switch (this.swipeLayout.dragEdge) {
                case Top: {
                    if (this.swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        if (top > this.swipeLayout.getPaddingTop())
                            top = this.swipeLayout.getPaddingTop();
                    } else {
                        // Example with padding 0, distance 200 and surface top 190: a dy of 20
                        // lands at 210, so top is set to 200. A landing inside the range leaves
                        // top as proposed.
                        if (surfaceView.getTop() + dy < this.swipeLayout.getPaddingTop())
                            top = this.swipeLayout.getPaddingTop();
                        else if (surfaceView.getTop() + dy > this.swipeLayout.getPaddingTop()
                                + this.swipeLayout.dragDistance)
                            top = this.swipeLayout.getPaddingTop() + this.swipeLayout.dragDistance;
                    }
                    break;
                }
                case Bottom: {
                    if (this.swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        // In PullOut mode the bottom view's top cannot rise above measured height
                        // minus dragDistance: 1000 - 200 gives 800.
                        if (top < this.swipeLayout.getMeasuredHeight() - this.swipeLayout.dragDistance)
                            top = this.swipeLayout.getMeasuredHeight() - this.swipeLayout.dragDistance;
                    } else {
                        // Uses inclusive comparisons, unlike the Top case, so a landing exactly on
                        // either bound also replaces top.
                        if (surfaceView.getTop() + dy >= this.swipeLayout.getPaddingTop())
                            top = this.swipeLayout.getPaddingTop();
                        else if (surfaceView.getTop() + dy <= this.swipeLayout.getPaddingTop()
                                - this.swipeLayout.dragDistance)
                            top = this.swipeLayout.getPaddingTop() - this.swipeLayout.dragDistance;
                    }
                    break;
                }
                case Left:
                case Right: {
                    top = this.swipeLayout.getPaddingTop();
                    break;
                }
            }
        }
        return top;
    }

    /**
     * ViewDragHelper treats a zero range as not draggable on that axis. Both axes and both
     * children report dragDistance, and the clamps above set the real limits.
     */
    @Override
    public int getViewHorizontalDragRange(View child) {
        return this.swipeLayout.dragDistance;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return this.swipeLayout.dragDistance;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top,
            int dx, int dy) {
        // The surface's edges are read on entry and are the values passed to the reveal and swipe
        // dispatch at the end.
        int evLeft = swipeLayout.getSurfaceView().getLeft(), evRight = swipeLayout
                .getSurfaceView().getRight(), evTop = swipeLayout
                .getSurfaceView().getTop(), evBottom = swipeLayout
                .getSurfaceView().getBottom();

        if (changedView == swipeLayout.getSurfaceView()) {
            // In PullOut mode the bottom view follows the surface by the same delta, on the axis
            // of the drag edge only.
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                if (this.swipeLayout.dragEdge == SwipeLayout.DragEdge.Left || this.swipeLayout.dragEdge == SwipeLayout.DragEdge.Right) {
                    this.swipeLayout.getBottomView().offsetLeftAndRight(dx);
                } else {
                    this.swipeLayout.getBottomView().offsetTopAndBottom(dy);
                }
            }
        } else if (changedView == this.swipeLayout.getBottomView()) {
            if (this.swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                // In PullOut mode, dragging the bottom view moves the surface by the same dx and
                // dy; the clamps have already fixed the cross axis.
                swipeLayout.getSurfaceView().offsetLeftAndRight(dx);
                swipeLayout.getSurfaceView().offsetTopAndBottom(dy);
            } else {
                // In LayDown mode the bottom view is put back in its computed area, and its drag
                // delta is applied to the surface instead.
                Rect rect = this.swipeLayout.computeBottomLayoutArea(this.swipeLayout.dragEdge);
                this.swipeLayout.getBottomView().layout(rect.left, rect.top, rect.right, rect.bottom);
                int newLeft = this.swipeLayout.getSurfaceView().getLeft() + dx, newTop = swipeLayout.getSurfaceView().getTop() + dy;

                // Only the first matching edge applies. It stops the surface from crossing back
                // past the padding on the drag side: with edge Left and padding 0, a newLeft of
                // -15 becomes 0.
                if (this.swipeLayout.dragEdge == SwipeLayout.DragEdge.Left &&  newLeft < this.swipeLayout.getPaddingLeft())
                    newLeft = this.swipeLayout.getPaddingLeft();
                else if (this.swipeLayout.dragEdge == SwipeLayout.DragEdge.Right && newLeft > this.swipeLayout.getPaddingLeft())
                    newLeft = this.swipeLayout.getPaddingLeft();
                else if (this.swipeLayout.dragEdge == SwipeLayout.DragEdge.Top && newTop < this.swipeLayout.getPaddingTop())
                    newTop = this.swipeLayout.getPaddingTop();
                else if (this.swipeLayout.dragEdge == SwipeLayout.DragEdge.Bottom && newTop > this.swipeLayout.getPaddingTop())
                    newTop = this.swipeLayout.getPaddingTop();

                // The surface is re-laid out at the layout's measured size, starting from the
                // corrected corner.
                this.swipeLayout.getSurfaceView().layout(newLeft, newTop, newLeft + swipeLayout.getMeasuredWidth(), newTop + swipeLayout.getMeasuredHeight());
            }
        }

        // Runs for every move of either child, followed by a redraw.
        swipeLayout.dispatchRevealEvent(evLeft, evTop, evRight, evBottom);
        swipeLayout.dispatchSwipeEvent(evLeft, evTop);
        this.swipeLayout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Listeners hear about the release before the layout's own release handling runs.
        for (SwipeEventListener swipeEventListener : swipeLayout.swipeListeners) {
            swipeEventListener.onSwipeReleased(swipeLayout, xvel, yvel);
        }
        if (releasedChild == swipeLayout.getSurfaceView()) {
            swipeLayout.processSurfaceRelease(xvel, yvel);
        }
        else if (releasedChild == swipeLayout.getBottomView()) {
            // The handler is chosen by show mode; a mode other than PullOut or LayDown gets no
            // release processing for the bottom view.
            if (swipeLayout.getShowMode() == SwipeLayout.ShowMode.PullOut)
                swipeLayout.processBottomPullOutRelease(xvel, yvel);
            else if (swipeLayout.getShowMode() == SwipeLayout.ShowMode.LayDown)
                swipeLayout.processBottomLayDownRelease(xvel, yvel);
        }
        swipeLayout.invalidate();
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the surface and the bottom view can be captured; a touch on any other child starts
        // no drag.
        return child == swipeLayout.getSurfaceView() || child == swipeLayout.getBottomView();    }
}
