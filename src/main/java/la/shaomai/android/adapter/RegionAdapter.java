/*
 * Shows each region name as one row of the platform's simple_list_item_1 layout, backed by the
 * given list.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One text row per region name.
 */
public class RegionAdapter extends ArrayAdapter<String> {

	public RegionAdapter(ArrayList<String> regions, Context context) {
		super(context, android.R.layout.simple_list_item_1, regions);
	}
}
