package la.shaomai.android.adapter;

import android.view.LayoutInflater;
import android.widget.ListAdapter;

/**
 * The form city list with its letter rows.
 */
public class CityAdapter extends CityListAdapter {

	public CityAdapter(LayoutInflater inflater, ListAdapter cities) {
		super(inflater, cities);
	}
}
