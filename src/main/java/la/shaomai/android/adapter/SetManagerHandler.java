/*
 * Handles the server's reply to MemberAdapter's set-manager request. Unlike AddMemberHandler, it
 * passes the raw body text to EqalsLogin before any JSON parsing, and starts the login intent if
 * one comes back. On message "1" it returns the member's id and nickname to the caller with result
 * code 0 and closes the screen. That is the same result MemberAdapter.onClick produces locally in
 * add mode.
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

class SetManagerHandler extends AsyncHttpResponseHandler{
	
	/**
	 * The holder of the row that was clicked; its id and nickname become the returned extras.
	 */
	private final MemberViewHolder member;
	final MemberAdapter adapter;

	SetManagerHandler(MemberAdapter adapter,MemberViewHolder member){
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] data, Throwable arg3) {
		// A failed request only shows a toast; the screen stays open.
		Toast.makeText(adapter.activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] header, byte[] data) {

		try {
			HeaderTokenUitl.analysisheader(header, adapter.activity);
			String res = new String(data, "UTF-8");
			// 判断登陆是否失效
			Intent loginintent = EqalsLogin.boollogin(res, adapter.activity);
			if (loginintent != null) {
				adapter.activity.startActivity(loginintent);
			} else {
				// Parsing happens only after the login check, so a body that triggers re-login is
				// never parsed.
				JSONObject json = JSONObject.parseObject(res);
				String message = json.getString("message");
				if ("1".equals(message)) {
					Toast.makeText(adapter.activity, "设置成功！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("userid", member.memberId);
					intent.putExtra("shopkeeper", member.nickname);
					// Result code 0 and these two extras match what MemberAdapter.onClick returns
					// in add mode, so the caller handles both paths the same way.
					adapter.activity.setResult(0, intent);
					adapter.activity.finish();
				} else if ("-1".equals(message)) {
					// Any message other than "1" or "-1" gives no feedback and leaves the screen
					// open.
					Toast.makeText(adapter.activity, "设置失败！", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(adapter.activity, "编码异常！", Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			Toast.makeText(adapter.activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}

	}
}
