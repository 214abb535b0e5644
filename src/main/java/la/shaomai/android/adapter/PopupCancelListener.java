/*
 * Closes the member delete popup when its close icon is tapped, which also slides any open row
 * back.
 */
package la.shaomai.android.adapter;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	final MemberAdapter2 adapter;

	PopupCancelListener(MemberAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.dismissPopup();
	}
}
