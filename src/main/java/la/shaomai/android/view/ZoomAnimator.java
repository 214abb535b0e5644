/*
 * Animates a ClipZoomImageView toward a target scale around a focus point. Each run scales the
 * image matrix by a fixed step, checks borders and reposts itself 16 ms later until the target is
 * passed. A last correction then lands exactly on the target and clears the view's zooming flag.
 */
package la.shaomai.android.view;

class ZoomAnimator implements Runnable {

    final ClipZoomImageView zoomView;
    private float targetScale;
    private float focusX;
    private float focusY;
    private float stepScale;

    /**
     *@param   x,y是聚焦点的坐标
     */
    public ZoomAnimator(ClipZoomImageView zoomView, float targetScale, float x, float y) {
        this.zoomView = zoomView;
        this.targetScale = targetScale;
        focusX = x;
        focusY = y;
        // Zooming in steps by 1.07 per frame, and out by 0.93. From 1.0 to 2.0, ten steps reach
        // about 1.967 and the eleventh about 2.105.
        if (this.zoomView.getScale() < this.targetScale) {
            stepScale = 1.07f;
        } else {
            stepScale = 0.93f;
        }
    }

    @Override
    public void run() {
        //更新图片的matrix
        zoomView.matrix.postScale(stepScale, stepScale, focusX, focusY);
        //检查边界
        zoomView.checkBorder();
        zoomView.setImageMatrix(zoomView.matrix);

        // The loop stops on the first frame that reaches or passes the target. When the start
        // already equals the target, the first 0.93 step passes it and the correction scales it
        // back.
        float currentScale = zoomView.getScale();
        //如果值在合法范围内，继续缩放
        if (((stepScale > 1.0f) && (currentScale < targetScale))
                || ((stepScale < 1.0f) && (targetScale < currentScale))) {
            //每次延迟16毫秒
            zoomView.postDelayed(this, 16);
        } else {
            //设置为目标缩放值
            float scale = targetScale / currentScale;
            // Multiplies by target over current: 2.0 / 2.105 is about 0.950, which brings the
            // scale back to the target.
            zoomView.matrix.postScale(scale, scale, focusX, focusY);
            zoomView.checkBorder();
            zoomView.setImageMatrix(zoomView.matrix);
            // Clearing the flag lets the next double tap start a new animation.
            zoomView.zooming = false;
        }

    }
}
