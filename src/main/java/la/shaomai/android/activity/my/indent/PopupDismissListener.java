/*
 * After the first guide popup closes, reopens the gate in selectedIndex and records the
 * "MY_INDENT_NOMONEYyindao" flag with a synchronous commit. It then asks the handler to show the
 * second popup.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DetailMessageHandler handler;
    PopupDismissListener(DetailMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        handler.activity.selectedIndex = 0;
        handler.activity.mUsersPreferences.edit().putBoolean("MY_INDENT_NOMONEYyindao",true).commit();
        handler.activity.handler.sendEmptyMessage(2);
    }
}
