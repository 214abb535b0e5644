/*
 * Handles the server reply to an invitation submission. Every outcome re-enables the submit button
 * and dismisses any loading dialog. Only a body of exactly "1" counts as success, which shows a
 * toast and closes the activity.
 */
package la.shaomai.android;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class InvatedSubmitHandler extends AsyncHttpResponseHandler {
	final InvatedActivity activity;

	InvatedSubmitHandler(final InvatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(final int arg0, final Header[] arg1, final byte[] arg2,
			final Throwable arg3) {
		activity.submitButton.setClickable(true);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final int arg0, final Header[] arg1, final byte[] arg2) {
		// The body is decoded with the platform default charset; any other text, even "1" with a
		// trailing newline, takes the failure path.
		String result = new String(arg2);
		if (result.equals("1")) {
			activity.submitButton.setClickable(true);
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, "提交成功！", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			activity.submitButton.setClickable(true);
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
