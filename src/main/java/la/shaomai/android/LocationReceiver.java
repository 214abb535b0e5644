/*
 * Receives a location fix from the Baidu location client and copies the coordinates, city and
 * address into App. It then stops the client, so each start of the client yields one handled fix.
 */
package la.shaomai.android;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements
        BDLocationListener {

    final App app;
    public LocationReceiver(App app){
        this.app=app;
    }
    @Override
    public void onReceiveLocation(BDLocation arg0) {
        app.latitude=arg0.getLatitude();
        app.longitude=arg0.getLongitude();
        app.locationCity=arg0.getCity();
        app.setLatitude(app.latitude);
        app.setLongitude(app.longitude);
        // A city containing 市 is cut at its last occurrence, e.g. "上海市" becomes "上海"; null or
        // empty names are left unchanged.
        if(app.locationCity!=null&&!"".equals(app.locationCity)&&app.locationCity.contains("市")){
            app.locationCity=app.locationCity.substring(0,app.locationCity.lastIndexOf("市"));
        }
        app.address=arg0.getAddrStr();
        app.mLocationClient.stop();
    }
}
