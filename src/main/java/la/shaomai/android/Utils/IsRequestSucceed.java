package la.shaomai.android.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 判断请求是否成功
 * 
 */
public class IsRequestSucceed {
	/**
	 * outcome selects what happens: 1 closes the activity, 2 shows message in a dialog whose OK
	 * button cancels this context's requests, and any other value does nothing.
	 */
	public void RequestSucceedOrDefeated(int outcome,final Context context,final Activity activity,final HttpUtils_2 utils,String message) {
		switch (outcome) {
		case 1:
			activity.finish();
			break;
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage(message);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					utils.getHttpclient().cancelRequests(context, true);
				}
			});
			builder.create().show();
			break;
		}
	}
}
