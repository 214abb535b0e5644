/*
 * Binds each signature dish, kept as a raw JSON object, to item_shop_food: its "name" as the text
 * and its "pic" base URL plus "/preview.jpg" as the image, with default_image as the fallback.
 */
package la.shaomai.android.activity.main;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;

/**
 * The shop page's signature dishes: picture and name.
 */
class ShopFoodAdapter extends ListHelperAdapter<JSONObject> {
	ShopFoodAdapter(Context context) {
		super(context, R.layout.item_shop_food);
	}

	@Override
	protected void convert(AdapterHelper helper, JSONObject item) {
		helper.setText2(R.id.tv_detail_food_name, item.getString("name"));
		helper.setImageUrl(R.id.iv_detail_iv, item.getString("pic") + "/preview.jpg", R.drawable.default_image);
	}
}
