/*
 * Runs when the image upload to the storage service finishes and, if it succeeded, tells the app
 * server about the new avatar. The returned "hash" becomes the file name in the image address. The
 * stored token is passed through Jxtoken's jiemtoken and then jiamtoken. Both values go into a GET
 * to /user/updateUserInfo.in, whose reply AvatarUpdateResponseHandler handles. A failed upload
 * only dismisses the activity's loading dialog.
 */
package la.shaomai.android.activity.my;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCompleteHandler implements UpCompletionHandler {
	final My_MyparticularsActivity activity;
	 AvatarUploadCompleteHandler(My_MyparticularsActivity activity) {
		 this.activity=activity;
	}

	@Override
	public void complete(String arg0, ResponseInfo arg1,
			JSONObject arg2) {
		// A null error means the upload succeeded, and arg2 is then expected to hold the stored
		// key under "hash".
		if (arg1.error == null) {
			System.out.println(arg1);
			try {
				SharedPreferences sp = activity.getSharedPreferences("Users", Context.MODE_PRIVATE);
				// A reply without "hash" throws JSONException here, which is printed and skips the
				// update request.
				activity.avatarUrl = arg2.getString("hash");
				List<Header> headers = new ArrayList<Header>();
				Header cookie = new BasicHeader("cookie", "JSESSIONID=" + sp.getString("sessionid", ""));
				headers.add(cookie);
				activity.token = new Jxtoken();
				activity.requestToken = sp.getString("token", "");
				String jietoken = activity.token.jiemtoken(activity.requestToken);
				activity.requestToken = activity.token.jiamtoken(jietoken);
				String updateurl = ApiConfig.baseUrl + "/user/updateUserInfo.in";
				RequestParams params = new RequestParams();
				params.add("token", activity.requestToken);
				String imgUrl = "http://images.example/"+ activity.avatarUrl;
				params.add("info",
						My_JsonUtils.updatemymessage("image", imgUrl));
				// imgUrl is handed on so the response handler saves exactly the address that was
				// sent to the server.
				activity.httpUtils.get(activity, updateurl, HttpParamsUtils.getHeader(activity), params,new AvatarUpdateResponseHandler(this,imgUrl));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			activity.loadingDialog.dismiss();
		}
	}
}
