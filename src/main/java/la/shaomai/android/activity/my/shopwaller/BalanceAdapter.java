/*
 * Binds one wallet entry to a list row, filling in its time, its title and its income amount.
 */
package la.shaomai.android.activity.my.shopwaller;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Date;

import la.shaomai.android.R;
import la.shaomai.android.Utils.TestDate;
import la.shaomai.android.activity.my.shopwaller.info.ShopWallerInfo;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;

class BalanceAdapter extends ListHelperAdapter<ShopWallerInfo> {

	final MyShopWallerDetailsActivity activity;
	
	BalanceAdapter(MyShopWallerDetailsActivity activity,Context context, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	protected void bindItem(AdapterHelper viewHolder, ShopWallerInfo info) {

		// The entry's total field carries the record's "mtime" value, which Date reads as
		// milliseconds since the epoch.
		java.util.Date time = new Date(info.getTotal());
		// Two fixed decimals, so an income of 12.5, stored in score, shows as "￥12.50".
		DecimalFormat format = new DecimalFormat("0.00");
		
		viewHolder.setText2(R.id.my_shop_details_time,
				TestDate.formatDateTime(time));
		viewHolder.setText2(R.id.my_shop_details_title, info.getTitle());
		viewHolder.setText2(R.id.my_shop_details_ordnum, "￥"
				+ format.format(info.getScore()));
	}

	@Override
	protected void convert(AdapterHelper viewHolder, ShopWallerInfo info) {
		// convert only delegates; bindItem holds the row binding.
		bindItem(viewHolder, info);
	}

}
