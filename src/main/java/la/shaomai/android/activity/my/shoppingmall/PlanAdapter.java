/*
 * Binds floor rows of the mall plan list in MallPlanActivity. The row whose index equals the
 * activity's selected position gets the active background and loads its plan image into the
 * activity's shared planImage view. Every other row gets the normal background. Floors above zero
 * read like "3F", and the rest read like "B2" for -2, so floor 0 shows "B0".
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Context;

import com.squareup.picasso.Picasso;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.mymall.MallPlanInfo;

class PlanAdapter extends ListHelperAdapter {

	final MallPlanActivity activity;
	
	PlanAdapter(MallPlanActivity activity, Context context, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	protected void bindItem(AdapterHelper holder, MallPlanInfo item) {

		if (holder.getPosition() == activity.position) {
			holder.setBackgroundRes(
					R.id.activity_myplan_item_floor_left,
					R.drawable.activity_my_plan_floor_item_active_bg);
			// The image URL is the item's pic path with "/store600.jpg" appended, and
			// default_package is shown until it loads.
			Picasso.with(activity)
					.load(item.getPic() + "/store600.jpg")
					.placeholder(R.drawable.default_package)
					.into(activity.planImage);
		} else {
			holder.setBackgroundRes(
					R.id.activity_myplan_item_floor_left,
					R.drawable.activity_my_plan_floor_item_normal_bg);
		}
		if (item.getFloorNum() > 0) {
			holder.setText2(R.id.activity_myplan_item_floor_left, item.getFloorNum() + "F");
		} else {
			holder.setText2(R.id.activity_myplan_item_floor_left, "B" + (-item.getFloorNum()));
		}
	}

	@Override
	protected void convert(AdapterHelper holder, Object data) {
		bindItem(holder, (MallPlanInfo) data);
	}
}
