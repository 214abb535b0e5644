/*
 * Forwards each check change of its button, with the new state, to the activity's updateWxCheck
 * method.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.CompoundButton;

class SecondOptionCheckListener implements CompoundButton.OnCheckedChangeListener{
    final MyOrderDetailActivity activity;
    SecondOptionCheckListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateWxCheck(isChecked);
    }
}
