/*
 * Binds Order objects to rows showing time, shop name, a built order number, a price, and icons
 * for status and TAstate. The mode chosen at construction decides which price is shown and which
 * icons the finished and refunded states use.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.bean.Order;

/**
 * @ClassName: OrderAdapter
 * @Description: 名为订单的Adapter
 * 
 */
public class OrderAdapter extends BaseAdapter {
	private List<Order> orders;
	private Context context;
	/**
	 * Produces the 12-digit minute timestamp that prefixes each order number.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
	/**
	 * Stays 0 when the two-argument constructor is used; only the value 1 changes what rows show.
	 */
	private int mode;

	public OrderAdapter(Context context, List<Order> orders) {
		super();
		this.context = context;
		this.orders = orders;
	}

	public OrderAdapter(Context context, List<Order> orders, int mode) {
		super();
		this.context = context;
		this.orders = orders;
		this.mode = mode;
	}

	public Order getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView != null) {
			holder = (OrderViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_order_item, null);
			holder = new OrderViewHolder(this, convertView);
			convertView.setTag(holder);
		}

		Order order = orders.get(position);

		// 设置订单的时间
		String mDate = Utils.FormatDate(order.getMtime());
		holder.time.setText(mDate);

		// 设置店名
		holder.shopName.setText(order.getShopName());
		

		// 设置订单的编号，orderid是长整形
		// mtime是后台的时间,时间+orderid共同组成orderNo
		String orderid = String.format("%08d", orders.get(position)
				.getOrderid());
		// The order number is the formatted mtime followed by orderid padded with zeros to eight
		// digits. Orderid 1234 gives the suffix 00001234, while ids longer than eight digits are
		// kept whole.
		holder.orderNo.setText(dateFormat.format(order.getMtime()) + orderid);

		// Mode 1 shows getToshop and other modes show getOldPrice, both with two decimals, so 12.5
		// shows as 12.50.
		if (mode == 1) {
			holder.price.setText("" + String.format("%.2f", order.getToshop()));
		} else {
			holder.price.setText("" + String.format("%.2f", order.getOldPrice()));
		}

		int state = order.getState();
		// Only TAstate 1 shows the flag icon; visibility is set in both cases because rows are
		// reused.
		if(order.getTAstate()==1){
			holder.flagIcon.setVisibility(View.VISIBLE);
		}else{
			holder.flagIcon.setVisibility(View.GONE);
		}
		switch (state) {
		case 1: // 未支付
			holder.statusIcon.setImageResource(R.drawable.icon_order_wait_pay);
			break;
		case 2: // 预约成功消费经理未接待
			holder.statusIcon
					.setImageResource(R.drawable.icon_order_appointment_confirm);
			break;
		case 3: // 预約成功
			holder.statusIcon
					.setImageResource(R.drawable.icon_order_appointment_success);
			break;
		case 7: // 已经完成
			if(mode==1){
				holder.statusIcon.setImageResource(R.drawable.icon_rev_order_confirmed);
			}else{
				holder.statusIcon.setImageResource(R.drawable.icon_order_confirmed);
			}
			
			break;
		case 9: // 取消
			holder.statusIcon.setImageResource(R.drawable.icon_order_cancelled);
			break;
		case 10: // 退款
			if(mode==1){
				holder.statusIcon
				.setImageResource(R.drawable.icon_order_is_refund);
			}else{
				holder.statusIcon
				.setImageResource(R.drawable.icon_order_refunded);
			}
			
			break;
		case 11: // 退款申请
			holder.statusIcon
					.setImageResource(R.drawable.icon_order_applying_refund);
			break;
		// Unlisted states first clear the icon, so a reused row drops its old one. States 5, 6, 8
		// and any above 11 then get the confirmed icon, while 4 and lower get none.
		default: // 已完成确认收货
			holder.statusIcon.setImageDrawable(null);
			if (state >= 5) {// 5,6,7,8状态表示都已经收货
				if (state != 9 && state != 10 && state != 11) {
					holder.statusIcon
							.setImageResource(R.drawable.icon_order_confirmed);
					break;
				}
			}
		}

		return convertView;
	}
}
