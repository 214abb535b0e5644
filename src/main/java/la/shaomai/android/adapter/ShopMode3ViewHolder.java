/*
 * Caches a ShopMode3Adapter row's views, including the five rating stars, which getView looks up
 * once at inflation and afterwards reads back from the view tag.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopMode3ViewHolder {
	final ShopMode3Adapter adapter;
	ImageView photoView;
	TextView nameView;
	ImageView confirmView;
	TextView addressView;
	TextView distanceView;
	ImageView star1, star2, star3, star4, star5;


	public ShopMode3ViewHolder(
			ShopMode3Adapter shopMode3Adapter) {
		this.adapter = shopMode3Adapter;
	}
	
}
