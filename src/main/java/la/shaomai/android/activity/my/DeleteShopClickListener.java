/*
 * Opens a confirmation popup, anchored to the action bar's right-hand text view, when a shop
 * header's delete button is tapped. DeleteShopConfirmListener does the removal and dismisses the
 * popup.
 */
package la.shaomai.android.activity.my;

import android.view.View;

import la.shaomai.android.bean.shoppingcart.Shopping;
import la.shaomai.android.view.InputPopup;

class DeleteShopClickListener implements View.OnClickListener {
    final CartAdapter parent;
    private final Shopping shopping;
    DeleteShopClickListener(CartAdapter parent, Shopping shopping) {
        this.parent = parent;
        this.shopping = shopping;
    }

    @Override
    public void onClick(View v) {
        InputPopup deleteShopPopup = new InputPopup(parent.activity, parent.activity.actionBar.getTv_publictop_right());
        deleteShopPopup.setTitle("真的忍心放弃这店铺的商品吗?");
        deleteShopPopup.setConfirmListener(new DeleteShopConfirmListener(this, shopping, deleteShopPopup));
    }
}
