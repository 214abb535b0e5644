/*
 * Binds ShopMode3 shops into rows with a photo, name, address, distance in kilometres, a five-star
 * rating and a confirmation icon. Row views are cached in a ShopMode3ViewHolder kept in each
 * view's tag. The rating is formatted to one decimal and split into its whole and tenths digits,
 * which decide full, half and empty stars. The confirm value decides both which photo URL is
 * loaded and which icon is shown.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import la.shaomai.android.R;
import la.shaomai.android.bean.ShopMode3;
import la.shaomai.android.scene.ILoader;
import la.shaomai.android.scene.ImageLoader;

public class ShopMode3Adapter extends BaseAdapter {

	private List<ShopMode3> shops;
	private Context context;
	private ImageLoader imageLoader;

	public ShopMode3Adapter(Context context, List<ShopMode3> shops) {
		this.context = context;
		this.shops = shops;
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are read straight from the shops list by position; getItem exposes none.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ShopMode3ViewHolder holder;
		
		if (null != convertView) {
			holder = (ShopMode3ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shoplist3_item_layout, null);
			holder = new ShopMode3ViewHolder(this);
			holder.photoView = (ImageView) convertView.findViewById(R.id.shop_list3_item_shop_photoX);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop_list3_item_shop_nameX);
			holder.confirmView = (ImageView)convertView.findViewById(R.id.shop_list3_item_confirm_photo);
			holder.addressView = (TextView)convertView.findViewById(R.id.shop_list3_item_shop_addr);
			holder.distanceView = (TextView)convertView.findViewById(R.id.shop_list3_item_shop_distance);
			holder.star1 = (ImageView) convertView
					.findViewById(R.id.detail_star1);
			holder.star2 = (ImageView) convertView
					.findViewById(R.id.detail_star2);
			holder.star3 = (ImageView) convertView
					.findViewById(R.id.detail_star3);
			holder.star4 = (ImageView) convertView
					.findViewById(R.id.detail_star4);
			holder.star5 = (ImageView) convertView
					.findViewById(R.id.detail_star5);
			convertView.setTag(holder);
		}
		
		ShopMode3 shop = shops.get(position);
		String photo_url = shop.getPhoto_url();
		holder.nameView.setText(shop.getName());
		holder.addressView.setText(shop.getAddress());
		
		// The distance is blanked when it is 0 or when either coordinate is exactly 0.
		if(shop.getJuli()==0
				||shop.getLongitude().doubleValue()==0
				||shop.getLatitude().doubleValue()==0){
			holder.distanceView.setText("");
		}else{
			DecimalFormat dec = new DecimalFormat("0.00");
			// The value is divided by 1000 to get kilometres, e.g. 1234 gives 1.234, shown as
			// "1.23km".
			float kmDistance = shop.getJuli()*1.0f/1000;
			holder.distanceView.setText(dec.format(kmDistance) + "km");
		}
		
		ImageView[] stars = {holder.star1,holder.star2,holder.star3,holder.star4,holder.star5};
		// Locale.US fixes "." as the decimal separator, so the split below always yields two
		// parts; a comma separator would leave ratingStrings[1] missing.
		DecimalFormat dec = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		String rating = dec.format(shop.getAvg_rating());
		// For example, 3.5 gives "3.5", so firstNum is 3 and secondNum is 5: three full stars, a
		// half fourth star and an empty fifth. 4.0 gives four full stars and an empty fifth.
		String[] ratingStrings = rating.split("\\.");
		int firstNum = Integer.parseInt(ratingStrings[0]);
		int secondNum = Integer.parseInt(ratingStrings[1]);
		
		
		// Every star is set on every bind so a recycled row never keeps another shop's stars; a
		// rating of 5 or more fills all five.
		for(int i=0;i<stars.length;i++){
			if(firstNum>i){
				stars[i].setImageDrawable(context.getResources().getDrawable(R.drawable.green_star));
			}else if(firstNum==i&&secondNum>0){
				stars[i].setImageDrawable(context.getResources().getDrawable(R.drawable.big_half_star));
			}else{
				stars[i].setImageDrawable(context.getResources().getDrawable(R.drawable.big_star));
			}
		}
		
		// Only "1" and "0" are handled; any other value updates neither the photo nor the icon, so
		// a recycled row keeps what it showed before.
		if("1".equals(shop.getConfirm())){
			//确认状态为1时加载"/preview.jpg"地址的图片，并显示对应的标识
			imageLoader.loadImage(context,
					holder.photoView, 
					photo_url+"/preview.jpg", 
					ILoader.LOADER_TYPE.LIST_GENERAL, 
					ILoader.DRWABLE.SMALL_LOADING_ROUND);

			holder.confirmView.setImageResource(R.drawable.big_list_abnormal);
		}else if("0".equals(shop.getConfirm())){
			//确认状态为0时加载原地址的图片，并显示对应的标识
			imageLoader.loadImage(context,
					holder.photoView, 
					photo_url, 
					ILoader.LOADER_TYPE.LIST_GENERAL, 
					ILoader.DRWABLE.SMALL_LOADING_ROUND);
			
			holder.confirmView.setImageResource(R.drawable.big_list_data_abnormality);
		}
		return convertView;
	}

}
