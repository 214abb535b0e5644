/*
 * Closes the delete popup and slides any opened floor row shut when the popup's cancel icon is
 * tapped.
 */
package la.shaomai.android.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ShopFloorAdapter outer ;
		CancelClickListener(ShopFloorAdapter outer){
			this.outer = outer ;	
		}
		@Override
		public void onClick(View arg0) {
			outer.dismissOpenedMenu();
		}
		
	}
