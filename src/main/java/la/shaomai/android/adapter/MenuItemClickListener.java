package la.shaomai.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import la.shaomai.android.activity.my.address.AddorUpdateAddressActivity;

// 地址菜单: 设为默认地址 and 编辑地址 both open the address's edit page, where its default box is.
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
