/*
 * Opens the member delete popup for the row whose delete button was tapped, using the holder that
 * getView stored in the button's tag.
 */
package la.shaomai.android.adapter;

import android.view.View;

class MemberClickListener implements View.OnClickListener {
	final MemberAdapter2 adapter;

	MemberClickListener(MemberAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		MemberViewHolder2 holder = (MemberViewHolder2) view.getTag();
		adapter.showPopup(holder);
	}
}
