/*
 * Lists ShopMode shops with a photo, name, star rating, distance in metres and a status icon. The
 * status icon depends on whether the shop's business id appears in the list passed to the
 * constructor. Row views are cached in a StatusViewHolder kept in each view's tag.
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
import la.shaomai.android.bean.ShopInfo.ShopMode;
import la.shaomai.android.scene.ILoader;
import la.shaomai.android.scene.ImageLoader;

public class ShopInfoAdapter extends BaseAdapter {

	Context context;
	List<ShopMode> shops;
	/**
	 * contains uses equals against an Integer, so only Integer elements can ever match; for
	 * example, a Long with the same value would not.
	 */
	List<Object> businessIds;

	public ShopInfoAdapter(Context context, List<ShopMode> shops, List<Object> business) {
		this.context = context;
		this.businessIds = business;
		this.shops = shops;
	}

	public ShopMode getShop(int position) {
		return shops.get(position);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return getShop(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatusViewHolder holder;
		if (null != convertView) {
			holder = (StatusViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_list2_item_layout, null);
			holder = new StatusViewHolder();
			holder.firstIcon = (ImageView) convertView
					.findViewById(R.id.shop_info_first_imageX);
			holder.firstLabel = (TextView) convertView
					.findViewById(R.id.shop_info_first_textX);
			holder.secondIcon = (ImageView) convertView
					.findViewById(R.id.shop_info_second_imageX);
			holder.thirdIcon = (ImageView) convertView
					.findViewById(R.id.shop_info_second_commonX);
			holder.secondLabel = (TextView) convertView
					.findViewById(R.id.shop_info_second_textX);
			convertView.setTag(holder);
		}
		ShopMode shop = shops.get(position);
		String photoUrl = shop.getPhoto_url();
		// A new loader is created for every bind.
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.loadImage(context, holder.firstIcon, photoUrl, ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_ROUND);
		holder.firstLabel.setText(shop.getName());
		// The rating is truncated toward zero, e.g. 3.8 becomes 3.
		int rate = Double.valueOf(shop.getAvg_rating()).intValue();
		ImageView star = holder.secondIcon;
		// The resource is set again on every bind before its drawable's level is changed to the
		// truncated rating, so a recycled row does not keep another shop's level.
		star.setImageResource(R.drawable.level_one_star);
		star.getDrawable().setLevel(rate);
		// The distance is shown as given, followed by "m".
		holder.secondLabel.setText(shop.getDistance() + "m");
		// The two branches choose between different icons, and setting one in both cases
		// overwrites whatever a recycled row showed.
		if (businessIds.contains(Integer.valueOf(shop.getBusiness_id()))) {
			holder.thirdIcon.setImageResource(R.drawable.big_list_abnormal);
		} else {
			holder.thirdIcon
					.setImageResource(R.drawable.big_list_data_abnormality);
		}
		return convertView;
	}

}
