/*
 * List adapter over CityObj entries for LocationCityActivity, showing each city's name in a
 * citylist_item row. Filtering goes to a new CityFilter built from the activity on every getFilter
 * call.
 */
package la.shaomai.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import la.shaomai.android.bean.City;

public class CityListAdapter extends BaseAdapter implements Filterable {
	private final ArrayList<City.CityObj> cities;
	final LocationCityActivity activity;

	public CityListAdapter(LocationCityActivity locationCityActivity,
			ArrayList cityList) {
		activity = locationCityActivity;
		cities = cityList;
	}

	public City.CityObj getCityAt(int position) {
		return this.cities.get(position);
	}

	public int getCount() {
		return this.cities.size();
	}

	public Filter getFilter() {
		return new CityFilter(activity);
	}

	public Object getItem(int i) {
		return getCityAt(i);
	}

	public long getItemId(int i) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused, and only a missing one is inflated.
		if (view == null) {
			view = ((LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.citylist_item, null);
		}

		TextView tv = (TextView) view.findViewById(R.id.city_name_tv);

		if (tv != null) {
			tv.setText(this.cities.get(position).getName());
		}

		return view;
	}
}
