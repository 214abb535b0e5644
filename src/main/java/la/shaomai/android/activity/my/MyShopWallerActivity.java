/*
 * Lists the signed-in user's shops. onCreate binds an empty list to a MyShopWallerAdapter and an
 * item click listener, then loadShops sends a GET to /shop/getMyShop.in and hands the reply to
 * MyShopWallerResponseHandler. onResume calls loadShops too, so a first launch sends the request
 * twice: once from onCreate and once from the onResume that follows it.
 */
package la.shaomai.android.activity.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.MyActionBar;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.MyShopList;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.image.ShakeAnimator;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class MyShopWallerActivity extends MyBaseActivity implements
		View.OnClickListener {

	private MyActionBar actionBar;
	private ListView shopList;
	ListHelperAdapter<MyShopList> shopAdapter;
	/**
	 * The adapter is given this same list object, so it sees whatever is put into it.
	 */
	private List<MyShopList> shops;

	/**
	 * Each call also looks up the title and avatar views and replays the shake animation on the
	 * avatar before sending the request.
	 */
	void loadShops() {
		titleText = (TextView) findViewById(R.id.waller_title_text);
		avatarImage = (ImageView) findViewById(R.id.waller_shop_image);
		ShakeAnimator.shake(avatarImage);
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		String url = ApiConfig.baseUrl + "/shop/getMyShop.in";

		SharedPreferences pre = getSharedPreferences("Users", MODE_PRIVATE);
		String sessionid = pre.getString("sessionid", "");
		List<Header> heads = new ArrayList<Header>();
		RequestParams params = new RequestParams();
		String token = pre.getString("token", "");
		Jxtoken jxtoken = new Jxtoken();
		// The stored token is passed through jiemtoken and then jiamtoken, and that result is sent
		// as the "token" request parameter.
		String jtoken = jxtoken.jiemtoken(token);
		token = jxtoken.jiamtoken(jtoken);
		params.add("token", token);
		heads.add(new BasicHeader("Cookie", "JSESSIONID=" + sessionid));
		// The request headers come from HttpParamsUtils.getHeader.
		httpUtils.get(this, url, HttpParamsUtils.getHeader(this), params,
				new MyShopWallerResponseHandler(this));
	}

	/**
	 * Assigned only inside loadShops, so both stay null until its first call from onCreate.
	 */
	TextView titleText;
	ImageView avatarImage;

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myshopwaller_activity);
		actionBar = new MyActionBar(this, "烧铺列表", "我", "", true, true);
		shops = new ArrayList<MyShopList>();
		shopList = (ListView) findViewById(R.id.waller_shop_list);
		shopAdapter = new MyShopWallerAdapter(this, this,
				R.layout.myshopwaller_activity_item, shops);
		shopList.setAdapter(shopAdapter);
		shopList.setOnItemClickListener(new MyShopWallerItemClickListener(this));
		loadShops();

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadShops();
	}
}
