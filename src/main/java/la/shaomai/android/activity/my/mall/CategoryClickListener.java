/*
 * Opens the activity's category action sheet when the type label is tapped; it holds no state
 * besides the activity.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.view.View.OnClickListener;

class CategoryClickListener implements OnClickListener{
	final ShopInfoActivity activity;
	CategoryClickListener(ShopInfoActivity shopInfoActivity){
		activity=shopInfoActivity;
	}
	@Override
	public void onClick(View v) {
		activity.showCategoryPicker();
	}
}
