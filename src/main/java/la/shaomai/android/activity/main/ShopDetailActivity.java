package la.shaomai.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

/**
 * 店铺详情: the shop's name, picture and phone (extras id, shopname, shopphone, shopimage, TAid).
 */
public class ShopDetailActivity extends MyBaseActivity {
	int shopid;
	String shopName, shopPhone, shopImage;
	int TAid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		Intent intent = getIntent();
		shopid = intent.getIntExtra("id", -1);
		shopName = intent.getStringExtra("shopname");
		shopPhone = intent.getStringExtra("shopphone");
		shopImage = intent.getStringExtra("shopimage");
		TAid = intent.getIntExtra("TAid", 0);
		((TextView) findViewById(R.id.tv_shop_name)).setText(shopName);
		((TextView) findViewById(R.id.tv_shop_phone)).setText(shopPhone);
		new ImageLoader().loadImage(this, (ImageView) findViewById(R.id.im_shop_logo), shopImage + "/shop400.jpg",
				LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
	}
}
