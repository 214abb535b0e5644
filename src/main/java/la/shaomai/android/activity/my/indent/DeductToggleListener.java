/*
 * Shows the discount section while its box is checked. Unchecking hides the section, zeroes
 * drinksmoney and clears noteEdit, so a hidden section contributes no amount.
 */
package la.shaomai.android.activity.my.indent;

import android.view.View;
import android.widget.CompoundButton;

class DeductToggleListener implements CompoundButton.OnCheckedChangeListener{
    final MyOrderDetailActivity activity;
    DeductToggleListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.discountLayout.setVisibility(View.VISIBLE);
        } else {
            activity.drinksmoney = 0.00;
            activity.noteEdit.setText("");
            activity.discountLayout.setVisibility(View.GONE);
        }
    }
}
