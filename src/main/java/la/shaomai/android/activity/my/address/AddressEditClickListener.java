/*
 * Opens the add-or-update address screen for one row of the address list. It passes that row's
 * Address in a Bundle under the key "address", which needs Address to be Serializable.
 */
package la.shaomai.android.activity.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import la.shaomai.android.bean.Address;

class AddressEditClickListener implements View.OnClickListener {
	final AddressListAdapter adapter;
	private final Address address;

	AddressEditClickListener(AddressListAdapter adapter, Address address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.activity,
				AddorUpdateAddressActivity.class);
		Bundle bundel = new Bundle();
		bundel.putSerializable("address", this.address);
		intent.putExtras(bundel);
		this.adapter.activity.startActivity(intent);
	}
}
