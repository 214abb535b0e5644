/*
 * Turns a friend search reply into FriendEntity rows shown through FriendAdapter3, hiding the
 * loading view first on both success and failure. The reply is a UTF-8 JSON object whose "message"
 * field decides the outcome.
 */
package la.shaomai.android;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import la.shaomai.android.adapter.FriendAdapter3;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.bean.Member;

import org.apache.http.Header;

class FriendSearchResponseHandler extends AsyncHttpResponseHandler {

	final FriendSearchActivity activity;

	FriendSearchResponseHandler(final FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.loadView.isShowLoad(false);
		Toast.makeText(activity, "网络故障！", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

		activity.loadView.isShowLoad(false);
		String result;
		try {
			result = new String(arg2, "UTF-8");
			JSONObject jsonObject = JSONObject.parseObject(result);
			String message = jsonObject.getString("message");
			// "-1" shows a request failure toast, "1" reads results from "list", and any other
			// value does nothing more.
			if ("-1".equals(message)) {
				Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
			} else if ("1".equals(message)) {
				activity.friends = new ArrayList<FriendEntity>();
				activity.members = JSON.parseArray(
						jsonObject.getJSONArray("list").toString(),
						Member.class);
				// With no members, no new adapter is set and a toast reports that nothing was
				// found.
				if (activity.members.size() > 0) {
					for (Member member : activity.members) {
						FriendEntity friend = new FriendEntity();
						friend.setId(member.getId());
						// The image path is stored with "/preview.jpg" already appended, so each
						// FriendEntity holds the preview path rather than the base path.
						friend.setImage(member.getImage() + "/preview.jpg");
						friend.setNickname(member.getNickname());
						activity.friends.add(friend);
					}
					activity.adapter=new FriendAdapter3(activity,
							activity.friends,activity.resultList);
					activity.resultList.setAdapter(activity.adapter);
				} else {
					Toast.makeText(activity, "没有查询到结果", Toast.LENGTH_SHORT)
							.show();
				}

			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(activity, "编码异常！", Toast.LENGTH_SHORT).show();
		} catch (JSONException e1) {
			Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}
	}
}
