/*
 * Handles the server reply to an address delete request for one row. Headers go to the header
 * helper first, then the UTF-8 body goes to the login check, and a non-null Intent from that check
 * is started with nothing else done. Otherwise the JSON field message decides: "1" closes the
 * popup, fades the row out and lets DeleteAnimationListener3 remove it, "-1" closes the popup with
 * a failure toast, and any other value leaves everything as it is.
 */
package la.shaomai.android.adapter;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class DeleteResponseHandler extends AsyncHttpResponseHandler{

	final AddressListAdapter adapter;
	private final SlideItemHolder holder;

	DeleteResponseHandler(AddressListAdapter adapter, SlideItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(adapter.activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String message = null;
		String result;
		try {
			// Runs before the body is decoded, so every successful reply reaches the header
			// helper, even one that later fails to parse.
			HeaderTokenUitl.analysisheader(headers, adapter.activity);
			result = new String(responseBody, "UTF-8");
			Intent intent = EqalsLogin.boollogin(result,adapter.activity);
			if (intent != null) {
				adapter.activity.startActivity(intent);
			}else {
				JSONObject json = JSONObject.parseObject(result);
				message = json.getString("message");
				if("1".equals(message)){
					// Calls the popup window's own dismiss rather than the adapter's dismissPopup,
					// so the row is not scrolled back while it fades.
					adapter.popupWindow.dismiss();
					Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.fade);
					holder.scrollView.startAnimation(animation);
					// When this fade ends, DeleteAnimationListener3 removes the address at
					// holder.position and refreshes the list.
					animation.setAnimationListener(new DeleteAnimationListener3(this,holder));
					Toast.makeText(adapter.activity, "删除成功！", Toast.LENGTH_SHORT).show();
				}else if("-1".equals(message)){
					adapter.dismissPopup();
					Toast.makeText(adapter.activity, "删除失败！", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(adapter.activity, "编码异常！", Toast.LENGTH_SHORT).show();
		}catch (JSONException e) {
			Toast.makeText(adapter.activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
