/*
 * Handles a product row's plus button: it raises the item's count by one with no upper limit,
 * recomputes totals and updates the count text in the bound row. The count changes only in memory.
 */
package la.shaomai.android.activity.my;

import android.view.View;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.bean.shoppingcart.Shopping;

class IncreaseCountListener implements View.OnClickListener {
    final CartAdapter parent;
    private final Shopping shopping;
    private final AdapterHelper helper;
    IncreaseCountListener(CartAdapter parent, Shopping shopping, AdapterHelper helper) {
        this.parent = parent;
        this.shopping = shopping;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        shopping.setCount((shopping.getCount() + 1));
        parent.activity.updateTotal();
        helper.setText2(R.id.tv_shopcart_num, shopping.getCount() + "");
    }
}
