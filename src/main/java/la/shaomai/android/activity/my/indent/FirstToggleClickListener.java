/*
 * Toggles alipayCheckBox from a click on the view this listener is set on, and the flip fires any
 * change listener set on that box.
 */
package la.shaomai.android.activity.my.indent;

import android.view.View;

class FirstToggleClickListener implements View.OnClickListener{
    final MyOrderDetailActivity activity;
    FirstToggleClickListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alipayCheckBox.setChecked(!activity.alipayCheckBox.isChecked());
    }
}
