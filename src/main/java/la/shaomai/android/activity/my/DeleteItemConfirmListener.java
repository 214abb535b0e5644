/*
 * Removes one product from the cart once the user confirms. It rebuilds the row list without that
 * product, and without its shop header when nothing else from the shop remains. It also drops the
 * product's checkBeans entry and removes it from the cart file. The adapter is then cleared and
 * refilled from the rebuilt copy, totals and the empty state are recomputed, and the popup is
 * dismissed.
 */
package la.shaomai.android.activity.my;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.bean.shoppingcart.Shopping;
import la.shaomai.android.view.InputPopup;

class DeleteItemConfirmListener implements View.OnClickListener {

    private final InputPopup deleteItemPopup;
    final DeleteItemClickListener parent;
    private final Shopping shopping;
    DeleteItemConfirmListener(DeleteItemClickListener parent, Shopping item, InputPopup deleteItemPopup) {
        this.parent = parent;
        this.shopping = item;
        this.deleteItemPopup = deleteItemPopup;
    }

    @Override
    public void onClick(View v) {
        // Works on a copy, so the adapter's data stays unchanged until the clear and addAll at the
        // end.
        List<Shopping> goods = new ArrayList<Shopping>();
        goods.addAll(parent.parent.activity.adapter.getData());
        Iterator<Shopping> iterator = goods.iterator();
        // The count includes the header row and the product being deleted, since each row is
        // counted before its removal check. Example: header plus one product gives 2, so the whole
        // shop goes. Header plus two products gives 3, so only the product goes.
        int count = 0;
        while (iterator.hasNext()) {
            Shopping good = iterator.next();
            if (good.getShopid() == this.shopping.getShopid()) {
                count++;
            }
            if (good.getSpid() == this.shopping.getSpid()) {
                iterator.remove();
            }
        }

        // 店铺只剩这一件商品时, 连同店铺标题一起移除
        if (count < 3) {
            Iterator<Shopping> iterator1 = goods.iterator();
            while (iterator1.hasNext()) {
                Shopping item = iterator1.next();
                if (item.getShopid() == this.shopping.getShopid()) {
                    iterator1.remove();
                }
            }
        }

        parent.parent.activity.checkBeans.remove(this.shopping.getSpid());

        JSONArray carts = JSONArray.parseArray(Utils.readFile("shaomaishopping.txt", parent.parent.activity));
        Iterator<Object> iterator1 = carts.iterator();

        while(iterator1.hasNext()) {
            JSONObject cartItem = (JSONObject) iterator1.next();
            if (cartItem.getInteger("shopid") == this.shopping.getShopid()) {
                // A shop entry with a single product is dropped whole. Otherwise the first pdlist
                // entry with a matching spid is removed.
                if (cartItem.getJSONArray("pdlist").size() == 1) {
                    iterator1.remove();
                } else {
                    Iterator<Object> iterator2 = cartItem.getJSONArray("pdlist").iterator();
                    while (iterator2.hasNext()) {
                        JSONObject goodsItem = (JSONObject) iterator2.next();
                        if (goodsItem.getInteger("spid") == this.shopping.getSpid()) {
                            iterator2.remove();
                            break;
                        }
                    }
                }

            }
        }
        Utils.writeFile("shaomaishopping.txt", carts.toJSONString(), parent.parent.activity);

        parent.parent.activity.adapter.clear();
        parent.parent.activity.adapter.addAll(goods);
        parent.parent.activity.updateTotal();
        parent.parent.activity.updateEmptyState();
        deleteItemPopup.dismiss();
    }
}
