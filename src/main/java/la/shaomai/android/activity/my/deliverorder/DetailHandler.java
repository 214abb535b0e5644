/*
 * Runs the detail screen's view setup on this handler's thread when message 0 arrives;
 * DetailResponseHandler posts that message after filling the activity's fields.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
	final My_deliver_order_details_Activity_New activity;

	DetailHandler(My_deliver_order_details_Activity_New myDeliverOrderDetailsActivityNew) {
		super();
		activity=myDeliverOrderDetailsActivityNew;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.initViews();
			break;
		}
	}
}
