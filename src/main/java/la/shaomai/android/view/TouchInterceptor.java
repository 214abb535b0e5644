/*
 * Lets a caller decide whether a touch event is intercepted.
 */
package la.shaomai.android.view;

import android.view.MotionEvent;

public interface TouchInterceptor {
	boolean onInterceptTouch(MotionEvent event);

}
