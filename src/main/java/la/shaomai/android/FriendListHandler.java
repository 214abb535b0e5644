/*
 * Handles the friend-list reply. On success it parses the friends, gives each the pinyin initials
 * of its nickname, appends them to the list passed in and asks the fragment to show that list; on
 * failure it only shows a toast.
 */
package la.shaomai.android;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.bean.FriendEntity;

import org.apache.http.Header;

/**
 * Adds the friends of the reply (a bare array, or "noResult") to the list and shows it sorted.
 */
class FriendListHandler extends AsyncHttpResponseHandler {
	final ContactsFragment fragment;
	private final ArrayList<FriendEntity> friends;

	FriendListHandler(ContactsFragment fragment, ArrayList<FriendEntity> friends) {
		this.fragment = fragment;
		this.friends = friends;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform's default charset.
		String result = new String(responseBody);
		// A "noResult" reply adds nothing, but showFriendList still runs, so the list passed in is
		// shown anyway.
		if (!result.equals("noResult")) {
			for (FriendEntity friend : JSON.parseArray(result, FriendEntity.class)) {
				// ContactsFilter matches this value by prefix; a nickname of 张三 gives "zs".
				friend.setPinyin(Utils.converterToFirstSpell(friend.getNickname()));
				friends.add(friend);
			}
		}
		fragment.showFriendList(friends);
	}
}
