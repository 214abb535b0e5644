package la.shaomai.android.adapter;

import android.view.LayoutInflater;
import android.widget.ListAdapter;

/**
 * The home page city list with its letter rows.
 */
public class CityIndexAdapter extends CityListAdapter {

	public CityIndexAdapter(LayoutInflater inflater, ListAdapter cities) {
		super(inflater, cities);
	}
}
