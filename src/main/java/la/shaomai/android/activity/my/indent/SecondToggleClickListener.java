/*
 * Toggles wxPayCheckBox from a click on the view this listener is set on, and the flip fires any
 * change listener set on that box.
 */
package la.shaomai.android.activity.my.indent;

import android.view.View;

class SecondToggleClickListener implements View.OnClickListener{
    final MyOrderDetailActivity activity;
    SecondToggleClickListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.wxPayCheckBox.setChecked(!activity.wxPayCheckBox.isChecked());
    }
}
