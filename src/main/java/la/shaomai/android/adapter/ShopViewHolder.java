/*
 * Caches the views of one ShopAdapter row, including five separate star images that getView
 * gathers into an array.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
	final ShopAdapter owner;
	ImageView photoView;
	TextView nameView;
	TextView distanceView;
	ImageView confirmIcon;
	ImageView vipView;
	TextView addressView;
	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView star4;
	ImageView star5;

	ShopViewHolder(ShopAdapter shopAdapter) {
		this.owner = shopAdapter;
	}
}
