/*
 * Holds one friend row's avatar, nickname and accept button, found once when the row is inflated,
 * so getView and the response handler can update them directly.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;

class FriendViewHolder2 {
	final FriendAdapter2 adapter;
	ImageView avatar;
	TextView nickname;
	Button acceptButton;
	
	public FriendViewHolder2( FriendAdapter2 adapter , View view ){
		this.adapter = adapter;
		this.avatar = (ImageView) view.findViewById(R.id.account_avatar);
		this.nickname = (TextView) view.findViewById(R.id.friend_nickname);
		this.acceptButton = (Button) view.findViewById(R.id.friend_accept_button);
	}
}
