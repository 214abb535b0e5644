/*
 * Applies the result of a recommend toggle sent by RecommendToggleClickListener. Both callbacks
 * dismiss the loading dialog. On success the headers go to HttpParamsUtils.analysisheader, and a
 * login intent from boollogin, if there is one, is started instead. A "message" of "1" flips the
 * shop's storeSign in memory and refreshes the ShopAdapter, so the row's label and tip follow. Any
 * other value only produces a toast.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.bean.mymall.MyMallShopInfo;

import org.apache.http.Header;

class RecommendToggleResponseHandler extends AsyncHttpResponseHandler {

	final RecommendToggleClickListener listener;
	private final Dialog dialog;
	private final MyMallShopInfo shopInfo;

	RecommendToggleResponseHandler(RecommendToggleClickListener listener,
			Dialog dialog, MyMallShopInfo shopInfo) {
		this.listener = listener;
		this.dialog = dialog;
		this.shopInfo = shopInfo;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		dialog.dismiss();
		Toast.makeText(listener.adapter.activity, "网络异常", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		dialog.dismiss();
		String response = new String(responseBody);
		HttpParamsUtils.analysisheader(headers, listener.adapter.activity);
		Intent intent = HttpParamsUtils.boollogin(response,
				listener.adapter.activity);
		if (intent != null) {
			listener.adapter.activity.startActivity(intent);
		} else {
			JSONObject jObject = JSONObject.parseObject(response);
			String message = jObject.getString("message");
			String msg = null;
			if (message.equals("1")) {
				// The flip mirrors the request: storeSign 0 becomes 1, and any other value becomes
				// 0.
				if (shopInfo.getStoreSign() == 0) {
					shopInfo.setStoreSign(1);
					msg = "成功设置成推荐店铺";
				} else {
					msg = "成功取消推荐店铺";
					shopInfo.setStoreSign(0);
				}
				listener.adapter.notifyDataSetChanged();
			} else {
				// "-1" maps to a plain failure text; every other message that is not "1" is shown
				// as the limit of three covers.
				msg = jObject.getString("message").equals("-1") ? "设置失败"
						: "封面不能超过三个";
			}
			Toast.makeText(listener.adapter.activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
