/*
 * Receives the geocode result started by AddorUpdateAddressActivity.geocodeAddress. On failure it
 * dismisses the loading dialog and asks the user to re-enter the address. On success it writes the
 * coordinates into the activity and triggers submitAddress, which carries on the save.
 */
package la.shaomai.android.activity.my.address;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

//实现OnGetGeoCoderResultListener接口作为监听器
class AddressGeoListener implements OnGetGeoCoderResultListener{
    final AddorUpdateAddressActivity activity;

    AddressGeoListener(AddorUpdateAddressActivity ctx) {
        this.activity = ctx;
    }
    //地理编码查询接口
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result is checked before the error code, so both cases end the save here with the
        // dialog dismissed.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, "抱歉，未能获取到经纬度，请重新输入地址", Toast.LENGTH_LONG).show();
            return;
        }
        //通过地址查询经纬度
        activity.latitude = result.getLocation().latitude;
        activity.longitude = result.getLocation().longitude;
        // The coordinates must be stored before this call, because submitAddress reads them into
        // the request.
        activity.submitAddress();
    }
    //逆地理编码查询接口
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }
}
