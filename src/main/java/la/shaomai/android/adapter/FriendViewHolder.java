/*
 * Caches the avatar, nickname and checkbox views of one FriendAdapter row, so a recycled row skips
 * repeated findViewById lookups.
 */
package la.shaomai.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
	final FriendAdapter owner;
	public ImageView avatar;
	public TextView nickname;
	public CheckBox checkBox;
	public FriendViewHolder(FriendAdapter friendAdapter) {
		this.owner = friendAdapter;
	}
	
	
}
