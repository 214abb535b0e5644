/*
 * Turns touches on a floor row's HorizontalScrollView into open, close and tap actions, sharing
 * openedView and clickSuppressed with ShopFloorAdapter.
 */
package la.shaomai.android.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import la.shaomai.android.activity.my.mall.ShopAdminActivity;
import la.shaomai.android.activity.my.shoppingmall.FloorManageActivity;

class FloorTouchListener implements View.OnTouchListener {
		/**
		 * X of the last accepted ACTION_DOWN; reset to 0 once a row opens.
		 */
		private float downX ;
		final ShopFloorAdapter outer ;
		FloorTouchListener(ShopFloorAdapter outer){
			this.outer = outer ;
			downX = 0 ;
		}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			switch (event.getAction()){
			
				// A down while any row is open only closes that row and is consumed;
				// clickSuppressed then makes the following up skip the row tap.
				case MotionEvent.ACTION_DOWN:
					if(outer.openedView != null){
						outer.scrollToPage(outer.openedView, View.FOCUS_LEFT);
						outer.openedView = null;
						outer.suppressClick = true;
						outer.clickSuppressed = true;
						return true;
					}
					downX = event.getX();			
					break;
					
				case MotionEvent.ACTION_UP:
					
					HorizontalScrollView hv = (HorizontalScrollView) view;
					
					// A leftward drag of more than 50 pixels opens the row: down at 300 and up at
					// 240 gives 300 > 290, so it opens; up at 260 gives 300 > 310, false, so it
					// snaps back.
					if(downX > event.getX() + 50){
						downX = 0;
						outer.scrollToPage(hv, View.FOCUS_RIGHT);
						outer.openedView = hv;
					}
					else{
						outer.scrollToPage(hv, View.FOCUS_LEFT);
						// The activity is cast to ShopAdminActivity for the store id and state, so
						// the adapter must belong to that activity.
						if(!outer.clickSuppressed){
							Intent intent = new Intent(outer.activity, FloorManageActivity.class);
							FloorViewHolder holder = (FloorViewHolder) view.getTag();
							intent.putExtra("id",holder.floorId );
							intent.putExtra("storeid", ((ShopAdminActivity)outer.activity).storeId);
							intent.putExtra("storeState", ((ShopAdminActivity)outer.activity).storeState);
							intent.putExtra("floorNum",holder.floorNum);
							outer.activity.startActivity(intent);
						}
						else{
							outer.clickSuppressed = false;
						}
					}
					break;
			}
			// Returning false lets the HorizontalScrollView still handle the drag itself.
			return false ;
		}
		
	}
