/*
 * Looks up the six views of one order row once, so OrderAdapter2 can bind recycled rows through
 * fields instead of repeated searches.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;

class OrderHolder{
	final OrderAdapter2 outer ;
	ImageView 	stateIcon, tagIcon;
	TextView	orderNo, shopName;
	TextView	timeText, priceText;
	
	/**
	 * Expects a view inflated from item_order_list, since all six ids are searched in it.
	 */
	public OrderHolder(OrderAdapter2 outer, View convertView){
		this.outer = outer ;
		stateIcon = (ImageView) convertView.findViewById(R.id.item_order_info_list_state_image);
		tagIcon = (ImageView) convertView.findViewById(R.id.item_order_info_list_tag_image);
		orderNo = (TextView) convertView.findViewById(R.id.info_order_info_list_order_no);
		shopName = (TextView) convertView.findViewById(R.id.item_order_info_list_shopname);
		timeText = (TextView) convertView.findViewById(R.id.item_order_info_list_time);
		priceText = (TextView) convertView.findViewById(R.id.item_order_info_list_price);
	}
}
