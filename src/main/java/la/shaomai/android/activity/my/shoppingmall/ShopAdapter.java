/*
 * Binds each MyMallShopInfo row of FloorManageActivity: preview image, title, address, manager
 * name and recommend state. It also wires the row's click listeners. Each bind creates new
 * RecommendToggleClickListener, DeleteShopClickListener and ShopItemClickListener objects holding
 * this adapter and the row's item, so the buttons act on the item last bound to that row. The edit
 * button reuses the activity itself as its listener.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Context;
import android.widget.RelativeLayout;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.mymall.MyMallShopInfo;

class ShopAdapter extends ListHelperAdapter {

	final FloorManageActivity activity;
	
	ShopAdapter(FloorManageActivity activity, Context context, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	protected void bindItem(AdapterHelper holder, MyMallShopInfo item) {

		RelativeLayout itemView = (RelativeLayout) holder
				.getView(R.id.activity_floor_manage_listview_onfloor_item);

		// The image URL is the photo path with "/preview.jpg" appended, and default_package_small
		// serves as the placeholder.
		holder.setImageUrl(
				R.id.activity_floor_manage_listview_onfloor_item_image,
				item.getPhoto_url() + "/preview.jpg",
				R.drawable.default_package_small);

		// storeSign 1 shows the recommended tip and offers "取消"; any other value hides the tip and
		// offers "推荐". This matches the toggle in RecommendToggleClickListener.
		if (item.getStoreSign() == 1) {
			holder.setVisible(
					R.id.activity_floor_manage_listview_onfloor_item_tip, true);
			holder.setText2(
					R.id.activity_floor_manage_listview_onfloor_item_recommend,
					"取消");
		} else {
			holder.setText2(
					R.id.activity_floor_manage_listview_onfloor_item_recommend,
					"推荐");
			holder.setVisible(
					R.id.activity_floor_manage_listview_onfloor_item_tip, false);
		}

		holder.setOnClickListener2(
				R.id.activity_floor_manage_listview_onfloor_item_recommend,
				new RecommendToggleClickListener(this, item));
		holder.setOnClickListener2(
				R.id.activity_floor_manage_listview_onfloor_item_delete,
				new DeleteShopClickListener(this, item, holder));
		holder.setOnClickListener2(R.id.rl_shop_edit, activity);
		holder.setText2(R.id.activity_floor_manage_listview_onfloor_item_desc,
				"商铺位置:" + item.getShopAddress());
		holder.setText2(
				R.id.activity_floor_manage_listview_onfloor_item_manager, "店长:"
						+ item.getNickname());

		holder.setText2(R.id.activity_floor_manage_listview_onfloor_item_title,
				item.getName());
		
		itemView.setOnClickListener(new ShopItemClickListener(this, item));
	}

	@Override
	protected void convert(AdapterHelper holder, Object data) {
		bindItem(holder, (MyMallShopInfo) data);
	}
}
