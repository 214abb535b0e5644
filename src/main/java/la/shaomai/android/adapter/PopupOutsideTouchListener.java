/*
 * Dismisses the given popup on any touch of the view it is attached to, then returns false so the
 * touch still reaches that view.
 */
package la.shaomai.android.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupOutsideTouchListener implements View.OnTouchListener {
	final AddressListAdapter outer ;
		private final PopupWindow popup ;
		PopupOutsideTouchListener(AddressListAdapter adapter, PopupWindow popup){
			this.outer = adapter ;
			this.popup = popup ;
		}
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if(popup!=null){
				popup.dismiss();
			}
			return false;
		}
		
	}
