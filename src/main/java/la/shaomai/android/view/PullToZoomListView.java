/*
 * A ListView with a built-in header of an image, a shadow, a progress bar and a text label that
 * stretches when pulled down at the top and springs back when released. Touch handling tracks one
 * pointer, grows the header's layout height from the drag, and starts PullToZoomScroller on
 * release or cancel. onScroll moves the header image for a parallax effect and sets canPull from
 * how far the header has left the top. Outside scroll listeners are kept apart, because the list
 * registers itself as its own scroll listener.
 */
package la.shaomai.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import la.shaomai.android.Utils.DpToPxUtils;

public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * The list header; its layout height is what stretching changes.
	 */
	FrameLayout headerContainer;
	private ImageView headerImage;
	private ProgressBar progressBar;
	private TextView textView;
	private ImageView shadowView;
	/**
	 * Resting header height, set by setHeaderSize or read in onLayout when still 0.
	 */
	int headerHeight;
	private PullToZoomScroller resetAnimator;
	static final Interpolator interpolator = new QuinticEaseOutInterpolator();
	private OnScrollListener scrollListener;
	/**
	 * 头部是否处于拉伸状态
	 */
	public boolean canPull = true;
	/**
	 * -1 means no pointer is tracked; resetTouch restores these sentinels.
	 */
	int activePointerId = -1;
	float lastTouchY = -1;
	float currentScale = -1;
	float maxScale = -1;
	private int screenHeight;


	public PullToZoomListView(Context context) {
		super(context);
		initView(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化视图
	 * 
	 */
	@SuppressLint("NewApi")
	private void initView(Context context) {
		DisplayMetrics metrics=new DisplayMetrics();
		 ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight=metrics.heightPixels;
		headerContainer = new FrameLayout(context);
		headerImage=new ImageView(context);
		progressBar = new ProgressBar(context);
		textView = new TextView(context);
		int screenWidth= metrics.widthPixels;
		// The header is half the screen width: width/16 times 8, e.g. 1080 gives 540.
		float density=screenWidth/16f;
		int height=(int) (8*density);
		// Must run before addHeaderView so the header carries AbsListView layout params.
		setHeaderSize(screenWidth, height);
		//添加框架的阴影
		shadowView = new ImageView(context);
		// Progress bar and label are fixed dp squares centred over the image; the shadow spans the
		// width along the bottom.
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(DpToPxUtils.dipTopx(context, 60.0f),DpToPxUtils.dipTopx(context, 60.0f));
		progressParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressParams);
		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(DpToPxUtils.dipTopx(context, 30.0f),DpToPxUtils.dipTopx(context, 30.0f));
		textParams.gravity = Gravity.CENTER;
		textView.setLayoutParams(textParams);
		textView.setGravity(Gravity.CENTER);
		textView.setText("0%");
		FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		shadowParams.gravity = Gravity.BOTTOM;
		shadowView.setLayoutParams(shadowParams);
		headerContainer.addView(headerImage);
		headerContainer.addView(shadowView);
		headerContainer.addView(progressBar);
		headerContainer.addView(textView);
		addHeaderView(headerContainer);
		this.resetAnimator = new PullToZoomScroller(this);
		// Goes to super so the list itself receives scroll events; the overridden
		// setOnScrollListener only stores the outside listener.
		super.setOnScrollListener(this);
	}

	/**
	 * Moves tracking to the other of the first two pointers and rebases lastTouchY so the switch
	 * causes no jump.
	 */
	private void updatePointer(MotionEvent event) {
		// If the acting pointer is the tracked one, tracking moves to another pointer.
		final int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		final int pointerId = event.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			final int newIndex = pointerIndex == 0 ? 1 : 0;
			lastTouchY = event.getY(newIndex);

			activePointerId = event.getPointerId(newIndex);
		}
	}

	/**
	 * Always starts the 200 ms spring-back, whatever the header height; the check only logs.
	 */
	private void endPull() {
		if (headerContainer.getBottom() >= headerHeight) {
			 Log.d("mmm", "endScraling");
		}
		this.resetAnimator.start(200L);
	}

	private void resetTouch() {
		activePointerId = -1;
		lastTouchY = -1;
		maxScale = -1;
		currentScale = -1;
	}

	/**
	 * 设置头部大小
	 */
	public void setHeaderSize(int width, int height) {
		
		// Reuses existing params or creates AbsListView ones, and records the height as the
		// resting height.
		ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(width, height);
		}
		layoutParams.width = width;
		layoutParams.height = height;
		headerContainer.setLayoutParams(layoutParams);
		this.headerHeight = height;
	}

	public ImageView getHeaderView() {
		return headerImage;
	}
	
	public ProgressBar getProgressBar(){
		return progressBar;
	}
	
	public TextView getTextView(){
		return textView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Falls back to the measured header height when none was set.
		if (this.headerHeight == 0) {
			this.headerHeight = this.headerContainer.getHeight();
		}

	}

	/** 滚动时让头部图片产生视差位移，并记录头部是否被拉伸 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		 Log.d("mmm", "onScroll");
		// f is how far the header's bottom sits above its resting height: positive when scrolled
		// up, negative when stretched.
		float f = this.headerHeight - headerContainer.getBottom();
		 Log.d("mmm", "f|" + f);
		if ((f > 0) && (f < headerHeight)) {
			 Log.d("mmm", "1");
			// Parallax: for f = 100 the image is scrolled back by 65, so it moves up only 35 while
			// the header moves up 100.
			this.headerImage.scrollTo(0, -(int) (0.65 * f));
		} else if (headerImage.getScrollY() != 0) {
			 Log.d("mmm", "2");
			this.headerImage.scrollTo(0, 0);
		}
		
		// canPull ends up true only while the header is stretched below its resting height.
		if (f >= 0) {
			// 头部没有被拉伸
			canPull = false;
		} else if (f < 0) {
			// 头部被拉伸
			canPull = true;
		}
		
		if (scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 Log.d("mmm", "" + (event.getAction()& MotionEvent.ACTION_MASK));
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		//手指按下
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_OUTSIDE:
			//当top图片正在回弹时，按下使其停止动画
			if (!resetAnimator.finished) {
				resetAnimator.stop();
			}
			//记录初始y坐标，并且记录位置
			lastTouchY = event.getY();
			activePointerId = event.getPointerId(0);
			// Integer division, so 1920 / 540 gives a maximum scale of 3, not 3.56.
			this.maxScale = screenHeight / headerHeight;
			// Current stretch as a ratio, e.g. bottom 540 with height 540 gives 1.0.
			this.currentScale = headerContainer.getBottom() / (float) headerHeight;
			break;
		case MotionEvent.ACTION_UP:
			resetTouch();
			endPull();
			break;
			//手指滑动
		case MotionEvent.ACTION_MOVE:
			int pointerIndex = -1;
			 Log.d("mmm", "mActivePointerId" + activePointerId);
			// -1 means the tracked pointer is not in this event, so the move is ignored.
			pointerIndex = event.findPointerIndex(activePointerId);
			if (pointerIndex == -1) {
				 Log.e("PullToZoomListView", "Invalid pointerId=" + activePointerId + " in onTouchEvent");
				break;
			}
			if (lastTouchY == -1) {
				lastTouchY = event.getY(pointerIndex);
			}

			
			//如果header被拉下
			if (headerContainer.getBottom() >= headerHeight) {
				//算出手指的位置与滑动的距离，动态缩放image图
				ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
				// Moves halfway from the current scale to the scale the finger implies: height
				// 540, scale 1 and an 108 px drag give (648/540 - 1)/2 + 1 = 1.1.
				float targetScale = ((event.getY(pointerIndex) - lastTouchY + headerContainer.getBottom()) / headerHeight - currentScale) / 2.0f + currentScale;
				// Pushing up at rest keeps the resting height and lets the list scroll normally.
				if (currentScale <= 1.0 && targetScale < currentScale) {
					layoutParams.height = headerHeight;
					headerContainer.setLayoutParams(layoutParams);
					return super.onTouchEvent(event);
				}

				// Clamped to between 1 and maxScale.
				this.currentScale = Math.min(Math.max(targetScale, 1), maxScale);

				layoutParams.height = ((int) (headerHeight * currentScale));
				//拉伸后的高度小于屏幕高度时才应用
				if (layoutParams.height < screenHeight) {
				
					headerContainer.setLayoutParams(layoutParams);
				}
				lastTouchY = event.getY(pointerIndex);
				// Consumed, so the list does not also scroll during the stretch.
				return true;

			}
			//如果header图片没有被拉下来，即滑动top的时候
			lastTouchY = event.getY(pointerIndex);

			break;
		case MotionEvent.ACTION_CANCEL:
			// On cancel, tracking moves to the action's pointer before the spring-back starts.
			pointerIndex = event.getActionIndex();
			lastTouchY = event.getY(pointerIndex);
			activePointerId = event.getPointerId(pointerIndex);
			endPull();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			updatePointer(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			updatePointer(event);
			// Re-reads lastTouchY from the tracked pointer after a new finger lands, so its
			// position is not read as a drag.
			pointerIndex = event.findPointerIndex(activePointerId);
			lastTouchY = event.getY(pointerIndex);
			break;
		}

		return super.onTouchEvent(event);

	}

	/**
	 * Stores the outside listener; onScroll and onScrollStateChanged forward to it when it is not
	 * null.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;
	}
	
	/**
	 * Takes a drawable resource id and sets it as the background of the bottom shadow view.
	 */
	public void setShadow(int drawable){
		shadowView.setBackgroundResource(drawable);
	}
	
}
