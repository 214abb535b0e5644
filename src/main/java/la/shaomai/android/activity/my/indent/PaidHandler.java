/*
 * Android Handler for the paid order detail screen: message code 0 calls populateViews on the
 * handler's thread, and any other code is ignored.
 */
package la.shaomai.android.activity.my.indent;

import android.os.Handler;
import android.os.Message;

class PaidHandler extends Handler {
    final MyOrderDetailActivityPaid activity;

    PaidHandler(final MyOrderDetailActivityPaid activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {

            case 0:
                activity.populateViews();
                break;

            default:
                break;
        }
    }
}
