/*
 * Caches one member row's views, plus the list index and member id from its latest bind;
 * MemberAdapter2.getView rewrites both on every bind because recycled rows change members.
 */
package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MemberViewHolder2 {
	RelativeLayout container;
	ImageView avatar;
	TextView nameText;
	TextView numberText;
	ImageButton deleteButton;
	HorizontalScrollView scrollView;
	int position;
	int memberId;
	final MemberAdapter2 adapter;

	MemberViewHolder2(MemberAdapter2 adapter) {
		this.adapter = adapter;
	}
}
