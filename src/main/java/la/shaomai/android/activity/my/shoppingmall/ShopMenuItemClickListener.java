/*
 * Carries out the menu choice from the popup built by ShopMenuClickListener. It reads mall details
 * from the activity's store field and the floor list from its floors field. Position 0 opens the
 * mall plan, 1 the map, 2 the dialer and 3 the parking lot list; any other position does nothing.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.my.mall.ParkingLotListActivity;

class ShopMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ShopMenuClickListener listener;

	ShopMenuItemClickListener(ShopMenuClickListener shopMenuClickListener) {
		listener = shopMenuClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			Intent intent = new Intent(listener.activity,
					MallPlanActivity.class);
			intent.putExtra("storeid", listener.activity.store.getId());
			// The list travels as a Serializable extra, so its runtime type must be serializable;
			// ShopFloorsHandler fills it with an ArrayList.
			intent.putExtra("list", (Serializable) listener.activity.floors);
			listener.activity.startActivity(intent);
			break;
		case 1:
			Intent intent2 = new Intent(listener.activity,
					CommonMapActivity.class);
			Bundle bundle = new Bundle();
			// The map screen gets businessId -1 and the ismall/isshop flags along with the mall's
			// location, contact and picture fields.
			bundle.putInt("businessId", -1);
			bundle.putInt("id", Integer.valueOf(listener.activity.store.getId()));
			bundle.putDouble("latitude", listener.activity.store.getLatitude());
			bundle.putDouble("longitude",
					listener.activity.store.getLongitude());
			bundle.putString("address", listener.activity.store.getAddress());
			bundle.putString("shopname", listener.activity.store.getStoreName());
			bundle.putString("phone", listener.activity.store.getPhone());
			bundle.putString("photo", listener.activity.store.getPic());
			bundle.putString("region", listener.activity.store.getRegion());
			bundle.putString("city", listener.activity.store.getCity());
			intent2.putExtra("ismall", true);
			intent2.putExtra("isshop", false);
			intent2.putExtras(bundle);
			listener.activity.startActivity(intent2);
			break;
		case 2:
			// ACTION_DIAL only prefills the dialer with the number, so no call permission is
			// involved; the NEW_TASK flag is set as well.
			Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + listener.activity.store.getPhone()));
			intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			listener.activity.startActivity(intent3);
			break;
		case 3:
			Intent intent4 = new Intent(listener.activity,
					ParkingLotListActivity.class);
			listener.activity.startActivity(intent4);
			break;
		default:
			break;
		}
	}
}
