/*
 * Binds one mall floor to a list row. It sizes the row's frames from the activity's contentWidth,
 * labels the floor, loads up to three shop pictures and joins the shop names into one line. Rows
 * arrive through convert as plain objects and are cast to ShopsAndFloor.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.mymall.MallShop;
import la.shaomai.android.bean.mymall.ShopsAndFloor;

/**
   * 楼层适配器
   */
 class MallFloorAdapter extends ListHelperAdapter {
	final ShopMallDetailsActivity activity;
	MallFloorAdapter(ShopMallDetailsActivity shopMallDetailsActivity, Context context,
				int itemLayoutRes) {
			super(context, itemLayoutRes);
			activity = shopMallDetailsActivity;
		}

 	protected void bindFloor(AdapterHelper helper, ShopsAndFloor dataItem) {
 	
		// 设置布局的大小
			FrameLayout view = helper.getView(R.id.main_layout);
		
			// The main frame is four sixths of contentWidth wide and half of contentWidth tall,
			// e.g. 400 x 300 px when contentWidth is 600.
			LayoutParams params = new LayoutParams(
					activity.contentWidth * 4 / 6,
					activity.contentWidth / 2);
			view.setLayoutParams(params);
			
			LinearLayout left = helper.getView(R.id.left_layout);
			// The left column is two sixths wide, 200 px at 600, and shares the main frame's
			// height.
			LayoutParams params2 = new LayoutParams(
					activity.contentWidth * 2 / 6, activity.contentWidth / 2);
			left.setLayoutParams(params2);

			ImageView top = helper.getView(R.id.top_img);
			LayoutParams params3 = new LayoutParams(
					activity.contentWidth * 2 / 6, activity.contentWidth / 2 / 2);
			top.setLayoutParams(params3);

			ImageView bottom = helper.getView(R.id.bottom_img);
			// Width is contentWidth minus the four sixths, so integer-division leftovers land
			// here; e.g. 601 gives 601 - 400 = 201, not 200.
			LayoutParams params4 = new LayoutParams(activity.contentWidth
					- activity.contentWidth * 4 / 6, activity.contentWidth / 2 / 2);
			bottom.setLayoutParams(params4);
			left.setPadding(DpToPxUtils.dipTopx(activity, 2), 0, 0, 0);
			top.setPadding(0, 0, 0, DpToPxUtils.dipTopx(activity,2));
			// Negative floor numbers read as basements: -2 shows B2, 0 shows 0F and 3 shows 3F.
			if (dataItem.getFloorNum() < 0) {
				helper.setText(R.id.tv, "B" + (-dataItem.getFloorNum()));
			} else {
				helper.setText(R.id.tv, dataItem.getFloorNum() + "F");
			}
		
			// 设置图片
			if (dataItem.getList().size() > 2) {
				// The first shop fills the large image at the 400 size, and the second and third
				// fill the small ones at 200; shops past the third get no picture, and an empty
				// list sets none.
				helper.setImageUrl(
						R.id.main_img,
						dataItem.getList().get(0).getShopPic() + "/shop400.jpg"
								,
						R.drawable.store_img2);
				helper.setImageUrl(R.id.top_img,
						dataItem.getList().get(1).getShopPic() + "/shop200.jpg",
						R.drawable.store_img1);
				helper.setImageUrl(
						R.id.bottom_img,
						dataItem.getList().get(2).getShopPic() + "/shop200.jpg",
						R.drawable.store_img1);
			} else if (dataItem.getList().size() == 2) {
				helper.setImageUrl(
						R.id.main_img,
						dataItem.getList().get(0).getShopPic() + "/shop400.jpg", R.drawable.store_img2);
				helper.setImageUrl(R.id.top_img,
						dataItem.getList().get(1).getShopPic() + "/shop200.jpg",
						R.drawable.store_img1);
			} else if (dataItem.getList().size() == 1) {
				helper.setImageUrl(
						R.id.main_img,
						dataItem.getList().get(0).getShopPic() + "/shop400.jpg", R.drawable.store_img2);
			}
			// Names are joined by commas with no trailing one, e.g. A, B, C gives A,B,C; an empty
			// list leaves the text empty.
			String shopName = "";
			for (int j = 0; j < dataItem.getList().size(); j++) {
				if (j == dataItem.getList().size() - 1) {

					shopName += dataItem.getList().get(j).getShopName();
				} else {
					shopName += dataItem.getList().get(j).getShopName() + ",";
				}
			}
			helper.setText(R.id.shopname, shopName);

		}
	@Override
		protected void convert(AdapterHelper helper, Object item) {
			bindFloor(helper,(ShopsAndFloor) item);
		}
	}
