/*
 * Lists MyShaopiaoEntity items with shop and user images, a formatted value, a minimum-spend
 * condition and a check mark. Which rows show the check mark comes from a static map keyed by
 * position and exposed through getCheckedStates. Other code sets those flags, and getView only
 * reads them.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.R;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

public class ShaopiaoAdapter2 extends BaseAdapter {
	private List<MyShaopiaoEntity> entities;
	private Context context;
	
	/**
	 * Static, so all instances share one map, and entries are keyed by list position rather than
	 * by entity.
	 */
	private static Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public ShaopiaoAdapter2(List<MyShaopiaoEntity> entities,
			Context context) {
		super();
		this.entities = entities;
		this.context = context;
	}

	/**
	 * Returns the live map itself; changes made through it show on the next getView for those
	 * positions.
	 */
	public static Map<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShaopiaoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_shaopiao_item, null);

			holder = new ShaopiaoViewHolder(this);
			holder.shopImage = (ImageView) convertView
					.findViewById(R.id.shopiao_shop_image);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.shopiao_shopName);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.shopiao_text);
			holder.userImage = (ImageView) convertView
					.findViewById(R.id.shopiao_user_image);
			holder.conditionText = (TextView) convertView
					.findViewById(R.id.shopiao_condition);
			holder.checkedMark = (ImageView) convertView
					.findViewById(R.id.shopiao_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ShaopiaoViewHolder) convertView.getTag();
		}
		
		// The 0.00 pattern gives two decimals, so a value of 5 shows as 5.00, for both the value
		// and the minimum spend.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		MyShaopiaoEntity shaopiaoEntity = entities.get(position);
		holder.shopName.setText(shaopiaoEntity.getShop_name());
		holder.valueText.setText(decimalFormat.format(shaopiaoEntity.getValue()));
		holder.conditionText.setText("使用条件:最低消费:" + decimalFormat.format(shaopiaoEntity.getMin_consume())
				+ "可使用烧票抵用");

		ImageLoader loader = new  ImageLoader();
		// Both images load their address with "/preview.jpg" appended and are drawn fully rounded.
		loader.load( context , 
				holder.shopImage, shaopiaoEntity.getShop_image() + "/preview.jpg", 
				LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND , ROUNDANGLE.ALL_ROUND);
		loader.load( context , 
				holder.userImage, shaopiaoEntity.getUser_image() + "/preview.jpg", 
				LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND , ROUNDANGLE.ALL_ROUND);

		// Each shown position needs an entry in the map, because its Boolean is unboxed directly.
		// Unchecked rows use INVISIBLE, so the mark keeps its space in the layout.
		if (checkedStates.get(position))
			holder.checkedMark.setVisibility(View.VISIBLE);
		else
			holder.checkedMark.setVisibility(View.INVISIBLE);
		
		return convertView;
	}
}
