/*
 * Click handler that only finishes MyDealActivity, returning to the previous screen.
 */
package la.shaomai.android;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final MyDealActivity activity;

	FinishClickListener(MyDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
