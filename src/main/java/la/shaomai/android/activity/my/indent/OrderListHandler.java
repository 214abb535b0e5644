/*
 * Receives one page of the paid-orders list for PayedFragment and merges it into the fragment's
 * orders and adapter. The caller's mode flag separates a first-page refresh (1), which replaces
 * the list, from a next-page load (0), which appends. PayedRefreshListener raises pageNumber
 * before the request, so this handler steps it back when a next page fails or comes back empty.
 * Whatever the outcome, the pull-to-refresh view is told to finish: directly in onFailure, and
 * through finally in onSuccess.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.bean.Order;

import org.apache.http.Header;

class OrderListHandler extends AsyncHttpResponseHandler {
    final PayedFragment fragment;
    /**
     * 1 means first page, replace the list; 0 means next page, append. Any other value appends
     * when data arrives but does nothing on an empty page.
     */
    private final int mode;

    OrderListHandler(final PayedFragment fragment, final int mode) {
        this.fragment = fragment;
        this.mode = mode;

    }

    @Override
    public void onFailure(final int i, final Header[] headers,
                          final byte[] bytes, final Throwable throwable) {

        // Only a next-page request rolls pageNumber back: a failed load of page 3 returns it to 2,
        // so the next pull up asks for page 3 again.
        if (mode == 0) {
            fragment.pageNumber = fragment.pageNumber - 1;
        }
        fragment.listView.onRefreshComplete();
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(final int i, final Header[] headers, final byte[] bytes) {
        try {
            // Headers go to HeaderTokenUitl before the login check, so this happens even when the
            // reply triggers a redirect.
            HeaderTokenUitl.analysisheader(headers, fragment.getActivity());
            final String str = new String(bytes, "UTF-8");
            final Intent intent = EqalsLogin.boollogin(str,
                    fragment.getActivity());
            if (intent != null) {
                fragment.startActivity(intent);
            } else {
                final JSONObject resultobject = JSONObject.parseObject(str);

                final String message = resultobject.getString("message");

                // Only "-1" and "1" are handled; any other message leaves the list as it is, and
                // finally still completes the refresh.
                if (message.equals("-1")) {
                    Toast.makeText(fragment.getActivity(), "请求失败！",
                            Toast.LENGTH_SHORT).show();

                } else if (message.equals("1")) {

                    // The raw array is also kept on the fragment as resultArray, besides being
                    // converted below.
                    fragment.resultArray = resultobject.getJSONArray("list");

                    if (fragment.resultArray.size() != 0) {
                        fragment.emptyView.setVisibility(View.GONE);// 隐藏空页面

                        // Orders are parsed into a separate list first and merged afterwards, so
                        // the visible list changes in one step before notifyDataSetChanged.
                        final List<Order> newOrders = new ArrayList<Order>();

                        for (int j = 0; j < fragment.resultArray.size(); j++) {

                            final JSONObject json = fragment.resultArray
                                    .getJSONObject(j);
                            final Order order = new Order();
                            // Missing numeric fields become 0 and missing strings null, since the
                            // int, long and double getters default to zero.
                            order.setShopid(json.getIntValue("shopid"));
                            order.setOrderid(json.getLongValue("id"));
                            order.setShopName(json.getString("shop_name"));
                            order.setRmobile(json.getString("mobile"));
                            order.setRaddress(json.getString("raddress"));
                            order.setOldPrice((json.getDoubleValue("price")));
                            order.setLastPrice((json.getDoubleValue("price2")));
                            order.setMtime((json.getLongValue("mtime")));
                            order.setState((json.getIntValue("state")));
                            order.setBalance((json.getDoubleValue("balance")));
                            order.setPayMarking((json.getIntValue("payMarking")));
                            order.setShortcutpay((json.getIntValue("shortcutpay")));
                            order.setOrder_key((json.getString("order_key")));
                            order.setTAid(json.getLongValue("TAid"));
                            order.setTAstate(json.getLongValue("TAstate"));
                            order.setTAname(json.getString("TAname"));
                            order.setTAphone(json.getString("TAphone"));
                            order.setTAaddress(json.getString("TAaddress"));
                            order.setTAmoney((json.getDoubleValue("TAmoney")));
                            order.setDeliveryTime((json
                                    .getLongValue("deliveryTime")));
                            order.setTADescription((json
                                    .getString("TADescription")));
                            newOrders.add(order);
                        }

                        /**
                         * 判断模式，如果是模式为1则此页面时第一页，清空列表，如果为0，直接加载
                         */
                        if (mode == 1) {

                            fragment.orders.clear();
                            fragment.orders.addAll(newOrders);

                        } else {
                            fragment.orders.addAll(newOrders);
                        }

                        fragment.adapter.notifyDataSetChanged();

                    } else {

                        // An empty first page clears the list and shows the empty view. An empty
                        // later page keeps the list and only shows a "no more data" toast, and
                        // pageNumber steps back.
                        if (mode == 1) {
                            fragment.emptyView.setVisibility(View.VISIBLE);// 数据为空时显示空页面
                            fragment.orders.clear();
                            fragment.adapter.notifyDataSetChanged();
                        } else if (mode == 0) {
                            fragment.pageNumber = fragment.pageNumber - 1;
                            Toast.makeText(fragment.getActivity(), "没有更多数据",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (final UnsupportedEncodingException e) {
            // A charset error shows an encoding-error toast; the finally block still stops the
            // refresh indicator.
            Toast.makeText(fragment.getActivity(), "编码异常！",
                    Toast.LENGTH_SHORT).show();
        } finally {
            // Running in finally stops the refresh indicator on every success path, including
            // redirects, "-1" replies and empty pages.
            fragment.listView.onRefreshComplete();
        }
    }
}
