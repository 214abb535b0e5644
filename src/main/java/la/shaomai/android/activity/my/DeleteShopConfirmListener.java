/*
 * Removes a whole shop from the cart once the user confirms. Every row with the shop's id, header
 * included, is filtered out of a copy of the adapter data. The shop's checkBeans entries and
 * cart-file entries are removed, and the adapter is refilled from the copy.
 */
package la.shaomai.android.activity.my;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.bean.shoppingcart.Shopping;
import la.shaomai.android.view.InputPopup;

class DeleteShopConfirmListener implements View.OnClickListener {

    final DeleteShopClickListener parent;
    private final Shopping shopping;
    private final InputPopup deleteShopPopup;

    DeleteShopConfirmListener(DeleteShopClickListener parent, Shopping item, InputPopup deleteShopPopup) {
        this.parent = parent;
        this.shopping = item;
        this.deleteShopPopup = deleteShopPopup;
    }

    @Override
    public void onClick(View v) {
        List<Shopping> newDataList = new ArrayList<Shopping>();
        newDataList.addAll(parent.parent.activity.adapter.getData());
        Iterator<Shopping> iter = newDataList.iterator();
        while (iter.hasNext()) {
            Shopping shopping = iter.next();
            if (shopping.getShopid() == this.shopping.getShopid()) {
                iter.remove();
            }
        }

        // checkBeans entries are matched by the shop id they hold, not by their spid key.
        Set<Integer> keys = parent.parent.activity.checkBeans.keySet();
        for (Integer key : keys) {
            if (parent.parent.activity.checkBeans.get(key).getShopid() == this.shopping.getShopid()) {
                parent.parent.activity.checkBeans.remove(key);
            }
        }

        JSONArray carts = JSONArray.parseArray(Utils.readFile("shaomaishopping.txt", parent.parent.activity));
        // Every cart-file entry for the shop is removed, not just the first.
        Iterator<Object> iterator = carts.iterator();
        while (iterator.hasNext()) {
            JSONObject cartItem = (JSONObject) iterator.next();
            if (cartItem.getInteger("shopid") == this.shopping.getShopid()) {
                iterator.remove();
            }
        }
        Utils.writeFile("shaomaishopping.txt", carts.toJSONString(), parent.parent.activity);

        // updateTotal runs after the refill because removed products may have been checked and
        // counted.
        parent.parent.activity.adapter.clear();
        parent.parent.activity.adapter.addAll(newDataList);
        parent.parent.activity.updateTotal();
        parent.parent.activity.updateEmptyState();
        deleteShopPopup.dismiss();
    }
}
