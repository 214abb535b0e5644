/*
 * Sends the member delete request when the popup's confirm button is tapped, for the holder
 * captured when that popup was built.
 */
package la.shaomai.android.adapter;

import android.view.View;

class PopupConfirmListener implements View.OnClickListener {
	
	final MemberAdapter2 adapter;
	private final MemberViewHolder2 holder;

	PopupConfirmListener(MemberAdapter2 memberAdapter2, MemberViewHolder2 holder) {
		this.adapter = memberAdapter2;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		adapter.deleteMember(holder);
	}
}
