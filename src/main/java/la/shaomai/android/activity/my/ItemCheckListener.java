/*
 * Handles the checkbox on a shop header row. Unchecking clears every product of that shop in
 * checkBeans. Checking marks every product of that shop and clears every other shop's products, so
 * the selection stays within one shop. Totals are then recomputed, and a full refresh re-derives
 * the header and product checkbox states.
 */
package la.shaomai.android.activity.my;

import android.view.View;
import android.widget.CheckBox;

import java.util.Set;

import la.shaomai.android.bean.shoppingcart.Shopping;

/**
 * 单店商品选择
 */
class ItemCheckListener implements View.OnClickListener {
    final CartAdapter parent;
    private final CheckBox checkBox;
    private final Shopping shopping;

    ItemCheckListener(CartAdapter parent, CheckBox checkBox, Shopping shopping) {
        this.parent = parent;
        this.checkBox = checkBox;
        this.shopping = shopping;
    }

    @Override
    public void onClick(View v) {
        // isChecked already holds the state after the click's toggle, so this branch reads the new
        // state.
        if (!checkBox.isChecked()) {//取消选中
            checkBox.setChecked(false);
            Set<Integer> keys = parent.activity.checkBeans.keySet();
            for (Integer key : keys) {
                if (parent.activity.checkBeans.get(key).getShopid() == shopping.getShopid()) {
                    parent.activity.checkBeans.get(key).setIscheck(false);
                }
            }
        } else {//选中
            checkBox.setChecked(true);
            Set<Integer> keys = parent.activity.checkBeans.keySet();
            for (Integer key : keys) {
                if (parent.activity.checkBeans.get(key).getShopid() == shopping.getShopid()) {
                    parent.activity.checkBeans.get(key).setIscheck(true);
                } else {
                    parent.activity.checkBeans.get(key).setIscheck(false);
                }
            }
        }

        parent.activity.updateTotal();
        parent.notifyDataSetChanged();
    }
}
