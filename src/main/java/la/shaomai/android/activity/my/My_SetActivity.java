/*
 * Settings screen with three rows: "about" opens My_AboutUs, "update" asks the update agent to
 * force an update check, and "share" opens a one-key share panel that describes the app. onCreate
 * also shows the installed version name, read from the package manager. The user preferences are
 * loaded, but no handler on this screen reads them.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.update.UmengUpdateAgent;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.activity.my.set.My_AboutUs;
import la.shaomai.android.base.MyBaseActivity;

public class My_SetActivity extends MyBaseActivity implements View.OnClickListener {

	private RelativeLayout shareLayout, updateLayout, aboutLayout;
	private NewAcitonBar actionBar;
	private TextView versionText;
	private SharedPreferences userPrefs;

	/**
	 * share app
	 */
	private void shareApp() {
		// The share SDK is initialized on every share tap, right before a new panel object is
		// built, so each tap gets a fresh panel.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle("新一代电商平台--示例商城");
		// text是分享文本
		oks.setText("示例商城是由示例公司,开发的一款让消费者一站式体验周边服务的生活ＡＰＰ，用户可以直接在线订餐，选购服装，订电影票，订ＫＴＶ，订酒店等各种本地服务；同时独创的烧铺模式可以实现让每个人购物与销售一体化，不仅可以购买到最值得信任的商品，同时还可以开自己的烧铺，自己当老板；另外，即使消费者不购买任何商品或服务，通过发现商家，分享即可获得终身返利，真正实现传播价值化；更神奇的是当消费者购买了相关的商品或服务后，将获得等额的烧票，烧票是对传统优惠券的颠覆，是新一代具有自发传播，消费返利的神器，让消费者实实在在获得实惠，在尖叫中成为商家的发烧友。同时，也为消费者发现值得信赖的商家，让消费者享受超低折扣的优质服务。");
		oks.setUrl("http://www.shop.example/");
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://cdn.example/icon.png/preview.jpg");
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects a window feature requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_activity);

		actionBar = new NewAcitonBar(this, "设置");
		actionBar.setLeftDefaultOnClickListener();

		this.shareLayout = (RelativeLayout) this.findViewById(R.id.setup_share);
		this.shareLayout.setOnClickListener(this);
		this.versionText = (TextView) this.findViewById(R.id.version_id);
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		try {
			// Looks up the app's own package by its literal name. If the lookup fails, the
			// exception is only logged and the version text keeps its layout value.
			packageInfo = packageManager.getPackageInfo("la.shaomai.android",
					0);
			this.versionText.setText("当前版本" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.userPrefs = this.getSharedPreferences("Users", MODE_PRIVATE);
		this.aboutLayout = (RelativeLayout) this
				.findViewById(R.id.about_us_layout);
		this.aboutLayout.setOnClickListener(this);
		this.updateLayout = (RelativeLayout) this.findViewById(R.id.update);
		this.updateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any row whose id is not one of these three is ignored.
		switch (v.getId()) {
		case R.id.about_us_layout:
			Intent abountIntent = new Intent(My_SetActivity.this,
					My_AboutUs.class);
			startActivity(abountIntent);
			break;
		case R.id.update:
			UmengUpdateAgent.forceUpdate(this);
			break;

		case R.id.setup_share:
			shareApp();
			break;
		default:
			break;
		}

	}
}
