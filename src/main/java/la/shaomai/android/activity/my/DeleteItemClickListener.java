/*
 * Opens a confirmation popup, anchored to the action bar's right-hand text view, when a product
 * row's delete icon is tapped. The removal itself is done by DeleteItemConfirmListener, which
 * receives the popup so it can dismiss it.
 */
package la.shaomai.android.activity.my;

import android.view.View;

import la.shaomai.android.bean.shoppingcart.Shopping;
import la.shaomai.android.view.InputPopup;

class DeleteItemClickListener implements View.OnClickListener {
    final CartAdapter parent;
    private final Shopping shopping;
    DeleteItemClickListener(CartAdapter parent, Shopping shopping) {
        this.parent = parent;
        this.shopping = shopping;
    }

    @Override
    public void onClick(View v) {
        InputPopup deleteItemPopup = new InputPopup(parent.activity, parent.activity.actionBar.getTv_publictop_right());
        deleteItemPopup.setTitle("真的忍心放弃这件的商品吗?");
        deleteItemPopup.setConfirmListener(new DeleteItemConfirmListener(this, shopping, deleteItemPopup));
    }
}
