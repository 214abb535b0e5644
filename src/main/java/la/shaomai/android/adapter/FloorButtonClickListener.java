/*
 * Routes taps on a floor row's two side buttons, reading the row's FloorViewHolder from the button
 * tag that ShopFloorAdapter.getView sets on each bind.
 */
package la.shaomai.android.adapter;

import android.content.Intent;
import android.view.View;

import la.shaomai.android.R;
import la.shaomai.android.activity.my.mall.FloorInfoActivity;

class FloorButtonClickListener implements View.OnClickListener {
	final ShopFloorAdapter outer ;
		FloorButtonClickListener(ShopFloorAdapter shopFloorAdapter){
			this.outer = shopFloorAdapter ;
		}
		@Override
		public void onClick(View v) {
			
			FloorViewHolder holder = (FloorViewHolder) v.getTag();
			switch(v.getId()){
			
				// Info closes any opened row, then opens FloorInfoActivity with the floor picture,
				// number and id.
				case R.id.item_floor_info_btn:
					if(outer.openedView != null){
						outer.scrollToPage(outer.openedView, View.FOCUS_LEFT);
						outer.openedView = null;
					}
					Intent intent = new Intent(outer.activity, FloorInfoActivity.class);
					intent.putExtra("pic",holder.picUrl);
					intent.putExtra("floorNum", holder.floorNum);
					intent.putExtra("storeFloorid", holder.floorId);
					outer.activity.startActivity(intent);
					break;
					
				// Delete only shows the confirmation popup; the request is sent from there.
				case R.id.item_floor_delete_btn:
					outer.showDeleteConfirm(holder);
					break;
			}
			
		}
		
	}
