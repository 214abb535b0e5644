/*
 * Handles the server reply listing the user's delivery addresses for the order detail screen. It
 * hands the headers to HeaderTokenUitl and runs the EqalsLogin check first, then parses the
 * address list and delivery fee. From the list it picks one address and writes it, with the
 * recalculated amounts, into fields and views that MyOrderDetailActivity owns. The result is
 * shared through activity.address, payAmount and deliveryFee, which other handlers and the
 * activity also read.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.bean.Address;

import org.apache.http.Header;

class AddressListHandler extends AsyncHttpResponseHandler {
    AddressListHandler(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        try {
            HeaderTokenUitl.analysisheader(headers, activity);
            String JsonString = new String(bytes, "UTF-8");
            // A non-null intent from EqalsLogin.boollogin means the reply is answered by starting
            // that activity, and the body is not parsed at all.
            final Intent intent = EqalsLogin.boollogin(JsonString, activity);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                JSONObject jsonObject = JSONObject.parseObject(JsonString);
                String message = jsonObject.getString("message");
                // A message of "-1" shows a failure toast. Any value other than "-1" or "1" is
                // ignored without feedback.
                if("-1".equals(message)){//查询失败
                    Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
                }else if("1".equals(message)){
                    double money = jsonObject.getDouble("money");//运费
                    List<Address> list = new ArrayList<Address>();
                    JSONArray jsonList = jsonObject.getJSONArray("list");
                    if(jsonList.size() > 0){
                        list.clear();
                        for(int a=0;a<jsonList.size();a++){
                            Address address = new Address();
                            JSONObject job = jsonList.getJSONObject(a);
                            address.setId(job.getIntValue("id"));
                            address.setName(job.getString("name"));
                            address.setPhone(job.getString("phone"));
                            address.setAddress(job.getString("address"));
                            address.setRegions(job.getString("regions"));
                            address.setCity(job.getString("city"));
                            address.setState(job.getIntValue("state"));
                            address.setLatitude(job.getDoubleValue("latitude"));
                            address.setLongitude(job.getDoubleValue("longitude"));
                            address.setIsOK(job.getIntValue("isOK"));
                            list.add(address);
                        }
                    }
                    // The first loop takes the first address with isOK 1. The second loop
                    // overrides it with the first address that also has state 1. For example, with
                    // [A(state 0, isOK 1), B(state 1, isOK 1)], A is picked first and B finally.
                    // If no entry has isOK 1, activity.address keeps whatever value it already
                    // held.
                    for (int j=0;j<list.size();j++){
                        if(list.get(j).getIsOK()==1){
                            activity.address=list.get(j);
                            break;
                        }
                    }
                    for (int j=0;j<list.size();j++){
                        if(list.get(j).getState()==1&&list.get(j).getIsOK()==1){
                            activity.address=list.get(j);
                            break;
                        }
                    }
                    // When no address has ever been chosen, the fee and the views are left
                    // untouched, so the money value from this reply is not applied.
                    if(activity.address!=null){
                        // State 0 clears the tag, and any other state shows it as the default
                        // address.
                        if(activity.address.getState()==0){
                            activity.defaultTagView.setText("");
                        }else{
                            activity.defaultTagView.setText("[默认]");
                        }
                        // The previous fee is removed before the new one is added, so repeated
                        // replies don't stack fees. For example, payAmount 50 with fee 5 and money
                        // 8 becomes 45, then 53.
                        activity.payAmount = activity.payAmount - activity.deliveryFee;
                        activity.deliveryFee = money;
                        activity.payAmount = activity.payAmount + activity.deliveryFee;
                        activity.payAmountView.setText("￥" + String.format("%.2f", activity.payAmount));
                        // The total shows shaoPiaoMoney plus balance, so it is not affected by the
                        // delivery fee change above.
                        activity.totalView.setText("￥" + String.format("%.2f", activity.shaoPiaoMoney+activity.balance));
                        activity.deliveryFeeView.setText("￥" + Utils.formatDoubleToTwo(activity.deliveryFee));
                        activity.receiverNameView.setText(activity.address.getName());
                        activity.receiverPhoneView.setText(activity.address.getPhone());
                        // City, regions and street are joined with no separator.
                        activity.receiverAddressView.setText(activity.address.getCity() + activity.address.getRegions() + activity.address.getAddress());
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(activity, "编码异常！", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A network failure only shows a toast, and the address and amounts stay as they were.
        Toast.makeText(activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
    }
    final MyOrderDetailActivity activity;
}
