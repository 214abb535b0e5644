/*
 * Copies the tapped floor label into floorNumText on FloorInfoActivity and then closes the popup;
 * the PopupWindow is supplied at construction because the item callback only gets the list, row
 * view and position.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

class FloorInfoPopupItemClickListener implements
		OnItemClickListener {
	final FloorInfoActivity activity;
	private final PopupWindow popupWindow;

	FloorInfoPopupItemClickListener(FloorInfoActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes floorNumbers directly, so the popup rows must match that array's order.
		activity.floorNumText.setText(activity.floorNumbers[position]);
		popupWindow.dismiss();
	}
}
