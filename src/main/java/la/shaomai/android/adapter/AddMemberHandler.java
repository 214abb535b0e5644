/*
 * Handles the server's reply to the add-member request that MemberAdapter sends, and reports the
 * result only through toasts on the adapter's activity. On success it first passes the response
 * headers to HeaderTokenUitl. It then decodes the body as UTF-8 JSON and reads its "message"
 * field. EqalsLogin checks that field, and if it returns a login intent, the login screen is
 * opened instead of showing any result.
 */
package la.shaomai.android.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class AddMemberHandler extends AsyncHttpResponseHandler{

	/**
	 * Held only to reach the adapter's package-private activity for toasts and starting intents.
	 */
	final MemberAdapter adapter;
	
	AddMemberHandler(MemberAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onFailure(int arg0, Header[] headers, byte[] data, Throwable arg3) {
		// A failed request only shows a toast; nothing is retried.
		Toast.makeText(adapter.activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] headers, byte[] data) {
	
		try {
			HeaderTokenUitl.analysisheader(headers, adapter.activity);
			String result=new String(data,"UTF-8");
			// Malformed body text makes fastjson throw JSONException, which is caught below as a
			// data error.
			JSONObject json = JSONObject.parseObject(result);
			// 判断登陆是否失效
			String message=json.getString("message");
			Intent loginintent = EqalsLogin.boollogin(message, adapter.activity);
			if (loginintent != null) {
				adapter.activity.startActivity(loginintent);
			} else {
				// Only "1", "-1" and "-2" produce feedback; any other message value shows nothing.
				if("1".equals(message)){
					Toast.makeText(adapter.activity, "添加成功！", Toast.LENGTH_SHORT).show();
				}else if("-1".equals(message)){
					Toast.makeText(adapter.activity, "添加失败！", Toast.LENGTH_SHORT).show();
				}else if("-2".equals(message)){
					Toast.makeText(adapter.activity, "店员已存在！", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(adapter.activity, "编码异常！", Toast.LENGTH_SHORT).show();
		}catch(JSONException e){
			Toast.makeText(adapter.activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
