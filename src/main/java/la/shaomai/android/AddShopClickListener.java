/*
 * Click handler for a MyDealActivity view that opens AddshopActivity and then finishes
 * MyDealActivity, so Back from the new screen does not return to it.
 */
package la.shaomai.android;

import android.content.Intent;
import android.view.View;

import la.shaomai.android.activity.my.myshop.AddshopActivity;

class AddShopClickListener implements View.OnClickListener {
	final MyDealActivity activity;

	AddShopClickListener(MyDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity,
				AddshopActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
