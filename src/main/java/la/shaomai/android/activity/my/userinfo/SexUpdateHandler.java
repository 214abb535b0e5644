/*
 * Handles the reply to a sex save. Both outcomes dismiss the activity's loading dialog and reset
 * requestState to 1, and a failure shows a short toast with ToastSystem.WLYC. On success a
 * non-null Intent from EqalsLogin.boollogin is started while the sex screen stays open; otherwise
 * the headers go to HeaderTokenUitl.analysisheader and the screen closes.
 */
package la.shaomai.android.activity.my.userinfo;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.ToastSystem;

import org.apache.http.Header;

class SexUpdateHandler extends AsyncHttpResponseHandler {
	final My_UpdateSexActivity activity;
		SexUpdateHandler(My_UpdateSexActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			/**如果请求数据失败，*/
			activity.loadingDialog.dismiss();
			activity.requestState=1;	
			Toast.makeText(activity,ToastSystem.WLYC, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			activity.loadingDialog.dismiss();
			String reusltJson = new String(	arg2);	//服务器的返回
			activity.requestState=1;	
			Intent loginInten = EqalsLogin.boollogin(reusltJson, activity);				
			if(loginInten!=null){
				activity.startActivity(loginInten);
			}else{
				HeaderTokenUitl.analysisheader(arg1,activity);
				//返回个人信息页面
				activity.finish();
			}
			
		}
	}
