/*
 * Handles the shop wallet list request for MyShopWallerActivity. Failure shows a long
 * network-error toast. Success hides avatarImage and then takes one of three paths. It starts the
 * activity that EqalsLogin.boollogin returns, or shows titleText for the literal reply "noResult",
 * or replaces the adapter's rows with the list parsed by My_JsonUtils.getShopList.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.My_JsonUtils;

import org.apache.http.Header;

class MyShopWallerResponseHandler extends AsyncHttpResponseHandler {
	final MyShopWallerActivity activity;
	MyShopWallerResponseHandler(MyShopWallerActivity activity) {
	this.activity=activity;
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String response = new String(arg2);
		activity.avatarImage.setVisibility(View.GONE);
		Intent intent = EqalsLogin.boollogin(response, activity);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
        	if(response.equals("noResult")){
        		activity.titleText.setVisibility(View.VISIBLE);
        		
        	}else{
        		// Response headers go to HeaderTokenUitl only on this list path, not for
        		// "noResult" or when another activity is started.
        		HeaderTokenUitl.analysisheader(arg1, activity);
        		// Clearing before addAll keeps a repeated request from appending to the rows
        		// already shown.
        		activity.shopAdapter.clear();
        		activity.shopAdapter.addAll(My_JsonUtils.getShopList(response));
        	}
        }
	}
}
