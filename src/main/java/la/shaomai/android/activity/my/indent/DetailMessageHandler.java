/*
 * Shows two guide popups one after the other through this handler's message queue. Message 1 shows
 * the popup built with invoiceCheckBox, and its PopupDismissListener then sends message 2, which
 * shows the popup built with shaoPiaoCheckBox. selectedIndex acts as a gate: a popup is only built
 * while it is 0, and raising it makes later messages do nothing until the dismiss listener resets
 * it. The second popup has no dismiss listener, so the gate stays closed afterwards.
 */
package la.shaomai.android.activity.my.indent;

import android.os.Handler;
import android.os.Message;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.view.ActionSheet2;

class DetailMessageHandler extends Handler {
    final MyOrderDetailActivity activity;

    DetailMessageHandler(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg) {
        if (msg.what == 1) {
            if (activity.selectedIndex == 0) {
                ActionSheet2 actionSheet
                        = new ActionSheet2(activity,
                        R.drawable.popup_select3, activity.mAcitonBar.getTv_publictop_left(),
                        activity.invoiceCheckBox,"MY_INDENT_NOMONEYyindao", DpToPxUtils.dipTopx(activity,12.0F));
                activity.selectedIndex++;
                actionSheet.setDismissListener(new PopupDismissListener(DetailMessageHandler.this));
                actionSheet.showCenter();
            }
        } else if (msg.what == 2) {
            if (activity.selectedIndex == 0) {
                ActionSheet2 actionSheet
                        = new ActionSheet2(activity,
                        R.drawable.popup_select2, activity.mAcitonBar.getTv_publictop_left(),
                        activity.shaoPiaoCheckBox,"MY_INDENT_SHAOPIAOyindao",DpToPxUtils.dipTopx(activity,10.0F));
                activity.selectedIndex++;
                actionSheet.showCenter();
            }
        }
    }
}
