/*
 * Holds the six views of one shaopiao row; ShaopiaoAdapter2 fills each field right after inflating
 * the row.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShaopiaoViewHolder {
	final ShaopiaoAdapter2 adapter;
	ImageView shopImage;
	ImageView userImage;
	TextView shopName;
	TextView valueText;
	TextView conditionText;
	ImageView checkedMark;
	
	ShaopiaoViewHolder( ShaopiaoAdapter2 adapter ){
		this.adapter = adapter ;
	}
}
