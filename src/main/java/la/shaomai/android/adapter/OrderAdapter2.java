/*
 * Lists orders with time, shop name, a composed order number, a price and a state icon. The mode
 * chosen at construction switches the price field and the artwork for the completed and
 * awaiting-review states; the two-argument constructor leaves mode at 0.
 */
package la.shaomai.android.adapter;

import android.annotation.SuppressLint;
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

public class OrderAdapter2 extends BaseAdapter {
	
	/**
	 * Pattern for the minute-precision stamp that begins each displayed order number.
	 */
	@SuppressLint("SimpleDateFormat") private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
	private Context context;
	/**
	 * 1 selects the to-shop price and the "_new" icons; any other value selects the old price and
	 * the "_nrml" icons.
	 */
	private int mode;
	private List<Order> orders;
	
	public OrderAdapter2(Context context, List<Order> orders){
		this.context = context;
		this.orders = orders;
	}
	
	public OrderAdapter2(Context context, List<Order> orders,int mode){
		this.context = context;
		this.orders = orders;
		this.mode = mode;
	}
	
	public Order getOrder(int pos){
		return orders.get(pos);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int pos) {
		return getOrder(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 OrderHolder holder = null;
		// Recycled rows reuse the OrderHolder stored in their tag; new rows get one.
		if(convertView != null){
		    holder = (OrderHolder) convertView.getTag();
		}
		else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
			holder = new OrderHolder(this, convertView);
			convertView.setTag(holder);
		}
		Order order = orders.get(position);
		holder.timeText.setText(Utils.FormatDate(order.getMtime()));//设置时间
		holder.shopName.setText(order.getShopName());//设置名称
		
		// The order id is zero-padded to eight digits, so 42 becomes "00000042", and appended to
		// the twelve-digit stamp to form a twenty-digit number; ids longer than eight digits are
		// not cut.
		String orderid = String.format("%08d", orders.get(position).getOrderid());
		holder.orderNo.setText(dateFormat.format(order.getMtime())+orderid);
		if(mode==1){
			// "%.2f" rounds to two decimals, so 12.5 shows as "12.50".
			holder.priceText.setText("" + String.format("%.2f", order.getToshop()));//设置价格
		}else{
			holder.priceText.setText("" + String.format("%.2f", order.getOldPrice()));//设置价格
		}
		//订单状态设置
		int state = order.getState();
		// The tag icon shows only when TAstate is exactly 1.
		if(order.getTAstate()==1){
			holder.tagIcon.setVisibility(View.VISIBLE);
		}else{
			holder.tagIcon.setVisibility(View.GONE);
		}
	switch(state){
		case 0:
			holder.stateIcon.setImageResource(R.drawable.order_waiting_for_order);
			break;
		case 1://售后
			holder.stateIcon.setImageResource(R.drawable.order_refunding_order_nrml);
			break;
		case 2:
			holder.stateIcon.setImageResource(R.drawable.order_reject_order);
			break;
		case 3://取消
			holder.stateIcon.setImageResource(R.drawable.order_canceled_order_nrml);
			break;
		case 7://完成
			if (mode == 1) {
				holder.stateIcon
						.setImageResource(R.drawable.order_competed_order_new);
			} else {
				holder.stateIcon
						.setImageResource(R.drawable.order_competed_order_nrml);
			}
			break;
		case 9://已付款
			holder.stateIcon.setImageResource(R.drawable.order_paid_order);
			break;
		case 10://已完成，待评价	
			if(mode==1){
				holder.stateIcon.setImageResource(R.drawable.order_waiting_for_evaluation_new);
			}else{
				holder.stateIcon.setImageResource(R.drawable.order_waiting_for_evaluation_nrml);
			}
			break;
		case 11://定金
			holder.stateIcon.setImageResource(R.drawable.order_deposit_order);
			break;
		// Unlisted states of 5 and above, such as 5, 6, 8 or 12, share the completed icon; 4 and
		// anything below 0 clear the icon.
		default:
			if(state>=5&&state!=9&&state!=10&&state!=11){
				holder.stateIcon.setImageResource(R.drawable.order_competed_order_nrml);
			} else {
				holder.stateIcon.setImageDrawable(null);
			}
			break;
		}
		return convertView;
	}

}
