/*
 * Back button handler that only finishes SearchActivity.
 */
package la.shaomai.android;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchBackClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
