package la.shaomai.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap zooms to midScale around the tap point, or back to minScale once the image is at or
 * above midScale.
 */
class ClipZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ClipZoomImageView zoomView;
    ClipZoomGestureListener(ClipZoomImageView zoom)
    {
        zoomView = zoom;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // zooming works as a busy flag. It is set while a ZoomAnimator runs and cleared when
        // it finishes, so double taps during an animation are ignored.
        if (!zoomView.zooming)
        {
            float x = e.getX();
            float y = e.getY();

            if (zoomView.getScale() < ClipZoomImageView.midScale){
                //放大到midScale
                zoomView.postDelayed(new ZoomAnimator(zoomView, ClipZoomImageView.midScale, x, y),16);
                zoomView.zooming = true;
            }else{
                //双击恢复为原图
                zoomView.postDelayed(new ZoomAnimator(zoomView, zoomView.minScale, x, y), 16);
                zoomView.zooming = true;
            }
        }
        return true;
    }
}
