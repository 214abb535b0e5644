/*
 * List adapter that shows each city's name from a list it holds by reference, inflating
 * city_list_item rows and reusing recycled ones. Its filter is a new CityFilter2 on every call.
 * That filter does not change this adapter's list; it installs new adapters on the activity.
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

public class CityNameAdapter extends BaseAdapter implements Filterable {
    private final ArrayList<City.CityObj> cities;
    final CityListActivity activity;
    /**
     * The list parameter is a raw ArrayList assigned to the typed field, so elements that are not
     * City.CityObj only fail, with a ClassCastException, when getCity reads them.
     */
    public CityNameAdapter (CityListActivity activity,ArrayList  cities){
    	this.activity=activity;
        this.cities   = cities;
    }

    public City.CityObj getCity(int i){
        return cities.get(i);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        // A recycled row is reused as it is, and only its name text is replaced below.
        if(contentView == null){
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.city_list_item,null);
        }

        TextView cityNameView = (TextView) contentView.findViewById(R.id.city_name);

        // If the layout has no city_name view, the row is returned without any name being set.
        if(cityNameView!=null){
            cityNameView.setText(cities.get(position).getName());
        }
        return contentView;
    }

    @Override
    public Filter getFilter() {
        return new CityFilter2(activity);
    }

}
