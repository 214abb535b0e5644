/*
 * Handles a product row's minus button: it lowers the item's count by one, never below 1,
 * recomputes the activity totals and writes the new count into the row through the helper captured
 * at bind time.
 */
package la.shaomai.android.activity.my;

import android.view.View;
import android.widget.Toast;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.bean.shoppingcart.Shopping;

class DecreaseCountListener implements View.OnClickListener {
    final CartAdapter parent;
    private final Shopping shopping;
    private final AdapterHelper helper;
    DecreaseCountListener(CartAdapter parent, Shopping shopping, AdapterHelper helper) {
        this.parent = parent;
        this.shopping = shopping;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Example: a count of 2 becomes 1, and at 1 a toast refuses. The count changes only in
        // memory; the cart file is not written here.
        if (shopping.getCount() > 1) {
            shopping.setCount((shopping.getCount() - 1));
            parent.activity.updateTotal();
            helper.setText2(R.id.tv_shopcart_num, shopping.getCount() + "");
        } else {
            Toast.makeText(parent.activity, "最少也需要保留一件", Toast.LENGTH_SHORT).show();
        }
    }
}
