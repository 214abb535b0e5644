/*
 * Handles the server's reply to an add-friend request made from one row of the search results. A
 * failed request shows a network-error toast. A successful reply is first checked for a login
 * screen, then its headers go to HeaderTokenUitl. Its JSON message is then read as a number that
 * picks which toast appears. Only a positive number changes the row: the list item is checked, and
 * its button becomes a disabled waiting label.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

/**
 * Reply to a friend request sent from the search results; a sent request marks the row as waiting.
 */
class AddFriendHandler extends AsyncHttpResponseHandler {
	final AddFriendClickListener listener;
	private final int position;
	private final FriendViewHolder3 holder;

	AddFriendHandler(AddFriendClickListener listener, int position, FriendViewHolder3 holder) {
		this.listener = listener;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(listener.adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Context context = listener.adapter.context;
		String result = new String(responseBody);
		// When this returns an intent, that screen is started and nothing more of the reply is
		// read.
		Intent intent = EqalsLogin.boollogin(result, context);
		if (intent != null) {
			context.startActivity(intent);
			return;
		}
		HeaderTokenUitl.analysisheader(headers, context);
		// message must hold an integer, or parseInt throws NumberFormatException. -1 means a
		// request was already sent, 0 means the user is already a friend, and above 0 means the
		// request was sent. Values below -1 show nothing.
		int judge = Integer.parseInt(JSONObject.parseObject(result).getString("message"));
		if (judge == -1) {
			Toast.makeText(context, "您已经向该用户请求过添加好友，无需重复请求", Toast.LENGTH_SHORT).show();
		} else if (judge == 0) {
			Toast.makeText(context, "该用户已经是您的好友", Toast.LENGTH_SHORT).show();
		} else if (judge > 0) {
			Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
			listener.adapter.listView.setItemChecked(position, true);
			holder.actionButton.setText("等待验证");
			holder.actionButton.setBackgroundResource(R.drawable.found_good);
			// With the button no longer clickable, the same request can't be sent again from it.
			holder.actionButton.setClickable(false);
		}
	}
}
