/*
 * Click listener that forwards every click on its view to the adapter's dismissPopup method.
 */
package la.shaomai.android.adapter;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {
	final AddressListAdapter target;
	
	ForwardingClickListener( AddressListAdapter target){
		this.target = target;
	}
	
	@Override
	public void onClick(View v) {
		target.dismissPopup();
	}

}
