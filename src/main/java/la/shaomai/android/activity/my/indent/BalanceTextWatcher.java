/*
 * Lets the user apply part of an account balance to the order and keeps balance, payAmount and the
 * payment checkboxes consistent. onTextChanged applies the same two-decimal and lone-dot shaping
 * as the price field, without the leading-zero rule. afterTextChanged clamps the entered value to
 * between zero and unusedAmount, then to the amount due, and recomputes payAmount rounded to
 * cents. It enables the external payment boxes only while something is left to pay and mirrors the
 * result into balanceCheckBox and the two total views.
 */
package la.shaomai.android.activity.my.indent;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import la.shaomai.android.config.ValidationUtils;

class BalanceTextWatcher implements TextWatcher {
    final MyOrderDetailActivity activity;

    BalanceTextWatcher(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // For example "3.456" has three digits after the dot and is cut to "3.45".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                activity.balanceEdit.setText(s);
                activity.balanceEdit.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            activity.balanceEdit.setText(s);
            activity.balanceEdit.setSelection(2);
        }
    }

    @Override
    public void afterTextChanged( Editable s) {
        // Runs only once a price is set. Before each time this method writes the box itself, it
        // stores the text in unusedText, so that text fails this comparison and is not processed
        // again.
        if (activity.oldPrice != 0 && !activity.balanceEdit.getText().toString().equals(activity.unusedText)) {
            activity.balance = 0.00;
            // This is the starting value with no balance applied. deliveryFee is added to the
            // amount due here and in both later formulas.
            activity.payAmount = activity.oldPrice - activity.shaoPiaoMoney - activity.balance + activity.deliveryFee;
            String compareNumber = activity.balanceEdit.getText().toString();
            if (ValidationUtils.isEmpty(compareNumber)) {
                activity.balance = 0.00;
            } else {
                double entered = Double.parseDouble(compareNumber);
                // Only values from zero up to, but not including, unusedAmount are taken as typed.
                // An entry equal to unusedAmount goes to the clamp branch, which keeps the same
                // value but still shows the toast.
                if (entered < activity.unusedAmount) {
                    if (entered >= 0.00) {
                        activity.balance = entered;
                    } else {
                        //输入有误
                        Toast.makeText(activity, "输入有误,请重新输入", Toast.LENGTH_SHORT).show();
                        // Negative input is replaced by the string form of 0.00, which is "0.0".
                        activity.balance = 0.00;
                        activity.unusedText = activity.balance + "";
                        activity.balanceEdit.setText(activity.unusedText);
                        activity.balanceEdit.setSelection(activity.unusedText.length());
                    }
                } else {
                    Toast.makeText(activity, "烧包没有足够的余额", Toast.LENGTH_SHORT).show();
                    // An entry that is too large is cut to unusedAmount and written back. For
                    // example, typing 80 with unusedAmount 30 leaves "30.0" in the box.
                    activity.balance = activity.unusedAmount;
                    activity.unusedText = activity.balance + "";
                    activity.balanceEdit.setText(activity.unusedText);
                    activity.balanceEdit.setSelection(activity.unusedText.length());
                }
            }

            // The balance may not exceed what is due. For example, oldPrice 50, shaoPiaoMoney 10
            // and deliveryFee 5 make 45 due, so a balance of 60 is cut to 45.0, payAmount becomes
            // 0 and both external payment boxes are disabled. The cursor is placed one position
            // before the end of the written text.
            if (activity.balance > activity.payAmount) {
                activity.payAmount = 0.00;
                activity.balance = Math.round((activity.oldPrice - activity.shaoPiaoMoney + activity.deliveryFee) * 100) / 100.0;
                activity.unusedText = activity.balance + "";
                activity.balanceEdit.setText(activity.unusedText);
                activity.balanceEdit.setSelection(activity.unusedText.length() - 1);
                activity.alipayCheckBox.setEnabled(false);
                activity.wxPayCheckBox.setEnabled(false);
            } else {
                // Rounding to cents removes binary noise. For example, 0.1 + 0.2 gives
                // 0.30000000000000004, which times 100 rounds to 30, so 0.3 results. Only an exact
                // zero disables the external boxes.
                activity.payAmount = Math.round((activity.oldPrice - activity.shaoPiaoMoney - activity.balance + activity.deliveryFee) * 100) / 100.0;
                if (activity.payAmount == 0.00) {
                    activity.alipayCheckBox.setEnabled(false);
                    activity.wxPayCheckBox.setEnabled(false);
                } else {
                    activity.alipayCheckBox.setEnabled(true);
                    activity.wxPayCheckBox.setEnabled(true);
                }
            }
            // The box ends up checked exactly when a positive balance is applied.
            if (activity.balance <= 0.00) {
                activity.balanceCheckBox.setChecked(false);
            } else {
                activity.balanceCheckBox.setChecked(true);
            }
            activity.totalView.setText("￥" + String.format("%.2f", activity.shaoPiaoMoney + activity.balance));
            activity.payAmountView.setText("￥" + String.format("%.2f", activity.payAmount));
        }
    }
}
