/*
 * Shows a shop page in two passes. onCreate first draws the name, phone and logo passed in the
 * intent, then requests the shop info; ShopInfoHandler overwrites those fields, redraws them and
 * fills the category and signature-dish lists. The fields are package-visible because that handler
 * and the item click listeners read and write them. The detail row opens the menu with all
 * categories, a category opens it at that category, and the pay row opens the order-detail screen
 * for paying the bill directly.
 */
package la.shaomai.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.activity.my.indent.MyOrderDetailActivity;
import la.shaomai.android.activity.my.myshop.My_Commodity_Activity;
import la.shaomai.android.adapter.SortModeAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.SortMode;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

/**
 * Shop details: the shop's name, picture and phone (extras id, shopname, shopphone or phone, shopimage or photo,
 * TAid, completed from the server), its categories and signature dishes; leads to the menu, a dish's photos and pay-the-bill.
 */
public class ShopDetailActivity extends MyBaseActivity implements View.OnClickListener {
	int shopid;
	String shopName, shopPhone, shopImage;
	int TAid;
	double startMoney;
	/**
	 * Starts as an empty JSON array, so opening the menu before the reply arrives hands it "[]";
	 * the handler replaces it with the server's raw types string.
	 */
	String typeJson = "[]";
	List<SortMode> sortModes = new ArrayList<SortMode>();
	SortModeAdapter sortModeAdapter;
	ShopFoodAdapter foodAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		Intent intent = getIntent();
		// -1 when the caller gave no id; it is still sent to the server as "-1".
		shopid = intent.getIntExtra("id", -1);
		shopName = intent.getStringExtra("shopname");
		// Callers use either key name; when both are present the "shop..." key wins.
		shopPhone = intent.getStringExtra(intent.hasExtra("shopphone") ? "shopphone" : "phone");
		shopImage = intent.getStringExtra(intent.hasExtra("shopimage") ? "shopimage" : "photo");
		TAid = intent.getIntExtra("TAid", 0);
		new NewAcitonBar(this, "店铺详情").setLeftDefaultOnClickListener();
		showShop();
		sortModeAdapter = new SortModeAdapter(this, sortModes);
		ListView typeList = (ListView) findViewById(R.id.lv_food);
		typeList.setAdapter(sortModeAdapter);
		typeList.setOnItemClickListener(new ShopTypeClickListener(this));
		foodAdapter = new ShopFoodAdapter(this);
		ListView foodList = (ListView) findViewById(R.id.lv_sp);
		foodList.setAdapter(foodAdapter);
		foodList.setOnItemClickListener(new ShopFoodClickListener(this));
		findViewById(R.id.rl_detaillayout).setOnClickListener(this);
		findViewById(R.id.rl_maidan).setOnClickListener(this);
		RequestParams params = new RequestParams();
		params.add("shopid", shopid + "");
		// No headers are sent. The request is asynchronous, so both lists stay empty and
		// startMoney stays 0 until the reply is handled.
		new HttpUtils_2(this).get(this, ApiConfig.baseUrl + "/shop/getShopInfo", null, params, new ShopInfoHandler(this));
	}

	final void showShop() {
		((TextView) findViewById(R.id.tv_shop_name)).setText(shopName);
		((TextView) findViewById(R.id.tv_shop_phone)).setText(shopPhone);
		// The stored image value is a base URL, and "/shop400.jpg" is appended for the logo size.
		new ImageLoader().loadImage(this, (ImageView) findViewById(R.id.im_shop_logo), shopImage + "/shop400.jpg",
				LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
	}

	/** The menu, showing the category typeId (-1 all). */
	final void openMenu(int typeId) {
		// Categories travel as the raw JSON string from the server, not as parsed SortMode
		// objects; startMoney is 0 if the shop info has not arrived yet.
		Intent intent = new Intent(this, My_Commodity_Activity.class);
		intent.putExtra("shopid", shopid);
		intent.putExtra("id", typeId);
		intent.putExtra("TypeJsonArr", typeJson);
		intent.putExtra("telephone", shopPhone);
		intent.putExtra("shopName", shopName);
		intent.putExtra("TAid", TAid);
		intent.putExtra("startMoney", startMoney);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_detaillayout:
			openMenu(-1);
			break;
		case R.id.rl_maidan:
			Intent intent = new Intent(this, MyOrderDetailActivity.class);
			// orderid and shopid are put as longs, shopid widened from int, so the order screen
			// must read them with getLongExtra; an int read would return its default.
			intent.putExtra("shortcutpay", 1);
			intent.putExtra("orderid", 0L);
			intent.putExtra("shopid", (long) shopid);
			intent.putExtra("shop_name", shopName);
			intent.putExtra("shopPhone", shopPhone);
			startActivity(intent);
			break;
		}
	}
}
