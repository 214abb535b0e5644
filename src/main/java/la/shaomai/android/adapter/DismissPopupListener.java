/*
 * Closes the delete-confirm popup from its close icon and scrolls any swiped-open row back.
 */
package la.shaomai.android.adapter;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
	final TagAdapter adapter;

	DismissPopupListener(TagAdapter tagAdapter) {
		this.adapter = tagAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.closeOpenedItem();
	}
}
