/*
 * Saves the activity's city and the tapped region as the "city" and "region" preferences,
 * committing each write, then closes RegionActivity.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final RegionActivity activity;

	RegionItemClickListener(RegionActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String region = activity.regions.get(position);
		// The city is saved together with the region so the two preferences stay a matching pair.
		activity.editor.putString("city", activity.city).commit();
		System.out.println(activity.prefs.getString("city", ""));
		activity.editor.putString("region", region).commit();
		activity.finish();
	}
}
