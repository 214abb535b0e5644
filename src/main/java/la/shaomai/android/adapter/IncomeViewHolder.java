/*
 * Holds the views of one income or points row. IncomeAdapter fills it afresh for each row and sets
 * address and divider only for income rows.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IncomeViewHolder {
	TextView address;
	View divider;
	ImageView typeMarker;
	ImageView firstMarker;
	ImageView sign;
	TextView title;
	TextView amount;
	TextView time;
	final IncomeAdapter adapter;

	IncomeViewHolder(final IncomeAdapter adapter) {
		this.adapter = adapter;
	}
}
