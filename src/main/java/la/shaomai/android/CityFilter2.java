/*
 * Filters the activity's city list by a typed query on a background thread and swaps in new
 * adapters with the result. performFiltering runs first: it posts ShowLoadingTask or
 * HideLoadingTask to the UI thread, then returns either the whole city list or the matching
 * cities. publishResults wraps the returned list in a CityNameAdapter inside a CityAdapter and
 * sets that on the activity's list view.
 */
package la.shaomai.android;

import android.widget.Filter;

import java.util.ArrayList;

import la.shaomai.android.adapter.CityAdapter;
import la.shaomai.android.bean.City;

public class CityFilter2 extends Filter {

	final CityListActivity activity;
	public CityFilter2(CityListActivity activity){
		this.activity=activity;
	}
	@Override
	protected FilterResults performFiltering(CharSequence filter) {
		FilterResults results = new FilterResults();
		// A null or empty query returns activity.cities itself rather than a new list, so the
		// result shares that reference.
		if (filter == null || filter.toString().length() <= 0) {
			activity.runOnUiThread(new ShowLoadingTask(this));
			synchronized (this) {
				results.count = activity.cities.size();
				results.values = activity.cities;
			}
		} else {
			activity.runOnUiThread(new HideLoadingTask(this));
			ArrayList<City.CityObj> fillteredList = new ArrayList<City.CityObj>();
			ArrayList<City.CityObj> sourceList;
			// Only the read of the shared list reference is done under this filter's lock; the
			// loop below then works on the local reference.
			synchronized(this){
				sourceList = activity.cities;
			}
			for(int i=0;i<sourceList.size();i++){
				String cityName  = sourceList.get(i).getName();
				String pinyin = sourceList.get(i).getPinyin();
				
				// Name matching is a substring test against the lowercased query, while pinyin
				// matching is a prefix test, e.g. query "Bei" becomes "bei" and matches a pinyin
				// of "beijing".
				if(cityName.contains(filter.toString().toLowerCase())){
					fillteredList.add(sourceList.get(i));
				}
				
				if(pinyin.startsWith(filter.toString().toLowerCase())){
					fillteredList.add(sourceList.get(i));
				}
			}
			results.count = fillteredList.size();
			results.values = fillteredList;
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		ArrayList<City.CityObj> fillteredList = (ArrayList<City.CityObj>)results.values;
		activity.cityNameAdapter = new CityNameAdapter(activity, fillteredList);
		activity.cityAdapter = new CityAdapter(activity.getLayoutInflater(),activity.cityNameAdapter);
		activity.cityListView.setAdapter(activity.cityAdapter);
	}
}
