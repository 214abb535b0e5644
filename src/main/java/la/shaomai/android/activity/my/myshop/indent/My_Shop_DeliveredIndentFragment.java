/*
 * Lists the shop's orders fetched with state 1 in a pull-to-refresh list, and opens an order's
 * details on tap. Every load goes through http(), which asks the order endpoint for one page of
 * limit rows, using the shop id from MyShopIndentActivity.instance. The jiazai field tells the
 * shared response handler whether to replace or append rows. Parsed rows go into listShipments and
 * are then copied into shoplist, the list the adapter draws, before the adapter is notified.
 * onResume reloads page 1, pull-down refreshes page 1, and pull-up fetches the next page.
 */
package la.shaomai.android.activity.my.myshop.indent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;
import la.shaomai.android.adapter.IndentAdapter;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.ShopIndent;
import la.shaomai.android.config.ApiConfig;

public class My_Shop_DeliveredIndentFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Accumulates rows from every page loaded since the last reset; shoplist is rebuilt from it
     * after each response.
     */
    List<ShopIndent> listShipments = null;
    PullToRefreshListView lv_shop_indent;
    /**
     * Backing list handed to IndentAdapter; it is only changed by clear and addAll, followed by
     * notifyDataSetChanged.
     */
    List<ShopIndent> shoplist;
    private View view;
    private int limit = 20;
    /**
     * Load mode read by the response handler: 1 is a reload on resume, 2 a pull-down refresh, and
     * 3 a pull-up for the next page.
     */
    int jiazai = 1;
    /**
     * One-based page number sent to the server; resume and pull-down reset it to 1, and pull-up
     * raises it.
     */
    int Shipmentspage = 1;
    IndentAdapter myAdpter;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static My_Shop_DeliveredIndentFragment newInstance(int sectionNumber) {
        My_Shop_DeliveredIndentFragment fragment = new My_Shop_DeliveredIndentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    void http() {
        HttpUtils_2 http_2 = new HttpUtils_2(getActivity());
        RequestParams params = HttpParamsUtils.getRequest(getActivity());
        String url = ApiConfig.baseUrl + "/order/shopGets.su";
        // Reads the shop id from the hosting activity's static instance, so that field must be set
        // whenever a load starts.
        params.add("shopid", MyShopIndentActivity.instance.shopid + "");
        params.add("limit", limit + "");
        params.add("page", Shipmentspage + "");
        params.add("state", "1");
        // Sent as a number with put, unlike the string-valued fields above.
        params.put("version", 2.1);
        http_2.get(getActivity(), url,HttpParamsUtils.getHeader(getActivity()) ,params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    JSONObject json = JSONObject.parseObject(new String(body));
                    // A non-null intent from boollogin is started instead of showing any rows.
                    Intent intent = EqalsLogin.boollogin(json, getActivity());
                    if (null != intent) {
                        startActivity(intent);
                    } else {
                        switch (jiazai) {
                            case 1: {
                                String message = json.getString("message");
                                if (message.equals("1")) {
                                    JSONArray ja = json.getJSONArray("list");
                                    // A list holding one empty object, serialised as [{}], counts
                                    // as no rows; in mode 1 the old rows are then kept.
                                    if (!ja.toJSONString().equals("[{}]")) {
                                        listShipments.clear();
                                        List<ShopIndent> demo = JSONArray.parseArray(ja.toJSONString(),
                                                ShopIndent.class);

                                        listShipments.addAll(demo);
                                    }
                                }
                                // If the message is not 1, the earlier rows in listShipments are
                                // shown again unchanged; mode 1 leaves the refresh header alone
                                // because no pull started it.
                                shoplist.clear();
                                shoplist.addAll(listShipments);
                                myAdpter.notifyDataSetChanged();
                                break;
                            }
                            case 2: {
                                String message = json.getString("message");
                                if (message.equals("1")) {
                                    JSONArray ja = json.getJSONArray("list");
                                    // Pull-down clears the rows before checking for the empty
                                    // marker, so an empty result empties the list.
                                    listShipments.clear();
                                    if (!ja.toJSONString().equals("[{}]")) {
                                        List<ShopIndent> demo = JSONArray.parseArray(ja.toJSONString(),
                                                ShopIndent.class);
                                        listShipments.addAll(demo);
                                    }
                                }
                                shoplist.clear();
                                shoplist.addAll(listShipments);

                                myAdpter.notifyDataSetChanged();
                                lv_shop_indent.onRefreshComplete();
                                break;
                            }

                            case 3: {
                                String message = json.getString("message");
                                if (message.equals("1")) {
                                    JSONArray ja = json.getJSONArray("list");
                                    if (!ja.toJSONString().equals("[{}]")) {
                                        List<ShopIndent> demo = JSONArray.parseArray(ja.toJSONString(),
                                                ShopIndent.class);
                                        // Pull-up appends rows, e.g. 20 rows from page 1 plus 20
                                        // from page 2 leaves 40 in the list.
                                        listShipments.addAll(demo);
                                    }
                                }
                                shoplist.clear();
                                shoplist.addAll(listShipments);
                                myAdpter.notifyDataSetChanged();
                                lv_shop_indent.onRefreshComplete();
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body shows a toast and stops the refresh indicator, and the list
                    // keeps its rows.
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    lv_shop_indent.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
                // Uses the list's context, which stays valid after the activity is destroyed.
                Toast.makeText(lv_shop_indent.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                // Undoes the pull-up increment so the same page is asked for again, e.g. a failed
                // page 3 drops back to 2, and the next pull-up requests page 3 again.
                if (jiazai == 3) {
                    Shipmentspage--;
                }
                lv_shop_indent.onRefreshComplete();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both lists and the adapter are recreated with each view, so every new view starts empty
        // until onResume loads rows.
        view = inflater.inflate(R.layout.my_shop_indent_fragment, container, false);
        shoplist = new ArrayList<ShopIndent>();
        listShipments = new ArrayList<ShopIndent>();
        myAdpter = new IndentAdapter(shoplist, getActivity());
        lv_shop_indent = (PullToRefreshListView) view.findViewById(R.id.lv_shop_indent);
        // BOTH enables pull-down and pull-up, which are routed to the two listener methods below.
        lv_shop_indent.setMode(PullToRefreshBase.Mode.BOTH);
        lv_shop_indent.setVisibility(View.VISIBLE);
        lv_shop_indent.setOnItemClickListener(this);
        lv_shop_indent.setAdapter(myAdpter);

        lv_shop_indent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(lv_shop_indent, getActivity(), false);
                jiazai = 2;
                Shipmentspage = 1;
                http();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(lv_shop_indent, getActivity(), true);
                // The page is raised before the request; mode 3 is assigned after http() returns,
                // and the handler reads jiazai only once the response arrives.
                Shipmentspage++;
                http();
                jiazai = 3;
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Copies the tapped order's fields into extras for the details screen; money fields travel
        // as doubles and times as longs.
        Intent intent = new Intent(getActivity(), My_Shop_Indent_details_Activity_New.class);
        ShopIndent indent = shoplist.get(position - 1);//由于下拉头部占位
        Bundle bundle = new Bundle();
        bundle.putLong("orderid", indent.getId());//订单id
        bundle.putLong("mtime", indent.getMtime());
        bundle.putDouble("oldPrice", indent.getPrice());
        bundle.putDouble("lastPrice", indent.getPrice2());
        bundle.putString("mobile", indent.getMobile());
        bundle.putString("nickname", indent.getNickname());
        bundle.putInt("payMarking", indent.getPayMarking());
        bundle.putInt("shortcutpay", indent.getShortcutpay());
        bundle.putDouble("balance", indent.getBalance());
        bundle.putInt("state", indent.getState());
        bundle.putLong("shopid", indent.getId());
        bundle.putString("shopname", indent.getNickname());
        bundle.putInt("PayMarking", indent.getPayMarking());
        bundle.putInt("Shortcutpay", indent.getShortcutpay());
        bundle.putDouble("toShop", indent.getToshop());
        bundle.putLong("TAstate", indent.getTAstate());
        bundle.putString("TAname", indent.getTAname());
        bundle.putString("TAphone", indent.getTAphone());
        bundle.putString("TAaddress", indent.getTAaddress());
        bundle.putDouble("TAmoney", indent.getTAmoney());
        bundle.putLong("deliveryTime", indent.getDeliveryTime());
        bundle.putInt("deliveryState", indent.getDeliveryState());
        bundle.putString("TADescription", indent.getTADescription());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Reloads page 1 on every resume, replacing the rows shown.
        jiazai = 1;
        Shipmentspage = 1;
        // Runs on the first display too, so the initial rows come from here rather than from
        // onCreateView.
        http();
        super.onResume();
    }
}
