/*
 * Opens a detail screen for the tapped search result. A Bundle carries its coordinates, address,
 * name, phone, photo, first region, city and type "f". Shops whose business id is in
 * activity.items go to ShopDetailActivity, and all others go to CommonMapActivity with the same
 * extras.
 */
package la.shaomai.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.bean.ShopInfo.ShopMode;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;
	
	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ShopMode shopMode = activity.shops.get(position);
		Intent intent;
		Bundle bundle = new Bundle();
		// The business id is boxed to an Integer before the membership test on items.
		if (activity.items.contains(Integer.valueOf(shopMode
				.getBusiness_id()))) {
			intent = new Intent(activity,
					ShopDetailActivity.class);
			// Latitude and longitude arrive as strings and are parsed here; a non-numeric value
			// throws NumberFormatException.
			bundle.putDouble("latitude", Double.parseDouble(shopMode
					.getLatitude()));
			bundle.putDouble("longitude", Double.parseDouble(shopMode
					.getLongitude()));
			bundle.putString("address", shopMode.getAddress());
			bundle.putString("shopname", shopMode.getName());
			bundle.putString("phone", shopMode.getTelephone());
			bundle.putString("photo", shopMode.getPhoto_url());
			bundle.putString("type", "f");
			// Only the first region is passed, and an empty regions list makes get(0) throw.
			bundle.putString("region", shopMode.getRegions().get(0));
			bundle.putString("city", shopMode.getCity());
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			// This branch builds the same extras; only the target activity differs.
			intent = new Intent(activity,
					CommonMapActivity.class);
			bundle.putDouble("latitude", Double.parseDouble(shopMode
					.getLatitude()));
			bundle.putDouble("longitude", Double.parseDouble(shopMode
					.getLongitude()));
			bundle.putString("address", shopMode.getAddress());
			bundle.putString("shopname", shopMode.getName());
			bundle.putString("phone", shopMode.getTelephone());
			bundle.putString("photo", shopMode.getPhoto_url());
			bundle.putString("region", shopMode.getRegions().get(0));
			bundle.putString("city", shopMode.getCity());
			bundle.putString("type", "f");
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
