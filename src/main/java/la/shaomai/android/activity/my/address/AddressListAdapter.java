/*
 * Binds each Address to a row of the address picker: name, phone, and a detail line joining city,
 * region and street. The detail line gets a red "[默认]" prefix when state is 1. Rows whose isOK is
 * 0 show the not-supported markers. Each row's edit button gets a listener that opens the edit
 * screen for that row's address.
 */
package la.shaomai.android.activity.my.address;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.Address;

class AddressListAdapter extends ListHelperAdapter<Address> {
	final ShippingSelectAddressActivity activity;

	AddressListAdapter(ShippingSelectAddressActivity activity,
			Context context, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	protected void bindItem(AdapterHelper helper, final Address address) {
		helper.setText2(R.id.address_manage_name, address.getName());
		helper.setText2(R.id.address_list_mobile, address.getPhone());

		// The parts are joined with no separator, and a null part becomes the text "null".
		String addressDetail = address.getCity() + address.getRegions()
				+ address.getAddress();
		// States other than 0 and 1 do not set the detail text at all.
		switch (address.getState()) {
		case 1:
			// default address gets a highlighted "[默认]" prefix
			SpannableString spannableString = new SpannableString(
					"[默认]" + addressDetail);
			TextAppearanceSpan span = new TextAppearanceSpan(this.activity,
					R.style.text_red);
			// Characters 0 to 4 are exactly the four characters of "[默认]", so only the prefix is
			// red.
			spannableString.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView) helper.getView(R.id.address_list_detail_address))
					.setText(spannableString, TextView.BufferType.SPANNABLE);
			break;
		case 0:
			((TextView) helper.getView(R.id.address_list_detail_address))
					.setText(addressDetail);
			break;
		}
		if (address.getIsOK() == 0) {
			helper.setVisible(R.id.iv_not_support, true);
			helper.setVisible(R.id.not_fullprice_tv, true);
		} else {
			helper.setVisible(R.id.iv_not_support, false);
			helper.setVisible(R.id.not_fullprice_tv, false);
		}
		// A fresh listener is attached on every bind, so a recycled row edits the address it
		// currently shows.
		helper.getView(R.id.address_manage_edit).setOnClickListener(
				new AddressEditClickListener(this, address));
	}

	@Override
	protected void convert(AdapterHelper itemHelper, Address item) {
		bindItem(itemHelper, item);
	}
}
