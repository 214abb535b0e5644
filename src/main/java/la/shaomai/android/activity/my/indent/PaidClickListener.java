/*
 * Forwards any click to the paid order detail screen's requestUserConfirm and ignores which view
 * was clicked.
 */
package la.shaomai.android.activity.my.indent;

import android.view.View;

class PaidClickListener implements View.OnClickListener {
    final MyOrderDetailActivityPaid activity;

    PaidClickListener(final MyOrderDetailActivityPaid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.requestUserConfirm();

    }
}
