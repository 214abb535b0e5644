/*
 * Shows a drawable under a matrix the user can pinch to zoom and drag, kept filling a crop band
 * whose inset comes from horizontalPadding and verticalPadding. On the first global layout that
 * has a drawable, onGlobalLayout picks a fit scale, centres the image, and sets the zoom limits
 * from that scale. onTouch hands each event to the gesture detector, then to the scale detector,
 * then drags by the average pointer position. onScale and the drag both change the shared matrix,
 * call checkBorder to pull the image back over the band, and then push the matrix to the view.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 可以缩放的图片
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final String TAG = ClipZoomImageView.class.getSimpleName();

	/**
	 * Compared against the drag distance in exceedsTouchSlop; the shown code never assigns it, so
	 * it keeps its default of 0.
	 */
	private int touchSlop;
	private boolean isMoving;

	/**
	 * Reused buffer for Matrix.getValues, so getScale allocates nothing.
	 */
	private final float[] matrixValues = new float[9];
	private int horizontalPadding;
	private int verticalPadding;

	/**
	 * 缩放的最大最小及初始值
	 */
	static float midScale = 2.0f;
	/**
	 * 是否是第一次初始化，因为View在layout数据时改变会不断调用
	 */
	private boolean needInit = true;

	// 手势监听器
	private GestureDetector gestureDetector;

	public static float maxScale = 4.0f;
	float minScale = 1.0f;
	// 缩放的手势监听
	private ScaleGestureDetector scaleDetector = null;
	/**
	 * The one transform for the image; every change is made here and then applied with
	 * setImageMatrix.
	 */
	final Matrix matrix = new Matrix();
	boolean zooming;

	private float lastX, lastY;
	private int lastPointerCount;

	public ClipZoomImageView(Context context) {
		this(context, null);
	}

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new ClipZoomGestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(this);
	}

	/**
	 * Euclidean distance of the drag against touchSlop; for example dx 3 and dy 4 give 5.
	 */
	private boolean exceedsTouchSlop(float dx, float dy) {
		return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
	}

	/**
	 * 移动时，进行边界判断，主要判断宽或高大于屏幕的
	 */
	final void checkBorder() {
		// Works from the image's bounds in view coordinates, as mapped by the current matrix.
		RectF rect = getMatrixRectF();

		float deltaX = 0, deltaY = 0;

		final int viewWidth = getWidth();
		final int viewHeight = getHeight();

		// 判断移动或缩放后，图片显示是否超出屏幕边界
		if (rect.width() + 0.01 >= viewWidth - 2 * horizontalPadding) {
			// Each axis is only corrected when the image covers the band on that axis (the 0.01
			// absorbs float error); a gap on the right overrides a gap on the left. Example: view
			// width 1000, padding 50, image 950 wide with left at 80 gives deltaX = -30.
			if (rect.left > horizontalPadding) {
				deltaX = -rect.left + horizontalPadding;
			}
			if (rect.right < viewWidth - horizontalPadding) {
				deltaX = viewWidth - horizontalPadding - rect.right;
			}
		}
		if (rect.height() + 0.01 >= viewHeight - 2 * verticalPadding) {
			if (rect.top > verticalPadding) {
				deltaY = -rect.top + verticalPadding;
			}
			if (rect.bottom < viewHeight - verticalPadding) {
				deltaY = viewHeight - verticalPadding - rect.bottom;
			}
		}
		Log.e("checkBorder", "deltaX = " + deltaX);
		Log.e("checkBorder", "deltaY = " + deltaY);
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 根据当前图片的Matrix获得图片的范围
	 * 
	 * @return
	 */
	private RectF getMatrixRectF() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (null != d) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * Reads only the X scale; both axes are always scaled by the same factor here.
	 */
	public final float getScale() {
		matrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered while attached, so onGlobalLayout can size the image once the view has real
		// dimensions.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// needInit stays true until a drawable is present, so a layout pass with no image leaves
		// the matrix untouched.
		if (needInit) {

			Drawable d = getDrawable();
			if (null != d) {

				// verticalPadding is half the height left after a band of height getWidth() /
				// ClipImageBorderView.proportion.
				verticalPadding = (getHeight() - (int) (getWidth() / ClipImageBorderView.proportion)) / 2;

				int w = getWidth();
				int h = getHeight();
				int dw = d.getIntrinsicWidth();
				int dh = d.getIntrinsicHeight();
				Log.e("onGlobalLayout", "dw = " + dw);
				Log.e("onGlobalLayout", "dh = " + dh);
				float scale = 1.0f;
				// Narrow but tall image: scale so its width fills the band, e.g. band 1000 wide
				// and dw 500 gives 2.0.
				if (dw < (getWidth() - 2 * horizontalPadding) && (dh >= (getHeight() - 2 * verticalPadding))) {
					Log.e("onGlobalLayout", "11111111111");
					scale = (getWidth() - 2 * horizontalPadding) * 1.0f / (dw * 1.0f);
				}

				// Wide but short image: scale so its height fills the band height.
				if (dh < (getHeight() - 2 * verticalPadding) && (dw >= (getWidth() - 2 * horizontalPadding))) {
					Log.e("onGlobalLayout", "22222222222");
					scale = (getHeight() - 2 * verticalPadding) * 1.0f / (dh * 1.0f);
				}

				// Small on both sides: the larger of the full-view ratios wins, e.g. 1080/500 =
				// 2.16 against 1920/800 = 2.4 gives 2.4, and this case overrides the first one.
				if (dw < (getWidth() - 2 * horizontalPadding) && (dh < getHeight())) {
					Log.e("onGlobalLayout", "333333333333");
					scale = Math.max(getWidth() * 1.0f / dw, getHeight() * 1.0f / dh);
				}

				// Zoom limits are derived from the fit scale: double for midScale and four times
				// for maxScale.
				minScale = scale;
				midScale = minScale * 2;
				maxScale = minScale * 4;

				// Centres the image at its natural size first, so the following scale about the
				// view centre keeps it centred.
				int dx = (w - dw) / 2;
				int dy = (h - dh) / 2;

				matrix.postTranslate(dx, dy);
				matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
				setImageMatrix(matrix);
				needInit = false;
			}

		}
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Only reacts when the gesture moves toward the allowed range; the factor is then trimmed
		// so scale times factor stays within minScale and maxScale.
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();

		if (getDrawable() == null)
			return true;

		/**
		 * 缩放的范围控制
		 */
		if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
			/**
			 * 最小值判断
			 */
			if (scaleFactor * scale < minScale) {
				// Example: scale 3.5, maxScale 4 and factor 1.3 would give 4.55, so the maximum
				// check trims the factor to 4/3.5, about 1.143.
				scaleFactor = minScale / scale;
			}

			/**
			 * 最大值判断
			 */
			if (scaleFactor * scale > maxScale) {
				scaleFactor = maxScale / scale;
			}

			// Scales about the pinch focus, then checkBorder re-anchors the image to the band
			// before it is applied.
			matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			checkBorder();
			setImageMatrix(matrix);
		}
		return true;

	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When the gesture detector handles the event, neither scaling nor dragging sees it.
		if (gestureDetector.onTouchEvent(event))
			return true;

		scaleDetector.onTouchEvent(event);

		float x = 0, y = 0;
		final int pointerCount = event.getPointerCount();
		// Drags follow the centroid of all pointers, so adding or lifting a finger moves this
		// point.
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x = x / pointerCount;
		y = y / pointerCount;

		/**
		 * 每当触摸点改变，重置lastX lastY,防止图片突然“飞”的现象
		 */

		if (pointerCount != lastPointerCount) {
			// Re-basing on a pointer-count change keeps the centroid jump from being applied as a
			// drag.
			isMoving = false;
			lastX = x;
			lastY = y;
		}

		lastPointerCount = pointerCount;

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			// Measured from the previous MOVE, not from the press, so each move applies only its
			// own step.
			float dx = x-lastX;
			float dy = y - lastY;
			
			Log.e(TAG, "x = " + x);
			Log.e(TAG, "y = " + y);
			Log.e(TAG, "mLastX = " + lastX);
			Log.e(TAG, "mLastY = " + lastY);
			Log.e(TAG, "dx = " + dx);
			Log.e(TAG, "dy = " + dy);

			// Once the slop is passed, isMoving stays true until the pointer count changes.
			if (!isMoving)
				isMoving = exceedsTouchSlop(dx, dy);
			/**
			 * 如果图片宽/高度小于控件宽/高，不允许左右/上下移动
			 */
			if (isMoving) {
				if (getDrawable() != null) {
					RectF rectF = getMatrixRectF();

					Log.e(TAG, "rectF.width() = " + rectF.width());
					Log.e(TAG, "rectF.height() = " + rectF.height());
					Log.e(TAG, "getWidth() = " + getWidth());
					Log.e(TAG, "getHeight() = " + getHeight());
					Log.e(TAG, "mHorizontalPadding = " + horizontalPadding);
					Log.e(TAG, "mVerticalPadding = " + verticalPadding);

					// An axis on which the image fits inside the band is locked, so the image
					// cannot drift sideways into the padding.
					if (rectF.width() <= getWidth() - 2 * horizontalPadding) {
						//如果图片宽度小于控件宽度时，水平方向不能移动
						dx = 0;
					}
					if (rectF.height() <= getHeight() - 2 * verticalPadding) {
						//如果图片高度小于控件高度时，垂直方向不能移动
						dy = 0;
					}
					matrix.postTranslate(dx, dy);
					Log.e(TAG, "dx = " + dx);
					Log.e(TAG, "dy = " + dy);
					checkBorder();
					setImageMatrix(matrix);
				}

			}

			// Recorded even before the slop is passed, so the first real drag step starts from the
			// latest position.
			lastX = x;
			lastY = y;
			Log.e(TAG, "------------------------------------");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Forces the next touch to count as a pointer change and re-base lastX and lastY.
			lastPointerCount = 0;
			break;
		}

		return true;
	}

	/**
	 * Only stored here; it takes effect through onGlobalLayout, checkBorder and the drag limits.
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.horizontalPadding = mHorizontalPadding;
	}

}
