/*
 * HTTP callback that loads NewFriendActivity's friend list. A body of "noResult" shows the title
 * view and hides the list. Any other body is parsed as a JSON array into FriendEntity objects,
 * which replace activity.friends and are shown through a new FriendAdapter2. A failed request only
 * shows a network-error toast.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import la.shaomai.android.adapter.FriendAdapter2;
import la.shaomai.android.bean.FriendEntity;

import org.apache.http.Header;

class FriendListResponseHandler extends AsyncHttpResponseHandler {
	final NewFriendActivity activity;

	FriendListResponseHandler(NewFriendActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// The bytes are decoded with the platform default charset.
		String result = new String(response);
		if (!result.equals("noResult")) {
			this.activity.friends = new ArrayList();
			JSONArray jsonArray = JSONArray.parseArray(result);
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				FriendEntity friendEntity = new FriendEntity();
				friendEntity.setNickname(jsonObject
						.getString("nickname"));
				// The preview URL is the image field plus "/preview.jpg", e.g. "a/b" becomes
				// "a/b/preview.jpg".
				String image = jsonObject.getString("image") + "/preview.jpg";
				friendEntity.setImage(image);
				friendEntity.setState(jsonObject
						.getIntValue("state"));
				friendEntity.setFriendtmpid(jsonObject
						.getIntValue("friendtmpid"));
				this.activity.friends.add(friendEntity);
			}
			// A new adapter is built on every successful load, replacing any earlier one.
			this.activity.adapter = new FriendAdapter2(
					this.activity, this.activity.friends);
			this.activity.friendList.setAdapter(this.activity.adapter);
		} else {
			this.activity.titleView.setVisibility(View.VISIBLE);
			this.activity.friendList.setVisibility(View.GONE);
		}
	}
}
