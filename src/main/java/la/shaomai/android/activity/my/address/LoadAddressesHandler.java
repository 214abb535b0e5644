/*
 * Fills ShippingAddressActivity's address list from the server reply. The reply headers go to the
 * token helper, and the UTF-8 body is checked for a login redirect. After that, a "message" of "1"
 * rebuilds the activity's shared addresses list from the "list" array and tells its adapter the
 * data changed. An empty array hides the list and shows the no-result view instead. The activity's
 * loading indicator is turned off in the finally block, whatever path onSuccess takes.
 */
package la.shaomai.android.activity.my.address;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.bean.Address;

import org.apache.http.Header;

/**
 * 加载收货地址列表
 */
class LoadAddressesHandler extends AsyncHttpResponseHandler {

    final ShippingAddressActivity activity;
    LoadAddressesHandler(ShippingAddressActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes,
                          Throwable throwable) {
        // Only a toast is shown here. The loading state that loadAddresses turned on is not
        // changed in this callback.
        Toast.makeText(activity,
                "网络故障！！！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        try {
            HeaderTokenUitl.analysisheader(headers,activity);
            // The body is decoded as UTF-8 explicitly, unlike the add and update handlers, which
            // use the platform default charset.
            String result = new String(bytes, "UTF-8");

            Intent intent = EqalsLogin.boollogin(result,activity);

            if (intent != null) {
                activity.startActivity(intent);
            } else {
                JSONObject json = JSONObject.parseObject(result);
                String resultCode = json.getString("message");
                if ("-1".equals(resultCode)) {

                    Toast.makeText(activity,
                            "请求失败！", Toast.LENGTH_SHORT).show();

                } else if ("1".equals(resultCode)) {


                    JSONArray addressArr = json.getJSONArray("list");
                    // The list is cleared only when the new array is non-empty, so an empty reply
                    // leaves the old entries in addresses while the list view is hidden.
                    if (addressArr.size() > 0) {
                        activity.addresses.clear();
                        for (int j = 0; j < addressArr.size(); j++) {
                            Address address = new Address();
                            JSONObject obj = addressArr.getJSONObject(j);

                            // fastjson's getIntValue and getDoubleValue give 0 for a missing key,
                            // so absent id, state or coordinates become 0 rather than failing.
                            address.setId(obj.getIntValue("id"));
                            address.setName(obj
                                    .getString("name"));
                            address.setPhone(obj
                                    .getString("phone"));
                            address.setAddress(obj.getString("address"));
                            address.setRegions(obj.getString("regions"));
                            address.setCity(obj.getString("city"));

                            address.setState(obj.getIntValue("state"));
                            address.setLatitude(obj.getDoubleValue("latitude"));
                            address.setLongitude(obj.getDoubleValue("longitude"));
                            activity.addresses.add(address);
                        }
                        activity.listView.setVisibility(View.VISIBLE);
                        // The adapter was built over this same list instance in onCreate, so
                        // changing it in place and notifying is enough to refresh the rows.
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        // 如果数据长度为0说明没有数据
                        // 显示无数据提示
                        activity.listView.setVisibility(View.GONE);
                        activity.loadView.showNoResult(true);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(activity,
                    "编码异常！", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
        } finally {
            // Runs after every onSuccess path, including the login redirect, "-1" and parse
            // errors, so the loading view never stays up after a reply.
            activity.loadView.isShowLoad(false);
        }
    }

}
