/*
 * Handles the checkbox on a product row by setting the checkBeans flag for its spid. Checking also
 * clears every product of other shops, keeping the selection to one shop, which checkout relies
 * on. The refresh afterwards lets CartAdapter recompute the shop header's checked state.
 */
package la.shaomai.android.activity.my;

import android.view.View;
import android.widget.CheckBox;

import java.util.Set;

import la.shaomai.android.bean.shoppingcart.Shopping;

/**
 * 商品选择
 */
class ShopCheckListener implements View.OnClickListener {
    final CartAdapter parent;
    private final CheckBox checkBox;
    private final Shopping shopping;

    ShopCheckListener(CartAdapter parent, CheckBox checkBox, Shopping shopping) {
        this.parent = parent;
        this.checkBox = checkBox;
        this.shopping = shopping;
    }

    @Override
    public void onClick(View v) {
        // Unchecking touches only this product, and the header then shows unchecked after the
        // refresh.
        if (!checkBox.isChecked()) {//取消选中
            checkBox.setChecked(false);
            parent.activity.checkBeans.get(shopping.getSpid()).setIscheck(false);
        } else {//选中
            checkBox.setChecked(true);
            parent.activity.checkBeans.get(shopping.getSpid()).setIscheck(true);
            Set<Integer> keys = parent.activity.checkBeans.keySet();
            for (Integer key : keys) {
                if (parent.activity.checkBeans.get(key).getShopid() != shopping.getShopid()) {
                    parent.activity.checkBeans.get(key).setIscheck(false);
                }
            }
        }

        parent.activity.updateTotal();
        parent.notifyDataSetChanged();
    }
}
