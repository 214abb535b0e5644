package la.shaomai.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import la.shaomai.android.activity.my.address.AddorUpdateAddressActivity;

// Address menu: the set-as-default item and the edit item both open the address's edit page, where its default box is.
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final AddressListAdapter adapter;
	private final SlideItemHolder holder;

	MenuItemClickListener(AddressListAdapter adapter, SlideItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(adapter.activity, AddorUpdateAddressActivity.class);
		intent.putExtra("address", adapter.addresses.get(holder.position));
		adapter.activity.startActivity(intent);
	}
}
