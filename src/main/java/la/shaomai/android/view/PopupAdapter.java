/*
 * Binds each string of a DropDownPopup into the edittext_message view of an item_drop_down_list
 * row, so each row shows only that text.
 */
package la.shaomai.android.view;

import android.content.Context;
import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;

class PopupAdapter extends ListHelperAdapter<String> {

	PopupAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(AdapterHelper adapterHelper, String item) {
		adapterHelper.setText(R.id.edittext_message, item);
	}

}
