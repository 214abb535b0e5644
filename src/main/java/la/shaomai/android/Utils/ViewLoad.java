/*
 * Toggles a list screen's loading image and its "no result" text so that showing either one hides
 * the other, while hiding one leaves the other as it is. Both views are looked up once in the
 * constructor, from an activity's window or from any root view, and the text starts hidden.
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import la.shaomai.android.R;

/**
 * The loading image and the "no result" text of a list screen (ids imageLoad and tv_noResult).
 */
public class ViewLoad {
	private View imageLoad;
	private TextView noResult;

	/**
	 * The views are searched under the window's decor view, so the activity must already have set
	 * its content; otherwise the lookup finds nothing and the constructor fails when it sets the
	 * text.
	 */
	public ViewLoad(Activity activity, int height, String text) {
		this(activity.getWindow().getDecorView(), height, text);
	}

	public ViewLoad(View root, int height, String text) {
		imageLoad = root.findViewById(R.id.imageLoad);
		noResult = (TextView) root.findViewById(R.id.tv_noResult);
		noResult.setText(text);
		noResult.setVisibility(View.GONE);
	}

	public View getImageLoad() {
		return imageLoad;
	}

	public void isShowLoad(boolean show) {
		imageLoad.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			noResult.setVisibility(View.GONE);
		}
	}

	public void showNoResult(boolean show) {
		noResult.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			imageLoad.setVisibility(View.GONE);
		}
	}

	public void setText(String text) {
		noResult.setText(text);
	}
}
