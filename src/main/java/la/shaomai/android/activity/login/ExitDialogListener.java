/*
 * Dialog button listener that closes the login screen whichever button was pressed; LoginHandler
 * passes it to the version-update dialog.
 */
package la.shaomai.android.activity.login;

import android.content.DialogInterface;

/**
 * 
 * 
 * 描述:退出的监听
 * 
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
	final My_LoginActivity activity;

	ExitDialogListener(My_LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
