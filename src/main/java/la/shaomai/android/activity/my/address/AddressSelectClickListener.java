/*
 * Returns the tapped address to the calling screen only when its isOK equals 1. It finishes with
 * result code 101, putting the Address under "myaddress" and the activity's distance under
 * "money". Taps on any other row do nothing.
 */
package la.shaomai.android.activity.my.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import la.shaomai.android.bean.Address;

class AddressSelectClickListener implements AdapterView.OnItemClickListener {
	final ShippingSelectAddressActivity activity;

	AddressSelectClickListener(ShippingSelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.adapter.getData().get(position).getIsOK() == 1) {
			Intent intent = new Intent();
			intent.putExtra("myaddress",
					activity.adapter.getData().get(position));
			intent.putExtra("money", activity.distance);
			activity.setResult(101, intent);
			activity.finish();
		}
	}
}
