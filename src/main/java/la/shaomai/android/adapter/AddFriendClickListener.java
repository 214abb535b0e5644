/*
 * Handles the add button on a friend row: it refuses the user's own id or anyone already in the
 * contacts list, and otherwise sends a friend request whose reply goes to AddFriendHandler with
 * the row's position and holder.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.Toast;

import la.shaomai.android.ContactsFragment;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.bean.FriendEntity;

class AddFriendClickListener implements View.OnClickListener {
	final FriendAdapter3 adapter;
	private final FriendEntity friend;
	private final int position;
	private final FriendViewHolder3 holder;

	AddFriendClickListener(FriendAdapter3 adapter,
			FriendEntity friend, int position, FriendViewHolder3 holder) {
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The adapter's params object is shared by every row, so this overwrites userid2 on each
		// click, even when a check below then stops the request.
		adapter.params.put("userid2", friend.getId());
		if (friend.getId() == adapter.myId) {
			Toast.makeText(adapter.context, "不能添加自己为好友", Toast.LENGTH_SHORT)
					.show();
		} else if (adapter
				.containsFriend(ContactsFragment.getFriends(), friend.getId())) {
			Toast.makeText(adapter.context, "该好友已存在", Toast.LENGTH_SHORT)
					.show();
		} else {
			adapter.httpClient.get(adapter.context,
					"http://203.0.113.10:8020/app/user/askFriendGetJSON.in",
					HttpParamsUtils.getHeader(adapter.context), adapter.params,
					new AddFriendHandler(this, position, holder));
		}
	}
}
