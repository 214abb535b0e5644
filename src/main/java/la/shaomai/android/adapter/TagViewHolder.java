/*
 * Holds one tag row's views plus the position, ids and name bound by TagAdapter.getView, which the
 * row's listeners and response handlers read back from view tags.
 */
package la.shaomai.android.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TagViewHolder {
	final TagAdapter adapter;
	TextView nameText;
	Button deleteButton;
	RelativeLayout content;
	HorizontalScrollView scrollView;
	int position;
	int tagId;
	int shopId;
	String tagName;
	ImageView iconView;
	CheckBox checkBox;

	TagViewHolder(TagAdapter tagAdapter) {
		this.adapter = tagAdapter;

	}
}
