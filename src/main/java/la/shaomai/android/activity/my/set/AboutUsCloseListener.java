/*
 * Click listener that closes the about screen it was built with by calling finish on that
 * activity.
 */
package la.shaomai.android.activity.my.set;

import android.view.View;
import android.view.View.OnClickListener;

class AboutUsCloseListener implements OnClickListener {
	final My_AboutUs activity;

	AboutUsCloseListener(My_AboutUs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
