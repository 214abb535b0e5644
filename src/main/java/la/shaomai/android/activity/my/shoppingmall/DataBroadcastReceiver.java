/*
 * Receives a broadcast and copies its "data" string extra into the hours text view of the
 * MyMallDetailActivity it was built with.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataBroadcastReceiver extends BroadcastReceiver {
	final MyMallDetailActivity activity;

	DataBroadcastReceiver(MyMallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.hoursText.setText(intent.getStringExtra("data"));
	}
}
