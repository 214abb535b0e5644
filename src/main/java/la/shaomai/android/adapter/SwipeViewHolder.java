/*
 * Holds the views of one swipeable row for ShaopiaoAdapter, including its SwipeLayout, so that
 * recycled rows can be rebound without repeated lookups.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import la.shaomai.android.view.SwipeLayout;

class SwipeViewHolder {
	final ShaopiaoAdapter adapter;
	TextView subtitle;
	RelativeLayout root;
	TextView amount;
	TextView title;
	ImageView arrow;
	LinearLayout container;
	SwipeLayout swipeLayout;
	ImageView image;
	ImageView avatar;

	SwipeViewHolder(final ShaopiaoAdapter adapter) {
		this.adapter = adapter;
	}
}
