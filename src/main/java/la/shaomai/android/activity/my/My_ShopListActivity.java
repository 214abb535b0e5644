/*
 * Shop list screen with a back link and a deal button. onCreate wires the views, creates a
 * ShopListAdapter and calls loadShops. loadShops requests /shop/getMyShop.in with the token read
 * from preferences and hands the reply to ShopListResponseHandler. onResume calls loadShops too,
 * so a first launch sends the request twice.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.MyDealActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.myshop.bean.ShopList;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.image.ShakeAnimator;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class My_ShopListActivity extends MyBaseActivity implements
		View.OnClickListener {

	private ImageView dealImage;
	ImageView shopImage;
	private ListView shopList;
	private TextView backText;
	ListHelperAdapter<ShopList> shopAdapter;

	/**
	 * shopList must already be set by initViews, since the last step attaches a click listener to
	 * it; each call replaces the previous listener with a new one.
	 */
	void loadShops() {

		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		String url = ApiConfig.baseUrl + "/shop/getMyShop.in";

		SharedPreferences pre = getSharedPreferences("Users", MODE_PRIVATE);
		String sessionid = pre.getString("sessionid", "");
		List<Header> heads = new ArrayList<Header>();
		RequestParams params = new RequestParams();
		String token = pre.getString("token", "");
		Jxtoken jxtoken = new Jxtoken();
		String jtoken = jxtoken.jiemtoken(token);
		// The stored token is passed through jiemtoken and then jiamtoken before it is sent as the
		// "token" parameter.
		token = jxtoken.jiamtoken(jtoken);
		params.add("token", token);
		heads.add(new BasicHeader("Cookie", "JSESSIONID=" + sessionid));
		// Headers come from HttpParamsUtils.getHeader, and the reply is handled asynchronously by
		// ShopListResponseHandler.
		httpUtils.get(this, url, HttpParamsUtils.getHeader(this), params,
				new ShopListResponseHandler(this));
		shopList.setOnItemClickListener(new ShopListItemClickListener(this));
	}

	void initViews() {
		backText = (TextView) findViewById(R.id.backText);
		dealImage = (ImageView) findViewById(R.id.dealImage);
		shopList = (ListView) findViewById(R.id.shopList);
		backText.setOnClickListener(this);
		dealImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Only the back text and the deal image are handled; taps on any other view id do nothing.
		switch (arg0.getId()) {
		case R.id.backText:
			// Back simply closes this screen and returns to whichever activity launched it.
			this.finish();
			break;
		case R.id.dealImage:
			Intent intent = new Intent(My_ShopListActivity.this,
					MyDealActivity.class);
			startActivity(intent);
			break;
		}
	}

	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shoplist_activity);

		initViews();

		titleText = (TextView) findViewById(R.id.title_text);
		shopImage = (ImageView) findViewById(R.id.shopImage);
		// The shop image shakes once when the screen is created, not on every load.
		ShakeAnimator.shake(shopImage);
		// Unlike MyShopWallerActivity, no backing list is passed to the adapter here.
		shopAdapter = new ShopListAdapter(this, this,
				R.layout.myshop_activity_item);
		shopList.setAdapter(shopAdapter);
		loadShops();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadShops();
	}

}
