/*
 * Click handler that starts the pick action of ScreenshotsUtils for the MyMallDetailActivity it
 * was created with.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;
import android.view.View.OnClickListener;

import la.shaomai.android.Utils.ScreenshotsUtils;

class ScreenshotPickClickListener implements OnClickListener {

	final MyMallDetailActivity activity;

	ScreenshotPickClickListener(MyMallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScreenshotsUtils.startAction_pick(activity);
	}

}
