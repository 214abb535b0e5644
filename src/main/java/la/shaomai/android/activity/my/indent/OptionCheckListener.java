/*
 * Forwards each check change of its button, with the new state, to the activity's
 * updateAlipayCheck method.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.CompoundButton;

class OptionCheckListener implements CompoundButton.OnCheckedChangeListener{
    final MyOrderDetailActivity activity;
    OptionCheckListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateAlipayCheck(isChecked);
    }
}
