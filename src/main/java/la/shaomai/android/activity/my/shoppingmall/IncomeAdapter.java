/*
 * Binds each Income row of MonthFragment's list. Each row gets a floor label, the income with two
 * decimals, its share of the fragment's total, and a colour swatch taken from the fragment's
 * colors by row position.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Context;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.mymall.Income;

class IncomeAdapter extends ListHelperAdapter {

	final MonthFragment fragment;
	
	IncomeAdapter(MonthFragment fragment, Context context, int layoutId) {
		super(context, layoutId);
		this.fragment = fragment;
	}

	protected void bindItem(AdapterHelper holder, Income item) {
		int floorNum = item.getFloorNum();
		// Negative floor numbers are basements: -2 shows "B2", 0 shows "0F" and 3 shows "3F".
		if (floorNum < 0) {
			holder.setText2(R.id.activity_myplan_item_floor_left, "B" + (-floorNum));
		} else {
			holder.setText2(R.id.activity_myplan_item_floor_left, floorNum
					+ "F");
		}
		holder.setText2(R.id.activity_floor_income_item_price, "￥"
				+ String.format("%.2f", item.getIncome()));
		double price = item.getIncome();
		// The share is income / total * 100 to one decimal, so 250 of 1000 gives "25.0%". A total
		// of zero or less shows "0.0%" without dividing.
		if (fragment.total > 0) {
			holder.setText2(
					R.id.activity_wallet_bank_isdefault_title,
					String.format("%.1f%%",
							(price / fragment.total) * 100));
		} else {
			holder.setText2(
					R.id.activity_wallet_bank_isdefault_title, "0.0%");
		}

		// fragment.colors must hold an entry for every row position shown.
		holder.setBackgroundColor2(
				R.id.activity_floor_income_item_color,
				fragment.colors.get(holder.getPosition()));
	}

	@Override
	protected void convert(AdapterHelper holder, Object data) {
		bindItem(holder, (Income) data);
	}
}
