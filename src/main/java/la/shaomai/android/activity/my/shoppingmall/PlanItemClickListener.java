/*
 * Selecting a floor row stores its index in MallPlanActivity and rebinds the list, so PlanAdapter
 * moves the highlight and loads the plan image for the new row.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;
import android.widget.AdapterView;

class PlanItemClickListener implements AdapterView.OnItemClickListener {

	final MallPlanActivity activity;
	
	PlanItemClickListener(MallPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		activity.position = position;
		activity.adapter.notifyDataSetChanged();
	}
}
