/*
 * Handles taps on a row's share action sheet in ShaopiaoAdapter, using the row position fixed when
 * the listener was made. Button 0 calls adapter.share, button 1 copies the row's entity into
 * extras and starts ShareShaoPiaoActivity, and button 2 does nothing.
 */
package la.shaomai.android.adapter;

import android.content.Intent;
import android.os.Bundle;

import la.shaomai.android.activity.my.shaopiao.ShareShaoPiaoActivity;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.view.ActionSheet;

class ActionSheetListener implements
		la.shaomai.android.view.ActionSheetListener {
	final ShaopiaoAdapter adapter;
	private final int position;

	ActionSheetListener(final ShaopiaoAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Dismissal, whether cancelled or not, triggers no action.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			adapter.share(position);
			break;
		case 1:
			Intent intent = new Intent(adapter.context,
					ShareShaoPiaoActivity.class);
			Bundle bundle = new Bundle();
			// The entity is read at click time, so it reflects the list as it stands then, not as
			// it was when the sheet opened.
			MyShaopiaoEntity entity = adapter.entities.get(position);
			// Keys are case-sensitive strings, and the started activity receives each value under
			// exactly the key written here.
			bundle.putString("Shop_image", entity.getShop_image());
			bundle.putString("User_image", entity.getUser_image());
			bundle.putInt("id", entity.getId());
			bundle.putString("Shop_name", entity.getShop_name());
			bundle.putDouble("value", entity.getValue());
			bundle.putInt("min_consume", entity.getMin_consume());
			bundle.putString("user_name", entity.getUser_name());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);// 去分享界面
			break;

		case 2:
			break;
		}
	}
}
