/*
 * Finishes the shop deletion started by DeleteConfirmClickListener. Both callbacks first dismiss
 * the confirmation popup and the loading dialog. On success, HttpParamsUtils.boollogin may return
 * a login intent, which is started instead of reading the result. Otherwise a "message" of "1"
 * removes the row at the holder's position from the FloorManageActivity adapter, and any other
 * value only shows a failure toast.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.view.InputPopup;

import org.apache.http.Header;

class DeleteShopResponseHandler extends AsyncHttpResponseHandler {

	final DeleteConfirmClickListener listener;
	private final InputPopup confirmDialog;
	private final Dialog dialog;
	private final AdapterHelper holder;

	DeleteShopResponseHandler(DeleteConfirmClickListener listener,
			InputPopup confirmDialog, Dialog dialog, AdapterHelper holder) {
		this.listener = listener;
		this.confirmDialog = confirmDialog;
		this.dialog = dialog;
		this.holder = holder;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		confirmDialog.dismiss();
		dialog.dismiss();
		Toast.makeText(listener.listener.adapter.activity, "网络异常删除失败",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		confirmDialog.dismiss();
		dialog.dismiss();
		String response = new String(responseBody);
		Intent intent = HttpParamsUtils.boollogin(response,
				listener.listener.adapter.activity);
		if (intent != null) {
			listener.listener.adapter.activity.startActivity(intent);
		} else {
			boolean b = JSONObject.parseObject(response).getString("message")
					.equals("1");

			// The reply body must be JSON with a "message" field; "1" is the only value treated as
			// a successful delete.
			if (b == true) {
				// 删除适配器的一行
				listener.listener.adapter.activity.adapter.remove(holder
						.getPosition());
				Toast.makeText(listener.listener.adapter.activity, "删除成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(listener.listener.adapter.activity, "删除失败",
						Toast.LENGTH_SHORT).show();
			}

		}

	}
}
