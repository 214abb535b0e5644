/*
 * Holds the views of one popup list row so PopupListAdapter.getView looks most of them up once per
 * created row; rowLayout alone is reassigned on every bind.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * listview每一行中的view
 */
class PopupListViewHolder {
	LinearLayout rowLayout;
	public TextView titleText;
	public ImageView iconView;
	public ImageView checkIcon;
	public View badge;
	final PopupListAdapter adapter;

	PopupListViewHolder(PopupListAdapter adapter) {
		this.adapter = adapter;
	}
}
