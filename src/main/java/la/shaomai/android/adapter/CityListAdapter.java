/*
 * Wraps another ListAdapter and puts a letter row before each run of items whose pinyin begins
 * with a new letter. The constructor builds the row table only once, so later changes to the
 * wrapped adapter's items are not reflected here. Item rows pass their data, view type and view on
 * to the wrapped adapter. Letter rows have their own view type, numbered after the wrapped
 * adapter's types, and are disabled.
 */
package la.shaomai.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.bean.City;

/**
 * Shows the linked adapter's rows with a letter row before each run of the same pinyin initial.
 */
public class CityListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ListAdapter linked;
	// a String is a letter row, an Integer a position in the linked adapter
	private final ArrayList<Object> rows = new ArrayList<Object>();

	public CityListAdapter(LayoutInflater inflater, ListAdapter linked) {
		this.inflater = inflater;
		this.linked = linked;
		String last = "";
		for (int i = 0; i < linked.getCount(); i++) {
			// The group key is the first character, upper-cased; an empty pinyin throws
			// StringIndexOutOfBoundsException. Items should come sorted by pinyin: beijing,
			// baoding, changsha gives the rows B, 0, 1, C, 2, while unsorted input repeats a
			// letter.
			String letter = getPinyin(linked.getItem(i)).substring(0, 1).toUpperCase();
			if (!letter.equals(last)) {
				last = letter;
				rows.add(letter);
			}
			rows.add(i);
		}
	}

	/**
	 * Subclasses override this to read the pinyin from their own item type; this default casts the
	 * item to City.CityObj.
	 */
	String getPinyin(Object item) {
		return ((City.CityObj) item).getPinyin();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		Object row = rows.get(position);
		return row instanceof Integer ? linked.getItem((Integer) row) : row;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One extra view type is added for letter rows.
		return linked.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		Object row = rows.get(position);
		// Letter rows use linked.getViewTypeCount(), one past the wrapped adapter's highest type,
		// so recycled views of the two kinds are never mixed.
		return row instanceof Integer ? linked.getItemViewType((Integer) row) : linked.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Letter rows can't be clicked or selected.
		return rows.get(position) instanceof Integer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof Integer) {
			return linked.getView((Integer) row, convertView, parent);
		}
		// Because letter rows have their own view type, a non-null convertView here is a TextView
		// made by this method.
		TextView letterView = (TextView) convertView;
		if (letterView == null) {
			letterView = new TextView(inflater.getContext());
			int padding = DpToPxUtils.dipTopx(inflater.getContext(), 10);
			letterView.setPadding(padding, padding / 2, padding, padding / 2);
			letterView.setBackgroundColor(0xffeeeeee);
			letterView.setTextColor(0xff666666);
		}
		letterView.setText((String) row);
		return letterView;
	}
}
