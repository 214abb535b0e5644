/*
 * Caches the seven views of one goods row, looked up once from the inflated layout, so
 * GoodsAdapter can rebind a reused row without searching its view tree again.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;

class GoodsViewHolder {
	final GoodsAdapter adapter;

	TextView name;
	TextView count;
	TextView price;
	ImageView picture;
	ImageView drinkIcon;
	View lastItemMark;
	View itemDivider;
	
	public GoodsViewHolder( GoodsAdapter adpater , View view ){
		this.adapter = adpater;
		name = (TextView) view.findViewById(R.id.good_text);
		count = (TextView) view.findViewById(R.id.good_item_count);
		price = (TextView) view.findViewById(R.id.good_item_price);
		picture = (ImageView) view.findViewById(R.id.good_item_image);
		drinkIcon = (ImageView) view.findViewById(R.id.good_is_drink);
		lastItemMark =  view.findViewById(R.id.last_item);
		itemDivider =  view.findViewById(R.id.order_info_item_divider);
	}
}
