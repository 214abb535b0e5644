/*
 * Ties the balance checkbox to the balance amount. The box can only stay checked while a balance
 * is applied, and unchecking it drops the balance from the amount due.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.CompoundButton;

class BalanceToggleListener implements CompoundButton.OnCheckedChangeListener{
    final MyOrderDetailActivity activity;
    BalanceToggleListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            // With no balance applied, checking is undone at once.
            if(activity.balance == 0.00){
                activity.balanceCheckBox.setChecked(false);
            }
        } else {
            activity.balance = 0.00;
            activity.payAmount = activity.oldPrice - activity.shaoPiaoMoney - activity.balance + activity.deliveryFee;
            // Unlike the text watchers, this writes the raw double without two-decimal formatting.
            activity.payAmountView.setText("￥" + activity.payAmount);
            activity.balanceEdit.setText("");
        }
    }
}
