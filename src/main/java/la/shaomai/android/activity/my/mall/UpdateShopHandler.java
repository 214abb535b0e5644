/*
 * Handles the update-shop response for SaveShopClickListener. It always dismisses the progress
 * dialog first, then follows a login redirect if one is returned. Otherwise message "1" shows
 * success, finishes the activity and broadcasts "UpdateMallShop", and any other code shows a
 * failure toast.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HttpParamsUtils;

import org.apache.http.Header;

class UpdateShopHandler extends AsyncHttpResponseHandler {
	/**
	 * The activity is reached through clickListener.activity.
	 */
	final SaveShopClickListener clickListener;

	UpdateShopHandler(SaveShopClickListener saveShopClickListener) {
		clickListener = saveShopClickListener;
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, byte[] responseBody, Throwable error) {
		// Relies on SaveShopClickListener having set progressDialog before sending the request.
		clickListener.activity.progressDialog.dismiss();
		Toast.makeText(clickListener.activity, "网络异常,修改失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode,
			Header[] headers, byte[] responseBody) {
		clickListener.activity.progressDialog.dismiss();
		String result = new String(responseBody);
		Intent intent = HttpParamsUtils.boollogin(result,
				clickListener.activity);
		if (intent != null) {
			clickListener.activity.startActivity(intent);
		} else {
			JSONObject json = JSONObject.parseObject(result);
			String messageStr = json.getString("message");
			// There is no separate "-2" case as in the add flow; every code other than "1" gets
			// the same failure toast.
			if (messageStr.equals("1")) {
					Toast.makeText(clickListener.activity, "修改成功",
							Toast.LENGTH_SHORT).show();
					clickListener.activity.finish();
					Intent updateIntent = new Intent();
					updateIntent.setAction("UpdateMallShop");
					clickListener.activity.sendBroadcast(updateIntent);
			} else {
				Toast.makeText(clickListener.activity, "修改失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
