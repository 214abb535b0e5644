/*
 * Click handler that closes the CommodityPopup's window without broadcasting anything.
 */
package la.shaomai.android.view;

import android.view.View;

class CommodityPopupDismissListener implements View.OnClickListener {
	final CommodityPopup popup;

	CommodityPopupDismissListener(CommodityPopup commodityPopup) {
		this.popup = commodityPopup;
	}

	@Override public void onClick(View view) {
		popup.popup.dismiss();
	}
}
