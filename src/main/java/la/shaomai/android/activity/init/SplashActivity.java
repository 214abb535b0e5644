/*
 * Shows the splash screen while the app starts its services and refreshes cached data. onCreate
 * sets up push notifications and analytics, then loads the cached slideshow, home and shop
 * categories from the "Users" preferences into DataManager. It requests a fresh menu and, when a
 * phone and password are saved, an automatic login; the response handlers call back into the save
 * methods and use the app field. A SplashAnimationThread starts the loading animation after two
 * seconds and calls openNextScreen 1.2 seconds later, which opens WelcomeActivity on first run and
 * MainActivity otherwise.
 */
package la.shaomai.android.activity.init;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import la.shaomai.android.App;
import la.shaomai.android.ConfigPrefs;
import la.shaomai.android.MainActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.main.homepage.bean.FengLeiImage;
import la.shaomai.android.activity.main.homepage.bean.ShopFenglei;
import la.shaomai.android.activity.main.homepage.bean.ViewPageImage;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

/**
 * 启动画面
 */
public class SplashActivity extends MyBaseActivity {
	/**
	 * Set in onCreate; LoginResponseHandler reaches the app's handler through this field when a
	 * login reply arrives.
	 */
	App app;

	private HttpUtils_2 httpClient;
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences userPrefs;
	/**
	 * Package-visible so SplashAnimationThread can post the animation start to this view.
	 */
	ImageView animationView;
	private ImageView logoView;
	private LocationClient locationClient;
	private DataManager dataManager;

	public SplashActivity() {
		// Created in the constructor, before onCreate, and used for both the menu and the login
		// request.
		this.httpClient = new HttpUtils_2(this);
	}

	/**
	 * Called from SplashAnimationThread, not the UI thread. The First flag defaults to true, so
	 * the welcome pages show until WelcomeActivity sets it to false.
	 */
	final void openNextScreen() {
		ConfigPrefs configPrefs = new ConfigPrefs(this);
		boolean isFirst = configPrefs.getPrefs().getBoolean(
				"First", true);
		if (isFirst == true) {
			Intent intent = new Intent(SplashActivity.this,
					WelcomeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter_slide_right_in,
					R.anim.anim_activity_exit_scale_fade_out);
			finish();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	Handler messageHandler = new SplashListenerHandler(this);
	Handler statusHandler = new StatusHeightHandler(this);

	/**
	 * Parses a JSON array of shop categories into ShopFenglei objects and hands them to
	 * DataManager; an empty string leaves DataManager untouched. A bad element stops the loop, and
	 * the items parsed before it are still stored.
	 */
	void saveShopCategories(String shopCategories) {
		List<ShopFenglei> categories = null;
		if (!shopCategories.equals("")) {
			categories = new ArrayList<ShopFenglei>();
			JSONArray categoryArray = JSONArray.parseArray(shopCategories);
			try {
				for (int i = 0; i < categoryArray.size(); i++) {
					com.alibaba.fastjson.JSONObject jsonObject = categoryArray
							.getJSONObject(i);
					ShopFenglei shopFenglei = JSONObject
							.parseObject(jsonObject.toJSONString(),
									ShopFenglei.class);

					categories.add(shopFenglei);
				}

			} catch (Exception e) {
			}

			dataManager.setShopfenglei(categories);
		}
	}

	/**
	 * Same pattern for slideshow images: DataManager gets whatever elements parsed before any
	 * failure, which may be an empty list.
	 */
	void saveViewPageImages(String viewPageJson) {
		if (!viewPageJson.equals("")) {
			JSONArray jsonArray = JSONArray.parseArray(viewPageJson);
			List<ViewPageImage> pageImages = new ArrayList<ViewPageImage>();
			try {
				for (int i = 0; i < jsonArray.size(); i++) {
					com.alibaba.fastjson.JSONObject object = jsonArray
							.getJSONObject(i);

					ViewPageImage pageImage = JSONObject.parseObject(
							object.toJSONString(), ViewPageImage.class);

					pageImages.add(pageImage);
				}
			} catch (Exception e) {
			}
			dataManager.setViewPageImage(pageImages);
		}
	}

	void saveHomeCategories(String homeCategories) {
		List<FengLeiImage> imagesList = null;
		if (!"".equals(homeCategories)) {
			JSONArray array = JSONArray.parseArray(homeCategories);
			imagesList = new ArrayList<FengLeiImage>();
			try {
				for (int i = 0; i < array.size(); i++) {
					com.alibaba.fastjson.JSONObject jsonObject = array
							.getJSONObject(i);
					// Each home category gets check set to true before mapping, so every
					// FengLeiImage is built with check true.
					jsonObject.put("check", true);
					FengLeiImage fengLeiImage = JSONObject.parseObject(
							jsonObject.toJSONString(), FengLeiImage.class);
					imagesList.add(fengLeiImage);
				}
			} catch (Exception e) {
			}
			dataManager.setHomeFeiLei(imagesList);
			imagesList.size();
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				SplashActivity.this);
		// SDK levels above 20 get a different status bar icon resource.
		if (Utils.getAndroidSDKVersion() > 20) {
			builder.statusBarDrawable = R.drawable.com_hy_ic_launcher_xingye;
		} else {
			builder.statusBarDrawable = R.drawable.ic_launcher_xingye;
		}
		// 设置为铃声、震动、呼吸灯闪烁都要
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		// The builder is registered with JPush under builder id 2.
		JPushInterface.setPushNotificationBuilder(2, builder);

		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		app = (App) getApplication();
		animationView = (ImageView) findViewById(R.id.splash_animation);
		logoView = (ImageView) findViewById(R.id.splash_logo);
		userPrefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
		prefsEditor = userPrefs.edit();
		// DataManager must exist before the save calls below, which write into it.
		dataManager = DataManager.getData(SplashActivity.this);

		// datecheck becomes 1 only when the current time lies strictly between the two parsed
		// bounds, and 0 otherwise; if parsing throws, neither the write nor the commit happens.
		long tranceTime = System.currentTimeMillis();
		try {
			new Date();
			long start = Date.parse("2015/02/1 00:00:00");
			Date date2 = new Date();
			long end = Date.parse("2015/03/15 00:00:00");

			if (tranceTime > start) {
				System.out.println(tranceTime);
			}
			System.out.println(tranceTime < end);
			if (tranceTime < end) {
				System.out.println(tranceTime);
			}
			if (tranceTime > start && tranceTime < end) {
				prefsEditor.putInt("datecheck", 1);// 2015.2.1到2015.3.15
			} else {
				prefsEditor.putInt("datecheck", 0);
			}
			prefsEditor.commit();
			System.out.println(date2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same "Users" file as userPrefs; the cached JSON is loaded first, so DataManager has data
		// even if the menu request fails.
		SharedPreferences ord_cat = getSharedPreferences("Users",
				Context.MODE_PRIVATE);
		// 缓存幻灯片和分类图片的数据
		String viewPageCache = ord_cat.getString("home_viewpage", "");
		String homeCategories = ord_cat.getString("home_fenglei", "");
		String shopCategories = ord_cat.getString("shop_fenglei", "");
		saveViewPageImages(viewPageCache);
		saveHomeCategories(homeCategories);
		saveShopCategories(shopCategories);
		RequestParams params = new RequestParams();
		// City and region fall back to fixed defaults when the app has no saved location.
		String city = app.sp.getString("city", "上海");
		String region = app.sp.getString("region", "黄浦区");
		params.add("city", city);
		params.add("region", region);
		// The home categories read above go to the handler, so it can skip rewriting and
		// rebroadcasting an unchanged list.
		this.httpClient.get(this, ApiConfig.baseUrl + "/system/getMenu",
				HttpParamsUtils.getHeaderNoIn(this), params,
				new MenuResponseHandler(this, ord_cat, homeCategories));

		if (app != null) {
			// Starts location updates on the app's shared LocationClient.
			locationClient = app.getmLocationClient();
			locationClient.start();
		}
		animationView.setBackgroundResource(R.anim.splash_loading);
		Animation logoAnimation = AnimationUtils.loadAnimation(this,
				R.anim.splash_logo_alpha_anim);
		logoView.setAnimation(logoAnimation);
		// The frame animation is started later by SplashAnimationThread through a post to
		// animationView.
		final AnimationDrawable animationDrawable = (AnimationDrawable) animationView
				.getBackground();

		Thread mStartAppThread = new SplashAnimationThread(this,
				animationDrawable);
		mStartAppThread.start();

		// 自动登录
		if (!ord_cat.getString("usersphone", "").equals("")) {
			String mobile = ord_cat.getString("usersphone", "");
			// The saved password is already encoded, as the login sends it.
			String pwd = ord_cat.getString("userspwd", "");
			// Auto-login runs only when both the saved phone and the saved password are non-empty.
			if (!mobile.equals("") && !pwd.equals("")) {
				String urlLogin = ApiConfig.baseUrl + ApiConfig.loginPath;
				RequestParams loginParams = new RequestParams();
				loginParams.add("mobile", mobile);
				loginParams.add("password", pwd);
				try {
					// The app's version name goes with the login; if the package is not found, the
					// request is sent without it.
					PackageInfo pi = getPackageManager().getPackageInfo(
							"la.shaomai.android", 0);
					loginParams.add("version", pi.versionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Sent without custom headers; LoginResponseHandler stores the session and
				// connects RongIM.
				httpClient.get(SplashActivity.this, urlLogin, null, loginParams,
						new LoginResponseHandler(this));
			}
		}

	}

	protected void onResume() {
		super.onResume();
		// Each resume starts a new thread running SplashResumeRunnable.
		new Thread(new SplashResumeRunnable(this)).start();
	}
}
