/*
 * Shows the shop basic-info layout under an action bar titled for shop editing; onCreate attaches
 * no data or listeners.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.os.Bundle;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

public class MyMallShopUpdateActivity extends MyBaseActivity {

	NewAcitonBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_basic_info);
		
		actionBar = new NewAcitonBar(this, "店铺编辑");
	}
}
