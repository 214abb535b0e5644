/*
 * Click listener that finishes the MyElseEwmActivity it was built with, used as that screen's back
 * control.
 */
package la.shaomai.android.activity.my.ewm;

import android.view.View;

/**
 * 点击关闭界面
 */
class FinishClickListener implements View.OnClickListener {

	final MyElseEwmActivity activity;

	FinishClickListener(MyElseEwmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
