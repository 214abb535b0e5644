/*
 * Fills in a caller's ProgressDialog with a fixed title and the given message, shows it, and
 * blocks dismissal by outside taps.
 */
package la.shaomai.android.Utils;

import android.app.ProgressDialog;

public class SetprogressDialog {
	
	public static  void Showprogressdialog(ProgressDialog mprogressDialog,String msg){
		   mprogressDialog.setTitle("请稍等:");
		   mprogressDialog.setMessage(msg);
		   mprogressDialog.show();
		   mprogressDialog.setCanceledOnTouchOutside(false);	
	}

}
