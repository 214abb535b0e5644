/*
 * Keeps the price field to a decimal amount and pushes each change into the activity's totals.
 * onTextChanged reshapes the text in place: it cuts it to two decimals, turns a lone dot into "0."
 * and collapses a leading zero that is not followed by a dot. afterTextChanged then parses
 * priceEdit into oldPrice and payAmount, refreshes totalView and payAmountView, and enables or
 * disables the other inputs through setInputEnabled and resetBalance.
 */
package la.shaomai.android.activity.my.indent;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import la.shaomai.android.config.ValidationUtils;

class AmountTextWatcher implements TextWatcher {
    final MyOrderDetailActivity activity;
    AmountTextWatcher(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot. For "12.345" that is 6 - 1 - 2 = 3, so the text is
            // cut at index 2 + 3 to "12.34", with the cursor at the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                activity.priceEdit.setText(s);
                activity.priceEdit.setSelection(s.length());
            }
        }
        // Only a text that is exactly "." after trimming becomes "0.", and the cursor goes after
        // the dot at position 2.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            activity.priceEdit.setText(s);
            activity.priceEdit.setSelection(2);
        }

        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // A zero followed by another digit, such as "05", is replaced by "0" alone, while
            // "0.5" passes because its second character is the dot.
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.priceEdit.setText(s.subSequence(0, 1));
                activity.priceEdit.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!ValidationUtils.isEmpty(activity.priceEdit.getText().toString())) {
            try {
                // On a parse failure both amounts are set to zero after the toast, so payAmount
                // does not keep the previous price.
                activity.oldPrice = Double.parseDouble(activity.priceEdit.getText().toString());
                activity.payAmount = activity.oldPrice;
            } catch (Exception e) {
                Toast.makeText(activity,"输入的不能是非数字",Toast.LENGTH_SHORT).show();
                activity.oldPrice = 0;
                activity.payAmount = 0;
            }
            // totalView shows the deductions, coupon plus balance, not the price itself.
            activity.totalView.setText("￥" + String.format("%.2f", activity.shaoPiaoMoney + activity.balance));
            activity.payAmountView.setText("￥" + String.format("%.2f", activity.payAmount));
            // A positive price enables the other inputs, while zero, from "0" or a failed parse,
            // disables them. resetBalance runs in both branches, after enabling or before
            // disabling.
            if (activity.oldPrice > 0.00) {
                activity.setInputEnabled(true);
                activity.resetBalance();
            } else {
                activity.resetBalance();
                activity.setInputEnabled(false);
            }
        }
        // Cleared text zeroes both amounts, resets the balance, disables the inputs and redraws
        // the two views.
        if (ValidationUtils.isEmpty(activity.priceEdit.getText().toString())) {
            activity.resetBalance();
            activity.setInputEnabled(false);
            activity.oldPrice = 0;
            activity.payAmount = 0.00;
            activity.totalView.setText("￥" + String.format("%.2f", activity.shaoPiaoMoney + activity.balance));
            activity.payAmountView.setText("￥" + String.format("%.2f", activity.payAmount));
        }
    }
}
