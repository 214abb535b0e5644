/*
 * Click handler that closes the city list screen by finishing its activity.
 */
package la.shaomai.android;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CityListActivity activity;
	
	CloseClickListener(CityListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
