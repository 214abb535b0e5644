/*
 * Holds a parking row's label, which ParkingAdapter fills in after construction.
 */
package la.shaomai.android.adapter;

import android.widget.TextView;

class ParkingViewHolder {
	final ParkingAdapter adapter;
	
	TextView label;
	
	 ParkingViewHolder(ParkingAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	
	
}
