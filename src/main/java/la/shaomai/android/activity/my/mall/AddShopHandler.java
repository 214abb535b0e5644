/*
 * Handles the add-shop response. It dismisses the activity's progress dialog first, then either
 * follows a login redirect or reads the server's "message" code. On "1" it finishes the activity
 * and broadcasts "UpdateMallShop"; any other code only shows a toast.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HttpParamsUtils;

import org.apache.http.Header;

class AddShopHandler extends AsyncHttpResponseHandler {
	
	/**
	 * The activity is reached through clickListener.activity.
	 */
	final AddShopClickListener clickListener;

	AddShopHandler(AddShopClickListener addShopClickListener) {
		clickListener = addShopClickListener;
	}

	@Override
	public void onFailure(
			int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		clickListener.activity.progressDialog.dismiss();
		Toast.makeText(clickListener.activity, "网络异常,添加失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		clickListener.activity.progressDialog.dismiss();
		String result = new String(responseBody);
		// When boollogin returns a non-null intent, that intent is started and the message code is
		// not read at all.
		Intent intent = HttpParamsUtils.boollogin(result,
				clickListener.activity);
		if (intent != null) {
			clickListener.activity.startActivity(intent);
		} else {
			JSONObject json = JSONObject.parseObject(result);
			String message = json.getString("message");
			if (message.equals("1")) {
					Toast.makeText(clickListener.activity, "添加成功",
							Toast.LENGTH_SHORT).show();
					clickListener.activity.finish();
					Intent updateIntent = new Intent();
					// Receivers registered for this action can refresh their shop lists. finish()
					// only schedules the end of the activity, so it can still send the broadcast.
					updateIntent.setAction("UpdateMallShop");
					clickListener.activity.sendBroadcast(updateIntent);
			} else if (message.equals("-2")) {
					Toast.makeText(clickListener.activity, "商城没有绑定支付宝",
							Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(clickListener.activity, "添加失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
