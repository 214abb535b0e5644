/*
 * Row binder for ListPopup's anchorless constructor, with the same effect as ListPopupAdapter: it
 * writes the string into textView and hides drawableView so only text shows.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.view.View;
import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;

class ListPopupAdapterAlt extends ListHelperAdapter<String> {

	ListPopupAdapterAlt(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(AdapterHelper adapterHelper, String item) {
		adapterHelper.setText(R.id.textView, item);
		adapterHelper.getView(R.id.drawableView).setVisibility(View.GONE);
	}

}
