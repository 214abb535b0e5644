/*
 * List adapter for two kinds of record that share one row layout: income records (FloorIncome) or
 * points flow items (ItemDetail), chosen by type. Each row shows a formatted time, a title and an
 * amount with two decimals. A positive amount gets a plus sign and the income icon, and the first
 * row also shows a top marker.
 */
package la.shaomai.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.TestDate;
import la.shaomai.android.bean.FloorIncome;

public class IncomeAdapter extends BaseAdapter {

	Context context;
	List<FloorIncome> incomes;
	List<ItemDetail> items;
	/**
	 * A value of 1 reads incomes and 0 reads items; any other value makes getCount return 0.
	 */
	int type;

	/** @param incomes 底部入账记录 */
	public IncomeAdapter(List<FloorIncome> incomes, Context context) {
		this.incomes = incomes;
		this.context = context;
		// The income-only constructor fixes type at 1 and leaves items null.
		this.type = 1;
	}

	/**
	 * @param items 底部积分流水
	 * @param type 0：积分流水，1：入账记录
	 */
	public IncomeAdapter(List<ItemDetail> items, Context context, int type) {
		this.items = items;
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (type == 0) {
			count = items.size();
		} else if (type == 1) {
			count = incomes.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated each time, so visibility changes made
		// for one row never carry into another.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.shouruliushui_item1, null);
		IncomeViewHolder holder = new IncomeViewHolder(this);

		holder.time = (TextView) convertView.findViewById(
				R.id.income_item_time);
		holder.amount = (TextView) convertView
				.findViewById(R.id.income_item_count);
		holder.title = (TextView) convertView
				.findViewById(R.id.income_item_title);
		holder.sign = (ImageView) convertView
				.findViewById(R.id.income_item_sign);
		holder.firstMarker = (ImageView) convertView
				.findViewById(R.id.income_item_top_marker);
		holder.typeMarker = (ImageView) convertView
				.findViewById(R.id.income_item_type_marker);
		if (position == 0) {
			holder.firstMarker.setVisibility(View.VISIBLE);
		}
		convertView.setTag(holder);

		long time;
		double amount;
		// Only income rows show the address line and the red divider; point rows keep the layout's
		// defaults for both.
		if (type == 1) {
			FloorIncome income = incomes.get(position);
			time = income.getMtime();
			amount = income.getIncome();
			holder.title.setText(income.getShop_name());
			holder.address = (TextView) convertView.findViewById(R.id.textView1);
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(income.getShopAddress());
			if (position == 0) {
				holder.firstMarker.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.ic_recharge));
			}
			holder.divider = convertView.findViewById(R.id.divider);
			holder.divider.setBackgroundColor(Color.parseColor("#E73828"));
		} else {
			ItemDetail item = items.get(position);
			// The serial value is used below as the timestamp in milliseconds.
			time = item.getSerial();
			amount = item.getPrice();
			holder.title.setText(item.getText());
			// Quantity values other than 0 or 1 leave the marker as the layout defines it.
			switch (item.getQuantity()) {
			case 0:
				holder.typeMarker.setVisibility(View.GONE);
				break;
			case 1:
				holder.typeMarker.setVisibility(View.VISIBLE);
				break;
			}
		}
		// For example, 3.5 shows "+3.50" and -2 shows "-2.00", while 0 shows "0.00" and keeps the
		// layout's default sign image.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String polishedDate = TestDate.formatDateTimeShort(new Date(time));
		holder.time.setText(polishedDate);
		if (amount > 0) {
			holder.sign.setImageDrawable(context.getResources().getDrawable(
					R.drawable.ic_income));
			holder.amount.setText("+" + decimalFormat.format(amount));
		} else {
			holder.amount.setText(decimalFormat.format(amount));
		}
		return convertView;
	}

}
