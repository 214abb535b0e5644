/*
 * Sends a refuse request for one shaopiao row. It shows a loading dialog, builds a token and a
 * JSON info payload, and issues a GET to the refuse endpoint. RefuseResponseHandler finishes the
 * work by dismissing the dialog and updating the list.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 忽略点击绑定 */
class RefuseClickListener implements View.OnClickListener {
	final ShaopiaoAdapter adapter;
	private final int position;

	RefuseClickListener(final ShaopiaoAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The dialog is stored on the adapter so that the response handler can dismiss it on
		// success or failure.
		adapter.dialog = DialogUtil.createLoadingDialog(adapter.context);
		List<Header> headers = new ArrayList<Header>();

		Header cookie = new BasicHeader("cookie",
				("JSESSIONID=" + adapter.prefs.getString("sessionid", "")));
		headers.add(cookie);
		String token = adapter.prefs.getString("token", "");
		Jxtoken jx = new Jxtoken();
		// The stored token is passed through jiemtoken and then jiamtoken, and that result is what
		// gets sent.
		String plainToken = jx.jiemtoken(token);
		String tokenstring = jx.jiamtoken(plainToken);
		adapter.dialog.show();
		HttpUtils_2 http = new HttpUtils_2(adapter.context);
		SharedPreferences user = adapter.context.getSharedPreferences("Users",
				Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.add("token", tokenstring);
		JSONObject jsobject = new JSONObject();
		try {
			// A missing user id is sent as 0.
			jsobject.put("userid", user.getInt("id", 0));
			JSONArray jsarray = new JSONArray();
			// ids is an array that holds only this row's entity id.
			jsarray.put(adapter.entities.get(position).getId());
			jsobject.put("ids", jsarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("info", jsobject.toString());
		String url = ApiConfig.baseUrl + "/shaopiao/refuse.in";
		// The headers come from HttpParamsUtils for the adapter's activity.
		http.get(adapter.context, url,
				HttpParamsUtils.getHeader(adapter.activity), params,
				new RefuseResponseHandler(this, position));
	}
}
