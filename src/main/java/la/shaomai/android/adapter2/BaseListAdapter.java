/*
 * Keeps its own copy of the items and renders each row in two steps. First the subclass supplies
 * the helper that owns the row view for that position, and then convert fills the helper from the
 * item. addAll, remove and clear change the copy and call notifyDataSetChanged so the list
 * redraws.
 */
package la.shaomai.android.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; each row is filled by convert through its helper.
 */
public abstract class BaseListAdapter<T, H extends AdapterHelper> extends BaseAdapter {
	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data;

	public BaseListAdapter(Context context, int layoutResId) {
		this(context, layoutResId, null);
	}

	public BaseListAdapter(Context context, int layoutResId, List<T> items) {
		this.context = context;
		this.layoutResId = layoutResId;
		// A null list starts empty; a given list is copied, so later changes to the caller's list
		// don't reach the adapter.
		this.data = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H helper = getAdapterHelper(position, convertView, parent);
		convert(helper, getItem(position));
		return helper.getConvertView();
	}

	/**
	 * Returns the adapter's own copy; changing it directly leaves the list stale until
	 * notifyDataSetChanged is called.
	 */
	public List<T> getData() {
		return data;
	}

	public void addAll(List<T> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void remove(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	protected abstract void convert(H helper, T item);

	protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);
}
