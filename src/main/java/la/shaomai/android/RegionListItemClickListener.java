package la.shaomai.android;

import android.view.View;
import android.widget.AdapterView;

class RegionListItemClickListener implements AdapterView.OnItemClickListener {
	final RegionLsitActivity activity;
	
	RegionListItemClickListener(RegionLsitActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Saves the tapped region as "disregion" and marks it chosen, so the form shows it on resume,
	 * before closing.
	 */
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String region = activity.regions.get(position);
		activity.editor.putString("disregion", region).commit();
		activity.manager.setConnected(true);
		activity.finish();
	}
}
