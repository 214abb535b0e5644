/*
 * Click handler that asks AddressListAdapter to delete the address held by the row's
 * SlideItemHolder, passing the holder itself.
 */
package la.shaomai.android.adapter;

import android.view.View;

class AdapterClickListener implements View.OnClickListener {
	final AddressListAdapter adapter;
	private final SlideItemHolder item;

	AdapterClickListener(final AddressListAdapter adapter,
			final SlideItemHolder item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteAddress(item);
	}
}
