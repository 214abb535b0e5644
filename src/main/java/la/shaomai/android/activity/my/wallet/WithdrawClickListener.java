package la.shaomai.android.activity.my.wallet;

import android.content.DialogInterface;

/**
 * Dialog listener that calls submitWithdraw on My_WithdrawActivity for whichever button it is
 * attached to.
 */
class WithdrawClickListener implements DialogInterface.OnClickListener {

	final My_WithdrawActivity activity;

	WithdrawClickListener(My_WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitWithdraw();
	}
}
