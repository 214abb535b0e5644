/*
 * Hosts the bottom tab bar and swaps among the tab fragments, and also runs a Baidu location
 * client and a broadcast receiver for SDK and connectivity events. A tap on a radio button reaches
 * onCheckedChanged. For the chat and me tabs it first checks the "islogin" flag in the "Users"
 * preferences, then calls switchToTab. switchToTab finds or creates the fragment for the position,
 * adds it under tag position+1, hides the tagged tab fragments after the first switch, and shows
 * the chosen one. The only tab state kept is the selected position, saved under "tag" and read
 * back in onCreate and onRestoreInstanceState.
 */
package la.shaomai.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import la.shaomai.android.Utils.CityListStatic;
import la.shaomai.android.Utils.CompareVersions;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.login.My_LoginActivity;
import la.shaomai.android.activity.main.DiscoveryFragment;
import la.shaomai.android.activity.main.MeFragment;
import la.shaomai.android.activity.main.homepage.HomePageFragment;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.City.CityObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MyBaseFragmentActivity implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	/**
	 * Index of the shown tab: 0 home page, 1 chat, 2 me, 3 discovery, with switchToTab also
	 * accepting 4. It is saved under the "tag" key across recreation.
	 */
	private int currentPosition;
	/**
	 * Fragment last shown. It stays null until the first switchToTab, which lets that first call
	 * skip the hide pass.
	 */
	private Fragment currentFragment;
	private SDKReceiver sdkReceiver;
	AlertDialog dialog;
	public LocationClient locationClient;
	private RadioButton homeTab, chatTab, meTab, discoveryTab;
	private RadioGroup tabGroup;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	private SharedPreferences userPrefs;
	Handler handler = new MainActivityHandler(this);
	public BaiduLocationListener locationListener;

	public String cityName;
	/**
	 * Arguments given to the position-4 fragment when it is not yet added.
	 */
	private Bundle fragmentArguments;

	String district;
	App app;

	/**
	 * Returns the fragment already registered under tag when there is one, otherwise a new
	 * instance chosen by index (0 home page, 1 chat, 2 me, 3 discovery). The tag lookup is skipped
	 * for index 4.
	 */
	private Fragment obtainFragment(String tag, int index) {
		Fragment fragment = null;
		if (4 != index) {
			fragment = getSupportFragmentManager().findFragmentByTag(tag);
		}
		if (null == fragment) {
			switch (index) {
			case 0:
				fragment = new HomePageFragment();
				break;
			case 1:
				fragment = new MainChatFragment();
				break;
			case 2:
				fragment = new MeFragment();
				break;
			case 3:
				fragment = new DiscoveryFragment();
				break;
			}
		}
		return fragment;
	}

	/**
	 * Requests high-accuracy fixes in Baidu's BD-09 latitude/longitude coordinates, with address
	 * details, GPS and device direction, repeated every 1000 ms. initViews calls this before
	 * start(), so the first request already uses these options.
	 */
	private void setLocationOptions() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	/**
	 * Builds the city list from the bundled JSON text. Each entry of the "citys" array gives a
	 * "city" name and its "regions" strings, and the pinyin initial comes from the name's first
	 * character only. On a JSONException the cities parsed before the bad entry are still
	 * returned, and text with no valid root yields an empty list.
	 */
	final ArrayList<CityObj> loadCityList() {
		ArrayList<CityObj> list = new ArrayList<CityObj>();
		String staticCitys = new CityListStatic().getStaticCitys();
		try {

			JSONObject root = new JSONObject(staticCitys);

			JSONArray cityArray = root.getJSONArray("citys");
			for (int i = 0; i < cityArray.length(); i++) {
				JSONObject cityJson = cityArray.getJSONObject(i);
				JSONArray regionArray = cityJson.getJSONArray("regions");
				ArrayList<String> regions = new ArrayList<String>();
				for (int j = 0; j < regionArray.length(); j++) {
					regions.add(regionArray.getString(j));
				}
				String cityName = cityArray.getJSONObject(i).getString(
						"city");

				String pinyin = Utils.converterToFirstSpell(cityName
						.substring(0, 1));
				CityObj cityObj = new CityObj();
				cityObj.setName(cityName);
				cityObj.setPinyin(pinyin);
				cityObj.setRegions(regions);
				list.add(cityObj);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Starts location updates, then ticks the radio button for currentPosition before the change
	 * listener is attached. That tick therefore skips onCheckedChanged, whose login check reads
	 * userPrefs, which onCreate sets only after this method returns. switchToTab is then called
	 * directly to show the fragment.
	 */
	private void initViews() {
		locationClient = new LocationClient(this.getApplicationContext());
		locationListener = new BaiduLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		setLocationOptions();
		locationClient.start();
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		homeTab = (RadioButton) findViewById(R.id.home_tab);
		discoveryTab = (RadioButton) findViewById(R.id.discovery_tab);
		chatTab = (RadioButton) findViewById(R.id.chat_tab);
		meTab = (RadioButton) findViewById(R.id.me_tab);

		if (currentPosition == 0) {
			homeTab.setChecked(true);
		} else if (currentPosition == 1) {
			chatTab.setChecked(true);
		} else if (currentPosition == 2) {
			meTab.setChecked(true);
		} else if (currentPosition == 3) {
			discoveryTab.setChecked(true);
		}
		tabGroup.setOnCheckedChangeListener(this);

		switchToTab(currentPosition);

	}
	
	
	public RadioButton getDiscoveryTab () {
		return discoveryTab;
	}

	/**
	 * Makes the fragment for position the visible tab. It is added at most once, under tag
	 * position+1: position 2 gives 2+1 = 3, then "3". That is the tag obtainFragment looks up, so
	 * later switches reuse the fragment instead of adding another.
	 */
	public void switchToTab(int position) {
		System.out.println("position:" + position);
		currentPosition = position;
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = obtainFragment("1", position);
			break;
		case 1:
			fragment = obtainFragment("2", position);
			break;
		case 2:
			fragment = obtainFragment("3", position);
			break;
		case 3:
			fragment = obtainFragment("4", position);
			break;
		case 4:
			fragment = obtainFragment("5", position);
			if (!fragment.isAdded()) {
				// 给fragment传参数
				fragment.setArguments(fragmentArguments);
			}
			break;
		}

		if (!fragment.isAdded()) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// The tag is built by int addition first and string concatenation second, so position
			// 0 yields "1", not "01".
			ft.add(R.id.main_container_fgmt, fragment, position + 1 + "");
			// Only the home page fragment goes on the back stack when it is added.
			if (fragment instanceof HomePageFragment) {
				ft.addToBackStack(null);
			}
			ft.commit();
		}

		// Tags "1" to "5" are each hidden in a separate committed transaction. Whatever was
		// visible, the target included, ends up hidden, and the final show makes only the target
		// visible again.
		if (currentFragment != null) {
			Fragment f1 = getSupportFragmentManager().findFragmentByTag("1");
			Fragment f2 = getSupportFragmentManager().findFragmentByTag("2");
			Fragment f3 = getSupportFragmentManager().findFragmentByTag("3");
			Fragment f4 = getSupportFragmentManager().findFragmentByTag("4");
			Fragment f5 = getSupportFragmentManager().findFragmentByTag("5");

			if (f1 != null)
				getSupportFragmentManager().beginTransaction().hide(f1).commit();
			if (f2 != null)
				getSupportFragmentManager().beginTransaction().hide(f2).commit();
			if (f3 != null)
				getSupportFragmentManager().beginTransaction().hide(f3).commit();
			if (f4 != null)
				getSupportFragmentManager().beginTransaction().hide(f4).commit();
			if (f5 != null)
				getSupportFragmentManager().beginTransaction().hide(f5).commit();
		}

		getSupportFragmentManager().beginTransaction().show(fragment).commit();
		currentFragment = fragment;
	}

	/**
	 * Routes a tab tap to switchToTab. Chat and me need the "islogin" flag. Without it, the home
	 * tab is re-checked, which fires this listener again with the home id and shows tab 0, and the
	 * login screen is opened.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.home_tab:
			switchToTab(0);
			break;
		case R.id.discovery_tab:
			discoveryTab.setChecked(true);
			switchToTab(3);
			break;
		case R.id.me_tab:
			boolean isLogin = userPrefs.getBoolean("islogin", false);
			if (isLogin) {
				switchToTab(2);
			} else {
				homeTab.setChecked(true);
				startActivity(new Intent(MainActivity.this,
						My_LoginActivity.class));
			}
			break;
		case R.id.chat_tab:
			boolean isLogin1 = userPrefs.getBoolean("islogin", false);
			if (isLogin1) {
				switchToTab(1);
			} else {
				homeTab.setChecked(true);
				startActivity(new Intent(MainActivity.this,
						My_LoginActivity.class));
			}
			break;

		default:
			break;
		}

	}

	
	
	/**
	 * Registers the receiver for the two SDK error actions and connectivity changes, and restores
	 * the tab index from "tag" before initViews uses it. Only then does it read the "Users"
	 * preferences. When "isfirst" is true, the version dialog gets the stored "Version" (default
	 * "0"). A "datecheck" of 1 switches the tab bar to night colours and icons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 没有标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		// The requestWindowFeature call above has to come before this, because Android rejects
		// window features requested after the content is set.
		setContentView(R.layout.activity_main);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.update(MainActivity.this);
		app = (App) getApplication();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		iFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		sdkReceiver = new SDKReceiver(this);
		this.registerReceiver(sdkReceiver, iFilter);
		preferences = app.sp;
		preferencesEditor = app.editor;
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("tag");
		}
		initViews();
		userPrefs = getSharedPreferences("Users", this.MODE_PRIVATE);
		boolean isFirst = userPrefs.getBoolean("isfirst", false);
		if (isFirst) {
			String version = userPrefs.getString("Version", "0");
			CompareVersions.showDialog(MainActivity.this, version, false, null);
		}
		int dateCheck = userPrefs.getInt("datecheck", 0);
		if (dateCheck == 1) {
			tabGroup.setBackgroundColor(getResources().getColor(R.color.bg_c));
			homeTab.setTextColor(getResources().getColor(R.color.white));
			homeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.home_night), null, null);
			chatTab.setTextColor(getResources().getColor(R.color.white));
			chatTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.chat_night), null, null);
			meTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.me_night), null, null);
			meTab.setTextColor(getResources().getColor(R.color.white));
		}

	}

	/**
	 * Releases what onCreate and initViews acquired: dismisses the dialog if one is set,
	 * unregisters the receiver, and detaches the listener and stops the location client.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != dialog) {
			dialog.dismiss();
		}
		unregisterReceiver(sdkReceiver);
		if (null != locationClient) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
	}

	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime = 0;

	/**
	 * 监听退出键按下的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back has to be pressed twice within 2000 ms to exit. A press at t shows the toast. A
		// second press at t+1500 gives 1500, which is not above 2000, so analytics is told and the
		// process is killed. A second press at t+2500 only shows the toast again. Back is consumed
		// in both branches.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				/** 参数1:context */
				MobclickAgent.onKillProcess(this);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the saved tab again once the framework has restored the fragments, so switchToTab
	 * finds them by tag instead of adding new ones.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("tag");
			switchToTab(currentPosition);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without the login flag, any tab other than discovery falls back to home, so a chat or me
		// tab left open is not kept after the flag is cleared.
		boolean isLogin = userPrefs.getBoolean("islogin", false);
		if (!isLogin && !discoveryTab.isChecked()) {
			homeTab.setChecked(true);
		}
		// 未连接融云时用保存的 token 重新连接
		String rongToken = userPrefs.getString("rong", "");
		// Connects only when no RongIM instance exists and a non-empty token is stored under
		// "rong". Any exception from connect is only printed.
		if (RongIM.getInstance() == null && rongToken != null
				&& !"".equals(rongToken)) {
			try {
				RongIM.connect(rongToken, new RongConnectCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		System.out.println("onsave");
		if (outState != null) {
			// Writes the tab index under "tag", the key that onCreate and onRestoreInstanceState
			// read back.
			outState.putInt("tag", currentPosition);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Static receiver that holds the activity explicitly. It shows toasts for the two SDK error
	 * actions. On a connectivity change it restarts the location client while the located city or
	 * region is still the empty string.
	 */
	public static class SDKReceiver extends BroadcastReceiver {

		final MainActivity activity;

		public SDKReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("11", "action: " + action);
			if (action.equals("permission check error")) {
				Toast.makeText(activity, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
						Toast.LENGTH_LONG).show();
			} else if (action.equals("network error")) {
				Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show();
			}
			// 检测网络切换，尚未定位成功时重新定位
			if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				if ("".equals(activity.app.getLocationCity())
						|| "".equals(activity.app.getLocationRegion())) {
					activity.locationClient.start();
				}
			}
		}

	}

}
