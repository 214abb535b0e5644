/*
 * Fills ShopkeeperSetActivity's member list from the server reply: the body is decoded as UTF-8,
 * and on message 1 the list array is parsed into Member beans stored on the activity. A non-empty
 * list gets a fresh MemberAdapter and is shown; an empty one is hidden in favour of emptyView.
 * Message -1, network failure, decoding errors and bad JSON each end in a toast only.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.adapter.MemberAdapter;
import la.shaomai.android.bean.Member;

import org.apache.http.Header;

class ShopkeeperSetMemberResponseHandler extends AsyncHttpResponseHandler {
	final ShopkeeperSetActivity activity;

	ShopkeeperSetMemberResponseHandler(ShopkeeperSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(activity, "网络故障！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] arg1, byte[] responseBody) {
		String response = null;
		try {
			response = new String(responseBody, "UTF-8");
			JSONObject responseJson = JSONObject.parseObject(response);
			String message = responseJson.getString("message");
			if ("-1".equals(message)) { // 失败;
				Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
			} else if ("1".equals(message)) {
				// memberList is replaced rather than appended, and a new adapter is built each
				// time, so every reply shows only its own members.
				activity.memberList = JSON.parseArray(
						responseJson.getJSONArray("list").toString(), Member.class);
				if (activity.memberList.size()>0) {//如果有数据
					activity.memberListView.setVisibility(View.VISIBLE);
					activity.emptyView.setVisibility(View.GONE);
					activity.memberAdapter = new MemberAdapter(activity, activity.memberList, 1);
					activity.memberListView.setAdapter(activity.memberAdapter);
				}else {
					activity.memberListView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(activity, "编码异常！", Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}

	}

}
