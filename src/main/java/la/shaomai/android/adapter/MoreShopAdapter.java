/*
 * Adapter over a list of MoreShop items. It inflates item_click_shop rows, reusing convertView,
 * and sets each row's text to the shop name followed by its branch in full-width parentheses. It
 * then starts an asynchronous load of the shop's preview picture into the logo view.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.MoreShop;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

/**
 * Rows of the merchant search dialog: name (with branch) and logo.
 */
public class MoreShopAdapter extends BaseAdapter {
	private final Context context;
	private final List<MoreShop> shops;

	public MoreShopAdapter(Context context, List<MoreShop> shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_click_shop, parent, false);
		}
		MoreShop shop = shops.get(position);
		// A null or empty branch adds nothing; a shop named X with branch Y shows X（Y）.
		String branch = shop.getBranch_name() == null || shop.getBranch_name().equals("") ? "" : "（" + shop.getBranch_name() + "）";
		((TextView) convertView.findViewById(R.id.item_click_shop_name)).setText(shop.getName() + branch);
		// The logo url is photo_url with /preview.jpg appended. LIST_GENERAL means no circle crop.
		// ImageLoader keeps no fields, so a new one per row costs only the object.
		new ImageLoader().loadImage(context, (ImageView) convertView.findViewById(R.id.item_click_shop_logo),
				shop.getPhoto_url() + "/preview.jpg", LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
		return convertView;
	}
}
