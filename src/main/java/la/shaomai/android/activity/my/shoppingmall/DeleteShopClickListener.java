/*
 * First step of deleting a shop row. A click opens an InputPopup anchored to the action bar's left
 * title view and attaches a DeleteConfirmClickListener, so the request is only sent once the user
 * confirms.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;

import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.bean.mymall.MyMallShopInfo;
import la.shaomai.android.view.InputPopup;

//删除商铺点击监听器
class DeleteShopClickListener implements View.OnClickListener {

	final ShopAdapter adapter;
	private final MyMallShopInfo shopInfo;
	private final AdapterHelper holder;

	DeleteShopClickListener(ShopAdapter adapter, MyMallShopInfo shopInfo, AdapterHelper holder) {
		this.adapter = adapter;
		this.shopInfo = shopInfo;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		// A new popup is built on each click, and the confirm listener receives it so the response
		// handler can dismiss it.
		final InputPopup confirmDialog = new InputPopup(adapter.activity, adapter.activity.actionBar.getTv_publictop_left());
		confirmDialog.setTitle("确定要删除吗?");
		confirmDialog.setConfirmListener(new DeleteConfirmClickListener(this, shopInfo, confirmDialog, holder));
	}
}
