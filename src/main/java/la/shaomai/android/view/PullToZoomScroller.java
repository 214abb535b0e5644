package la.shaomai.android.view;

import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Description:伸缩放大动画实现类
 * 
 */
class PullToZoomScroller implements Runnable {
    /** Zoom View */
    final PullToZoomListView zoomListView;

    //初始化值       
    /** Animation start time */
    long startTime;
    /** Animation duration */
    long duration;
    /** Header scale at animation start */
    float scale;
    /** Whether animation finished */
    boolean finished;

    /**
     * A new scroller starts finished, so run() does nothing until start() is called.
     */
    PullToZoomScroller(PullToZoomListView zoomListView) {
        this.zoomListView = zoomListView;
        this.finished = true;
    }

    /**
     * Force stop animation no matter the animation in state
     */
    public void stop() {
        this.finished = true;
    }

    /**
     * Start animation now
     * 
     * @param duration
     *            Animation duration
     */
    public void start(long duration) {
        // The time base is uptime, and run() measures progress against it.
        this.startTime = SystemClock.uptimeMillis();
        this.duration = duration;
        // The starting scale is the current header bottom over its resting height. For example, a
        // bottom of 600 over a height of 400 gives 1.5.
        this.scale = zoomListView.headerContainer.getBottom()
                / ((float) zoomListView.headerHeight);
        this.finished = false;
        zoomListView.post(this);
    }   

    /**
     * Each frame shrinks the header from scale toward 1 along the interpolator. With scale 1.5 and
     * an interpolation of 0.5, newScale = 1.25, so the height becomes 1.25 × headerHeight. It reposts
     * itself until newScale drops to 1 or below, or stop() is called.
     */
    @Override
    public void run() {
        //如果没有停止且scale大于1，就进行动画
        if (!this.finished && this.scale > 1.0) {
            //获取时间进度
            float p = ((float) SystemClock.uptimeMillis() - startTime) / duration;
            //传递进度值，返回插值
            float newScale = scale - (scale - 1.0F)             
                    * PullToZoomListView.interpolator.getInterpolation(p);
            //布局参数对象
            ViewGroup.LayoutParams layoutParams = zoomListView.headerContainer                    
                    .getLayoutParams();
            //如果scale大于1
            if (newScale > 1.0F) {
                Log.d("mmm", "f2>1.0");
                //设置标题高度
                layoutParams.height = zoomListView.headerHeight;
                //缩放高度
                layoutParams.height = ((int) (newScale * zoomListView.headerHeight));
                //设置参数
                zoomListView.headerContainer.setLayoutParams(layoutParams);   
                //重新刷新
                zoomListView.post(this);
                return;
            }
            layoutParams.height = zoomListView.headerHeight;
            zoomListView.headerContainer.setLayoutParams(layoutParams);
            //设置停止
            this.finished = true;                        
        }
    }
}
