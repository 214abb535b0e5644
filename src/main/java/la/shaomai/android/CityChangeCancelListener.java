/*
 * Negative button of the city-change dialog: it dismisses the dialog and leaves the saved city and
 * region preferences unchanged.
 */
package la.shaomai.android;

import android.content.DialogInterface;

class CityChangeCancelListener implements DialogInterface.OnClickListener {
	final BaiduLocationListener locationListener;

	CityChangeCancelListener(BaiduLocationListener locationListener) {
		this.locationListener = locationListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
