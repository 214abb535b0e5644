/*
 * Controls the coupon checkbox. Unchecking clears the coupon amount, the selected coupon ids and
 * the discount label, then calls refreshTotals. Checking with no coupon amount yet reverts the box
 * and, when allowed, opens My_SlelectShaoPiaoActivity with request code 100 to pick coupons.
 * Checking while an amount is already set changes nothing.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import la.shaomai.android.My_SlelectShaoPiaoActivity;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener{
    final MyOrderDetailActivity activity;
    CouponCheckListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            activity.shaoPiaoMoney = 0.00;
            activity.shaopiaos = new int[0];
            activity.shaoPiaoDiscountView.setText("-￥0.00");
            activity.refreshTotals();
        } else {
            if (activity.shaoPiaoMoney <= 0.00) {
                activity.shaoPiaoCheckBox.setChecked(false);
                // Coupons are offered only while drinksmoney is below the original price.
                if (activity.drinksmoney < activity.oldPrice) {
                    Intent intent = new Intent(activity, My_SlelectShaoPiaoActivity.class);
                    // The picker receives the price under "num" and the shop id under "shopid".
                    intent.putExtra("num", activity.oldPrice);
                    intent.putExtra("shopid", activity.shopid);
                    activity.startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(activity, "不可抵扣金额大于了原价", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
