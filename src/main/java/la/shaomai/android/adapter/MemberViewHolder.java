/*
 * Caches one member row's views plus the member id and nickname last bound to it;
 * MemberAdapter.onClick and SetManagerHandler read these back.
 */
package la.shaomai.android.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
	final MemberAdapter adapter;
	
	ImageView avatar;
	TextView nameView;
	TextView numberView;
	ImageButton actionButton;
	TextView actionText;
	
	int memberId;
	
	String nickname;
	public MemberViewHolder(MemberAdapter adapter) {
		this.adapter = adapter;
	}
}
