/*
 * Sets up shared services once per process start: the Picasso singleton with its own downloader, a
 * connectivity broadcast receiver, default city and region values in the "initData" preferences, a
 * Baidu location client with its listener, and the RongIM SDK. It also holds the last known
 * location (city, region, coordinates, address), which other classes write through the setters and
 * read through the getters. The handler and the two tag/alias callbacks are built as fields, each
 * given this App, before onCreate runs.
 */
package la.shaomai.android;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;

import io.rong.imkit.RongIM;

import com.squareup.picasso.Picasso;

import la.shaomai.android.config.PictureDownloader;

public class App extends Application{

	public SharedPreferences sp;
	public SharedPreferences.Editor editor;
	LocationClient mLocationClient;
	public LocationReceiver mMyLocationListener;
	public static final String TAG="JPush";
	public static final int MSG_SET_ALIAS = 1001;
	public static final int MSG_SET_TAGS = 1002;
	public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String DISCOVERY_INTENT = "discoveryDataChange";
	public static final String HOME_FEILEI_INTENT="homeFeiLeiDataChange";
	public static final String VIEW_PAGE_IMAGE_INTENT = "viewPageDataChange";	
	public static final String SWITCH_TO_SEARCH = "la.shaomai.search";
	public static final String ON_RECEIVE_LOCATION = "onReceiveLocationOrConnectivityChangeAction";
	public static final String ON_GET_DATA_SUCCESS = "onGetDataSuccess";
	public static final String APP_KEY = "YOUR_RONG_APP_KEY";
	public static int statusHeight;
	String locationCity;
	private String locationRegion;
	double longitude,latitude;
	String address;
	
    public final Handler mHandler = new PushHandler(this);
    
    final TagAliasCallback mAliasCallback = new PushTagAliasCallback(this);
	
	final TagAliasCallback mTagsCallback = new JPushTagAliasCallback(this);
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		// Picasso refuses a second singleton, so this must run before any other code asks Picasso
		// for its default instance.
		Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(new PictureDownloader(this)).build());
		
		registerReceiver();//添加网络监听
		
		sp = getSharedPreferences("initData", Context.MODE_PRIVATE);
		editor = sp.edit();
		// Defaults are written only when the key is missing or empty, so a city saved earlier
		// survives restarts; a single commit writes both keys.
		if ("".equals(sp.getString("city", ""))) {
			editor.putString("city", "上海");
		}
		if ("".equals(sp.getString("region", ""))) {
			editor.putString("region", "黄浦区");
		}
		editor.commit();
	
		// The map SDK is initialised first, then the client is created, given its listener and
		// options, and only then started, so the first fix already uses the options below.
		SDKInitializer.initialize(getApplicationContext());
		mLocationClient = new LocationClient(getApplicationContext()); 
	    mMyLocationListener = new LocationReceiver(this); 
	    mLocationClient.registerLocationListener( mMyLocationListener ); 
	    initLocation();
	    mLocationClient.start();
		
        //初始化融云sdk
        RongIM.init(this,APP_KEY,R.drawable.notification);   
        
        RongIM.setConversationBehaviorListener(new ConversationBehaviorListener(this));
        RongIM.setLocationProvider(new LocationProviderImpl(this));
	}
	
	/** 
	 * 初始化定位设置
	 */ 
	private void initLocation(){ 
	LocationClientOption option = new LocationClientOption(); 
	option.setLocationMode(LocationMode.Hight_Accuracy);//Hight_Accuracy,设置定位模式 
	option.setCoorType("bd09ll");//设置坐标类型 
	option.setIsNeedAddress(true); 
	option.setOpenGps(true); 
	// A scan span of 1000 ms asks for a fix about every second, and each one is delivered to the
	// LocationReceiver registered in onCreate.
	option.setScanSpan(1000); 
	option.setNeedDeviceDirect(true);
	mLocationClient.setLocOption(option); 
	
	}
	
	
	/**
     * 添加广播接收者，监听网络改变
     */
    private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(CONNECTIVITY_CHANGE);
		ConnectivityReceiver receiver = new ConnectivityReceiver(this);
		// The receiver is registered on the Application context, so it stays active for the life
		// of the process.
		registerReceiver(receiver, filter);
    }
    
	/**
	 * Returns "" instead of null, so callers can compare or concatenate the address before any fix
	 * has arrived.
	 */
	public String getAddress() {
		if (address!=null) {
			return address;
		}else {
			return "";
		}
	}




	/**
	 * Stays 0.0 until setLatitude is called; the same holds for longitude.
	 */
	public double getLatitude() {
		return latitude;
	}




	public String getLocationCity() {
		if (locationCity!=null) {
			return locationCity;
		}else {
			return "";
		}
	}




	public String getLocationRegion() {
		if (locationRegion!=null) {
			return locationRegion;
		}else {
			return "";
		}
		
	}




	public double getLongitude() {
		return longitude;
	}




	public LocationClient getmLocationClient() {
		return mLocationClient;
	}




	/**
	 * Writes the address field that getAddress reads.
	 */
	public void setAdress(String adress) {
		this.address = adress;
	}




	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}




	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}




	public void setLocationRegion(String locationRegion) {
		this.locationRegion = locationRegion;
	}




	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}




	public void setmLocationClient(LocationClient mLocationClient) {
		this.mLocationClient = mLocationClient;
	}
}
