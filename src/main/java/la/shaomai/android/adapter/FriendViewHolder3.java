/*
 * Holds the views of one FriendAdapter3 row, along with its adapter, so a reply handler can update
 * that row later.
 */
package la.shaomai.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder3 {
	final FriendAdapter3 adapter;
	TextView nameText;
	ImageView avatarView;
	Button actionButton;

	FriendViewHolder3(FriendAdapter3 adapter) {
		this.adapter = adapter;
	}
}
