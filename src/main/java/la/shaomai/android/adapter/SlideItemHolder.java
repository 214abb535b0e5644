/*
 * Holds one address row's views and the list index and id from its latest bind; its scrollView is
 * the row that fades and slides during deletion, and its position is the index removed afterwards.
 */
package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SlideItemHolder {
	RelativeLayout container;
	TextView nameText;
	TextView numberText;
	TextView statusText;
	ImageButton deleteButton;
	HorizontalScrollView scrollView;
	int position;
	int memberId;
	final AddressListAdapter adapter;

	SlideItemHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}
}
