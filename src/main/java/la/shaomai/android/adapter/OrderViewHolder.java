/*
 * Caches the status icon, flag icon, order number, shop name, time and price views of one order
 * row. OrderAdapter creates it once per inflated row and reuses it through the row's tag.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;

/**
 * @ClassName: OrderViewHolder
 * @Description: 订单中的ViewHolder
 * 
 */
class OrderViewHolder {
	final OrderAdapter adapter;

	ImageView statusIcon;
	ImageView flagIcon;
	TextView orderNo;
	TextView shopName;
	TextView time;
	TextView price;

	public OrderViewHolder(OrderAdapter adapter, View view) {
		this.adapter = adapter;

		statusIcon = (ImageView) view.findViewById(R.id.order_status_icon);
		flagIcon = (ImageView) view.findViewById(R.id.order_revenge_flag_icon);
		orderNo = (TextView) view.findViewById(R.id.order_no_text);
		shopName = (TextView) view.findViewById(R.id.order_shop_name);
		time = (TextView) view.findViewById(R.id.order_time_text);
		price = (TextView) view.findViewById(R.id.order_price_text);
	}
}
