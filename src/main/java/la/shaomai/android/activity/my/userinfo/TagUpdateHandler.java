/*
 * Handles the reply to a tag save; both outcomes dismiss the activity's loading dialog and reset
 * requestState to 1. On success a non-null Intent from EqalsLogin.boollogin is started and the
 * screen closed. Otherwise the headers go to HeaderTokenUitl.analysisheader before the screen
 * closes.
 */
package la.shaomai.android.activity.my.userinfo;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class TagUpdateHandler extends AsyncHttpResponseHandler {
	final My_UpdateTagActivity activity;
	TagUpdateHandler(My_UpdateTagActivity activity) {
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
		String reusltJson = new String(	arg2);	//服务器的返回
		Intent loginInten = EqalsLogin.boollogin(reusltJson, activity);		
		if(loginInten!=null){
			activity.startActivity(loginInten);
			activity.finish();
		}else{
		HeaderTokenUitl.analysisheader(headers,activity);
		//返回个人信息页面
		activity.finish();
		}
	}
}
