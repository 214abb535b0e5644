/*
 * Receives a location fix, stores its coordinates, address and district on the app object, and
 * trims the city name. When the located city and district both appear in the loaded city list, it
 * broadcasts the location-change action. If the saved "city" preference also differs, it shows a
 * dialog whose buttons are handled by CityChangeConfirmListener and CityChangeCancelListener. The
 * location client is stopped only after a fix with a non-null city.
 */
package la.shaomai.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;

import la.shaomai.android.bean.City.CityObj;

/**
 * 定位结果回调，重写onReceiveLocation方法
 * 
 */
public class BaiduLocationListener implements BDLocationListener {

	final MainActivity activity;

	public BaiduLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		/* 得到定位信息 */
		activity.app.setLatitude(location.getLatitude());
		activity.app.setLongitude(location.getLongitude());
		activity.app.setAdress(location.getAddrStr());
		activity.app.setLocationRegion(location.getDistrict());
		activity.cityName = location.getCity();
		activity.district = location.getDistrict();
		if (activity.cityName != null) {
			// Cuts at the last 市, e.g. "AB市" becomes "AB"; setLocationCity is called only for a
			// name that had the suffix.
			if (activity.cityName.contains("市")) {
				activity.cityName = activity.cityName.substring(0,
						activity.cityName.lastIndexOf("市"));
				activity.app.setLocationCity(activity.cityName);
			}
			ArrayList<CityObj> list = activity.loadCityList();
			// flag becomes true only when the city matches an entry and the district equals one of
			// that entry's regions; break leaves only the inner loop.
			boolean flag = false;
			for (int i = 0; i < list.size(); i++) {
				String city = list.get(i).getName();
				ArrayList<String> regions = list.get(i).getRegions();
				if (city.equals(activity.cityName)) {
					for (int j = 0; j < regions.size(); j++) {
						if (activity.district != null
								&& activity.district.equals(regions.get(j))) {
							flag = true;
							break;
						}
					}
				}
			}

			if (flag) {
				Intent intent = new Intent();
				intent.setAction("onReceiveLocationOrConnectivityChangeAction");
				activity.sendBroadcast(intent);

				if (!activity.cityName.equals("")
						&& activity.district != null
						&& !activity.district.equals("")
						&& !activity.preferences.getString("city", "").equals(
								activity.cityName)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage("定位城市与当前所选不一致，是否换成定位城市区域？");
					builder.setTitle("提示");
					builder.setPositiveButton("确定",
							new CityChangeConfirmListener(this));
					builder.setNegativeButton("取消",
							new CityChangeCancelListener(this));
					activity.dialog = builder.create();
					activity.dialog.setCanceledOnTouchOutside(false);
					activity.dialog.show();
				}
			}
			// Reached only when cityName is non-null, so a fix without a city leaves the client
			// running.
			activity.locationClient.stop();
		}
	}
}
