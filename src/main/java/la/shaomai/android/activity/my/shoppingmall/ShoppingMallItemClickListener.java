/*
 * Opens the details screen for the tapped mall and passes its StoreEntity as the mall extra.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShoppingMallItemClickListener implements AdapterView.OnItemClickListener {
	final ShoppingMallListActivity activity;

	ShoppingMallItemClickListener(ShoppingMallListActivity shoppingMallListActivity) {
		activity = shoppingMallListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ShopMallDetailsActivity.class);
		// The tapped position is treated as one past the data index, e.g. position 1 reads the
		// first entry.
		intent.putExtra("mall", activity.adapter.getData()
				.get(position - 1));
		activity.startActivity(intent);
	}
}
