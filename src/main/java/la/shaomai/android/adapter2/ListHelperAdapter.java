/*
 * Connects BaseListAdapter to AdapterHelper. getAdapterHelper passes convertView, position and
 * layoutResId to AdapterHelper.get, which inflates a new row when convertView is null and
 * otherwise reuses the helper kept in its tag.
 */
package la.shaomai.android.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ListHelperAdapter<T> extends
		BaseListAdapter<T, AdapterHelper> {

	public ListHelperAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public ListHelperAdapter(Context context, int layoutResId, List<T> items) {
		super(context, layoutResId, items);
	}

	@Override
	protected AdapterHelper getAdapterHelper(int position, View convertView,
			ViewGroup parent) {
		return AdapterHelper.get(context, convertView, parent, layoutResId,
				position);
	}
}
