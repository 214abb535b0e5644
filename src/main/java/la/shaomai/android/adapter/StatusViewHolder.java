/*
 * Holds two labels and three icons for one status row.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StatusViewHolder {
		TextView firstLabel, secondLabel;
		ImageView firstIcon,secondIcon,thirdIcon ;
	}
