/*
 * Turns the text in noteEdit into drinksmoney and recalculates the amount due. onTextChanged
 * shapes the input as the price field does: at most two decimals, "0." for a lone dot, and a
 * leading zero collapsed. afterTextChanged parses noteEdit and priceEdit, unchecks the coupon box
 * and shows payAmount as oldPrice minus coupon and balance. Empty text leaves everything
 * unchanged.
 */
package la.shaomai.android.activity.my.indent;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import la.shaomai.android.config.ValidationUtils;

class ScoreTextWatcher implements TextWatcher {
    final MyOrderDetailActivity activity;

    ScoreTextWatcher(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Same rule as AmountTextWatcher, allowing at most two digits after the dot. Note that
            // this reformatting writes to noteEdit.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString()
                        .subSequence(0,
                                s.toString().indexOf(".") + 3);
                activity.noteEdit.setText(s);
                activity.noteEdit.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            activity.noteEdit.setText(s);
            activity.noteEdit.setSelection(2);
        }

        // For example "07" is replaced by "0", while "0.5" is kept because its second character is
        // the dot.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.noteEdit.setText(s.subSequence(0, 1));
                activity.noteEdit.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!ValidationUtils.isEmpty(activity.noteEdit.getText().toString())) {
            try {
                activity.drinksmoney = Double.parseDouble(activity.noteEdit.getText().toString());
            } catch (Exception e) {
                Toast.makeText(activity,"输入的不能是非数字",Toast.LENGTH_SHORT).show();
                activity.drinksmoney = 0.00;
            }
            // oldPrice is read again here. If the price text does not parse, the entered amount is
            // discarded by clearing noteEdit.
            try {
                activity.oldPrice = Double.parseDouble(activity.priceEdit.getText().toString());
            } catch(Exception e) {
                activity.noteEdit.setText("");
                return;
            }
            // Any change to this amount unchecks the coupon box. CouponCheckListener compares
            // drinksmoney with oldPrice before offering coupons.
            activity.shaoPiaoCheckBox.setChecked(false);
            activity.payAmount = activity.oldPrice - activity.shaoPiaoMoney - activity.balance;
            activity.totalView.setText("￥" + String.format("%.2f", activity.shaoPiaoMoney + activity.balance));
            activity.payAmountView.setText("￥" + String.format("%.2f", activity.payAmount));
        }
    }
}
