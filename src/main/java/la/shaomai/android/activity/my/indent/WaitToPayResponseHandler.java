/*
 * Applies one page of unpaid orders to WaitToPayFragment: mode 1 replaces the list, as on a
 * pull-down refresh, and mode 0 appends the next page. onSuccess first hands the headers to
 * HeaderTokenUitl, decodes the body as UTF-8 and lets EqalsLogin return an Intent to start
 * instead. Otherwise it reads "message" and, for "1", maps each element of "list" to an Order.
 * Both callbacks stop the list's refresh indicator and, in mode 0, roll pageNumber back when the
 * request fails or the page comes back empty.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.bean.Order;

import org.apache.http.Header;

class WaitToPayResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Holds 1 for a full reload from page 1 and 0 for appending a further page.
     */
    private final int mode;
    final WaitToPayFragment fragment;

    WaitToPayResponseHandler(WaitToPayFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onFailure( int statusCode,  Header[] headers, byte[] responseBody, Throwable error) {
        // Only an appending load advanced pageNumber, so only that load is rolled back; a reload
        // had already set it to 1.
        if (mode == 0) {
            fragment.pageNumber--;
        }
        fragment.listView.onRefreshComplete();
        Toast.makeText(fragment.getActivity(),"网络异常",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess( int statusCode,  Header[] headers, byte[] responseBody) {
        try {
            //分析从服务器端返回的header的数据
            HeaderTokenUitl.analysisheader(headers,fragment.getActivity());
            final String response = new String(responseBody,"UTF-8");
            // A non-null Intent is started in place of any parsing of the body.
            final Intent intent = EqalsLogin.boollogin(response,fragment.getActivity());
            if(intent != null){//如果是登陆失效
                fragment.startActivity(intent);
            }else{//如果是正常的返回结果
                //解析json对象
                JSONObject obj = JSONObject.parseObject(response);
                String message = obj.getString("message");
                // A "-1" message only shows a toast, and the list and pageNumber stay as they
                // were.
                if (message.equals("-1")) {
                    Toast.makeText(fragment.getActivity(),"请求失败！",Toast.LENGTH_SHORT).show();
                } else if (message.equals("1")) {
                    JSONArray jsonArray = obj.getJSONArray("list");
                    if(jsonArray.size() != 0){
                        fragment.emptyView.setVisibility(View.GONE);
                        List<Order> waitToPayOrders = new ArrayList<>();
                        for(int i=0; i<jsonArray.size(); i++){
                            JSONObject jb = jsonArray.getJSONObject(i);
                            Order order = new Order();
                            // fastjson's get...Value methods read missing numeric keys as 0. The
                            // key "id" fills orderid, "price" fills oldPrice and "price2" fills
                            // lastPrice.
                            order.setShopid(jb.getIntValue("shopid"));
                            order.setOrderid(jb.getLongValue("id"));
                            order.setShopName(jb.getString("shop_name"));
                            order.setRmobile(jb.getString("mobile"));
                            order.setRaddress(jb.getString("raddress"));
                            order.setOldPrice(jb.getDoubleValue("price"));
                            order.setLastPrice(jb.getDoubleValue("price2"));
                            order.setMtime(jb.getLongValue("mtime"));
                            order.setState(jb.getIntValue("state"));
                            order.setBalance(jb.getDoubleValue("balance"));
                            order.setPayMarking(jb.getIntValue("payMarking"));
                            order.setShortcutpay(jb.getIntValue("shortcutpay"));
                            order.setOrder_key(jb.getString("order_key"));
                            order.setTAid(jb.getLongValue("TAid"));
                            order.setTAstate(jb.getLongValue("TAstate"));
                            order.setTAname(jb.getString("TAname"));
                            order.setTAphone(jb.getString("TAphone"));
                            order.setTAaddress(jb.getString("TAaddress"));
                            order.setTAmoney(jb.getDoubleValue("TAmoney"));
                            order.setDeliveryTime(jb.getLongValue("deliveryTime"));
                            waitToPayOrders.add(order);
                        }
                        // Any mode other than 1 appends to the existing orders.
                        if (mode == 1) {
                            fragment.orders.clear();
                            fragment.orders.addAll(waitToPayOrders);
                        }else {
                            fragment.orders.addAll(waitToPayOrders);
                        }
                        fragment.adapter.notifyDataSetChanged();
                    }else {
                        // On a reload, an empty page means there are no orders, so the list is
                        // cleared and the empty view shown. When appending, it means the end of
                        // the data, so pageNumber is stepped back and a toast is shown.
                        if (mode == 1) {
                            fragment.emptyView.setVisibility(View.VISIBLE);
                            fragment.orders.clear();
                            fragment.adapter.notifyDataSetChanged();
                        }else if (mode == 0) {
                            fragment.pageNumber--;
                            Toast.makeText(fragment.getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }catch (UnsupportedEncodingException e) {
            Toast.makeText(fragment.getActivity(),"编码异常！",Toast.LENGTH_SHORT).show();
        }finally {
            fragment.listView.onRefreshComplete();
        }
    }
}
