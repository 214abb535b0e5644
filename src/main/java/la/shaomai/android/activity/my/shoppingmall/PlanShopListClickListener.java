/*
 * Opens MallShopListActivity for the floor selected in MallPlanActivity. It passes the whole
 * floors list plus the selected floor's number and id, both read from the adapter at the stored
 * position.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import la.shaomai.android.activity.my.mall.MallShopListActivity;

class PlanShopListClickListener implements View.OnClickListener {

	final MallPlanActivity activity;
	
	PlanShopListClickListener(MallPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, MallShopListActivity.class);
		// The cast requires activity.floors to be a Serializable list at run time, or it throws.
		i.putExtra("list", (Serializable) activity.floors);
		i.putExtra("floorNum", activity.adapter.getItem(activity.position).getFloorNum());
		i.putExtra("storeFloorId", activity.adapter.getItem(activity.position).getId());
		activity.startActivity(i);
	}
}
