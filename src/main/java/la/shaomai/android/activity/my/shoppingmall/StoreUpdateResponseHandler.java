/*
 * Handles the server's reply to the store update sent by SaveMallClickListener and reaches the
 * activity through that listener. Both outcomes dismiss the loading dialog. A reply whose
 * "message" is "1" counts as success: the uploaded picture address is copied into the mall, the
 * mall is broadcast with action "UPDATEMALL", and the edit screen closes.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HttpParamsUtils;

import org.apache.http.Header;

class StoreUpdateResponseHandler extends AsyncHttpResponseHandler {

	final SaveMallClickListener listener;
	private final Dialog dialog;
	
	StoreUpdateResponseHandler(SaveMallClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
			Throwable error) {
		dialog.dismiss();
		Toast.makeText(listener.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		dialog.dismiss();
		HttpParamsUtils.analysisheader(headers, listener.activity);
		String json = new String(responseBody);
		// When this returns an intent, that screen is started and the reply body is not examined
		// further.
		Intent intent=HttpParamsUtils.boollogin(json, listener.activity);
		if(intent!=null){
			listener.activity.startActivity(intent);
		}else{
			JSONObject jsonObject=JSONObject.parseObject(json);
			// Any other message value shows the failure toast and keeps the edit screen open.
			if (jsonObject.getString("message").equals("1")) {
				Intent intent_broadcast = new Intent();
				listener.activity.mall.setPic(listener.activity.picUrl);
				intent_broadcast.putExtra("mall", listener.activity.mall);
				intent_broadcast.setAction("UPDATEMALL");
				listener.activity.sendBroadcast(intent_broadcast);
				Toast.makeText(listener.activity, "修改成功", Toast.LENGTH_SHORT).show();
				listener.activity.finish();
			} else {
				Toast.makeText(listener.activity, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
