/*
 * Sends the delete request for the floor row it was built with when the popup's confirm button is
 * tapped; the response goes to DeleteFloorResponseHandler.
 */
package la.shaomai.android.adapter;

import android.view.View;

/**删除确认*/
class DeleteConfirmClickListener implements View.OnClickListener {
		private final FloorViewHolder holder ;
		final ShopFloorAdapter outer ;
		DeleteConfirmClickListener(ShopFloorAdapter shopFloorAdapter, FloorViewHolder holder){
			this.outer = shopFloorAdapter ;
			this.holder = holder ;
		}
		
		@Override
		public void onClick(View arg0) {
			
			outer.deleteFloor(holder);
		}
		
}
