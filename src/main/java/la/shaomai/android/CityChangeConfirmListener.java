/*
 * Positive button of the city-change dialog. It saves the located city and district as the "city"
 * and "region" preferences, shows the district in the home page location view, and broadcasts the
 * same action that BaiduLocationListener sends.
 */
package la.shaomai.android;

import android.content.DialogInterface;
import android.content.Intent;

import la.shaomai.android.activity.main.homepage.HomePageFragment;

class CityChangeConfirmListener implements DialogInterface.OnClickListener {
	final BaiduLocationListener locationListener;

	CityChangeConfirmListener(BaiduLocationListener locationListener) {
		this.locationListener = locationListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each putString is committed immediately, so both preferences are written before the
		// broadcast goes out.
		locationListener.activity.preferencesEditor.putString("city",
				locationListener.activity.cityName).commit();
		locationListener.activity.preferencesEditor.putString("region",
				locationListener.activity.district).commit();
		HomePageFragment.getLocation().setText(
				locationListener.activity.district);
		Intent intent = new Intent();
		intent.setAction("onReceiveLocationOrConnectivityChangeAction");
		locationListener.activity.sendBroadcast(intent);
		dialog.dismiss();
	}
}
