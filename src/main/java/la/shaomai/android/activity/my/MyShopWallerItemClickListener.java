/*
 * Opens MyShopWallerDetailsActivity for the tapped shop wallet row, passing the row's shop id as
 * the "shopid" extra. The item is looked up in activity.shopAdapter by the click position, so the
 * position must index that adapter's data directly.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import la.shaomai.android.activity.my.shopwaller.MyShopWallerDetailsActivity;

class MyShopWallerItemClickListener implements AdapterView.OnItemClickListener {
	final MyShopWallerActivity activity;

	MyShopWallerItemClickListener(MyShopWallerActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intent = new Intent(activity,MyShopWallerDetailsActivity.class);
			intent.putExtra("shopid", activity.shopAdapter.getItem(position).getId());
			activity.startActivity(intent);
		}
}
