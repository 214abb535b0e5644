/*
 * Opens MyShopActivity for the tapped shop, passing its id, name and permissions as extras. The
 * fastjson permission array is copied into an ArrayList<String> because putStringArrayListExtra
 * takes that type. A shop with null permissions sends an empty list rather than no extra.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import la.shaomai.android.activity.my.myshop.MyShopActivity;

class ShopListItemClickListener implements AdapterView.OnItemClickListener {
	final My_ShopListActivity activity;

	ShopListItemClickListener(My_ShopListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        Intent intent = new Intent(activity,MyShopActivity.class);
		intent.putExtra("shopid", activity.shopAdapter.getItem(position).getId());
		intent.putExtra("shopname", activity.shopAdapter.getItem(position).getName());
		ArrayList<String> permission =new ArrayList<String>();  
		if (null!=activity.shopAdapter.getItem(position).getPermission()) {
			for (int i = 0; i < activity.shopAdapter.getItem(position).getPermission().size(); i++) {
				
				permission.add(activity.shopAdapter.getItem(position).getPermission().getString(i));
			}
		}
		   
	        intent.putStringArrayListExtra("permission", permission);     //传递集合获取方式不同
			activity.startActivity(intent);
		}
}
