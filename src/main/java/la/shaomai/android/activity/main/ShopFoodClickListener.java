/*
 * Opens FoodDetailActivity for the tapped dish, taking it from the shop page's food adapter by
 * list position and passing its id, name and description.
 */
package la.shaomai.android.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

import la.shaomai.android.FoodDetailActivity;

/**
 * A signature dish opens its photos.
 */
class ShopFoodClickListener implements AdapterView.OnItemClickListener {
	final ShopDetailActivity activity;

	ShopFoodClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject food = activity.foodAdapter.getItem(position);
		Intent intent = new Intent(activity, FoodDetailActivity.class);
		// getIntValue yields 0 when "id" is absent. A missing "des" is passed as an empty string
		// rather than null, while a missing name is passed as null.
		intent.putExtra("goodsId", food.getIntValue("id"));
		intent.putExtra("desc", food.getString("des") == null ? "" : food.getString("des"));
		intent.putExtra("name", food.getString("name"));
		activity.startActivity(intent);
	}
}
