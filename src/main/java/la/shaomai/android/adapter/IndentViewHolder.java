/*
 * Caches the child views of one order row, looked up once from the inflated layout, so that
 * IndentAdapter can rebind recycled rows cheaply.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;

class IndentViewHolder {
	/** 消费状态图标 */
	ImageView stateIcon;
	/** 优惠状态图标 */
	ImageView tagIcon;
	/** 顾客：标签 */
	TextView guestLabel;
	/** 订单号 */
	TextView timeText;
	/** 用户名字 */
	TextView nameText;
	/** 订单时间 */
	TextView dateText;
	/** 实付款金额 元 */
	TextView amountText;
	final IndentAdapter adapter;

	/**
	 * The view must contain these ids, because findViewById returns null for any id that is
	 * absent.
	 */
	public IndentViewHolder(final IndentAdapter adapter, View view) {
		this.adapter = adapter;
		stateIcon = (ImageView) view
				.findViewById(R.id.shop_indent_listview_item_state_icon);
		tagIcon = (ImageView) view
				.findViewById(R.id.shop_indent_listview_item_discount_icon);
		guestLabel = (TextView) view
				.findViewById(R.id.shop_indent_listview_item_guest_label);
		timeText = (TextView) view.findViewById(R.id.indent_num);
		nameText = (TextView) view.findViewById(R.id.indent_name);
		dateText = (TextView) view.findViewById(R.id.indent_date);
		amountText = (TextView) view.findViewById(R.id.indent_cost);
	}
}
