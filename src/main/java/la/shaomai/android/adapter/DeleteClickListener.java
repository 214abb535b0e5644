/*
 * Routes a tap on an address row's delete button to the address adapter's delete popup; the tapped
 * view's tag must be that row's SlideItemHolder, and taps on any other view id are ignored.
 */
package la.shaomai.android.adapter;

import android.view.View;

import la.shaomai.android.R;

class DeleteClickListener implements View.OnClickListener {
	final AddressListAdapter adapter;

	DeleteClickListener(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		SlideItemHolder holder = (SlideItemHolder) view.getTag();

		switch (view.getId()) {
		case R.id.item_delete_button:
			adapter.showDeletePopup(holder);
			break;
		default:
			break;
		}
	}
}
