/*
 * Handles the reply to a nickname save; both outcomes dismiss the activity's loading dialog and
 * reset its requestState to 1. On success the body goes to EqalsLogin.boollogin, and a returned
 * Intent is started and the screen closed. A null result sends the headers to
 * HeaderTokenUitl.analysisheader, closes the screen and stores the sent nickname in the "Users"
 * preferences.
 */
package la.shaomai.android.activity.my.userinfo;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class NicknameUpdateHandler extends AsyncHttpResponseHandler {
	final My_UpdateNicknameActivity activity;
	/**修改昵称*/
	NicknameUpdateHandler(My_UpdateNicknameActivity activity) {
		this.activity = activity;
	}
	@Override
	/**请求失败*/
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.loadingDialog.dismiss();
		activity.requestState=1;
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
	}
	@Override
	/**请求成功*/
	public void onSuccess(int arg0,Header[] headers, byte[] arg2){
		activity.requestState=1;
		activity.loadingDialog.dismiss();
		// Decoded with the platform's default charset.
		String reusltJson = new String(	arg2);	//服务器的返回
		Intent loginInten = EqalsLogin.boollogin(reusltJson, activity);	
		if(loginInten!=null){
			activity.startActivity(loginInten);
			activity.finish();
		}else{
		HeaderTokenUitl.analysisheader(headers,activity);
		activity.finish();
		//存储起来
		activity.prefs.edit().putString("nickname", activity.nickname).commit();
		}
	}
}
