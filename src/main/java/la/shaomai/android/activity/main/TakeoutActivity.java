/*
 * Shows a paged, pull-to-refresh list of shops fetched from a server, filtered by category,
 * distance and sort order chosen from drop-down popups, with an optional keyword search and a
 * chosen delivery location. Every load goes through getData, which builds a JSON "info" parameter
 * from the shared fields type, sort, km, keyTag and the current coordinates. A load either
 * replaces the list with page 1 (refreshData) or appends the next page (moreData), keeping only
 * shops with a positive TAid. The popups are built from DataManager lists, where index 0 holds
 * categories, 1 distances and 2 sort choices, so initPopupData must run once those lists exist; a
 * broadcast runs it again when data arrives. Broadcasts, onResume, the search header, the popups
 * and the address picker all end in a reload, and the static type and isChanged let updateData
 * change the category from outside before the next load.
 */
package la.shaomai.android.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.PopupListAdapter;
import la.shaomai.android.adapter.ShopAdapter;
import la.shaomai.android.adapter.SimpleMapAdapter;
import la.shaomai.android.activity.main.takeout.SelectAddressActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.PopupItem;
import la.shaomai.android.bean.ShopMode2;
import la.shaomai.android.image.ShakeAnimator;
import la.shaomai.android.view.ClearEditText;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the top-left and address views and as the item-click listener
 * for the shop list.
 */
public class TakeoutActivity extends MyBaseActivity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{
    /**
     * Registered in onCreate and unregistered in onDestroy; it maps three broadcast actions to
     * search mode, a page-1 reload, or a popup rebuild followed by a reload.
     */
    class MyViewPagerBroadcastReceiver extends BroadcastReceiver
    {

        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            
            if (action.equals("la.shaomai.search"))
            {
            	switchToSearch(true);
            }
            if(action.equals("onReceiveLocationOrConnectivityChangeAction"))
            {
            	refreshData();
            }
            // Popup arrays are rebuilt before the reload so the menus and the category label
            // lookup in getData see the newly loaded DataManager lists.
            if(action.equals("onGetDataSuccess"))
            {
            	initPopupData();
            	refreshData();
            }
        }

        MyViewPagerBroadcastReceiver()
        {
            super();
        }
    }

    /**
     * Listener for the reverse geocoding started by getReverseGeoCode; only the reverse result is
     * handled, and it writes the address label.
     */
    class OnGeoListener
        implements com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
    {

        public void onGetGeoCodeResult(GeoCodeResult result)
        {

        }

        public void onGetReverseGeoCodeResult(
                ReverseGeoCodeResult reverseGeoCodeResult)
        {
            // A null result or any error code shows a toast and leaves the address label and its
            // visibility unchanged.
            if (reverseGeoCodeResult == null
                    || reverseGeoCodeResult.error != com.baidu.mapapi.search.core.SearchResult.ERRORNO.NO_ERROR)
            {
                Toast.makeText(TakeoutActivity.this, "抱歉，未能获取到地址",
                        Toast.LENGTH_LONG).show();
            } else
            {
                try
                {
                    // The first POI name becomes the label; an empty or missing POI list throws
                    // here, the exception is ignored, and the label keeps its old text but is
                    // still made visible below.
                    String poiName = reverseGeoCodeResult.getPoiList().get(0).name;
                    if (poiName != null)
                        tv_switch_address.setText(poiName);
                } catch (Exception e)
                {
                }

                tv_switch_address.setVisibility(View.VISIBLE);
            }
        }

        OnGeoListener()
        {
            super();
        }
    }

    /**
     * Bundle key used by newInstance.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Returned by getInstance; in this class only newInstance assigns it.
     */
    static TakeoutActivity takeoutActivity;
    /**
     * Set by updateData; getData uses it to recompute the category label and then clears it, and
     * onResume reloads while it is set.
     */
    private static boolean isChanged = false;
    /**
     * Category key sent to the server as "type"; empty by default and set from the category popup
     * or updateData, static so updateData can set it without an instance.
     */
    static String type = "";
    private View line;
    private ClearEditText etSearch;
    private TextView tvSearch;
    private ImageView ivSearch;
    private ImageView ivBack;
    private RelativeLayout header1;
    private RelativeLayout header2;
    private App app;
    private HttpUtils_2 http;
    private RequestParams params;
    PullToRefreshListView mPullToRefreshListView;
    List<ShopMode2> businessesList;
    ShopAdapter adapter;
    /**
     * 1-based page number sent with each request; refreshData resets it to 1, moreData increments
     * it, and a failed or empty next-page load steps it back.
     */
    private int page;
    FrameLayout list_layout;
    TextView text_classify;
    TextView text_nearby;
    TextView text_sort;
    private RelativeLayout classify;
    private RelativeLayout nearby;
    private RelativeLayout sortView;
    /**
     * Popup labels filled by initPopupData: each first array gives the root rows and the matching
     * second array gives each root row's child labels.
     */
    String[] classify_firstArray;
    String[][] classify_secondArray;
    String[] nearby_firstArray;
    String[][] nearby_secondArray;
    String[] sort_array;
    /**
     * Rows for the popup root list, rebuilt as one "name" map per label each time a popup opens.
     */
    private ArrayList<HashMap<String, Object>> itemList;
    ListView rootList;
    ListView childList;
    ArrayList<HashMap<String, Object>> childitemList;
    private LinearLayout layout;
    PopupWindow mPopWin;
    private ImageView sanjiao;
    private LinearLayout lv_ll;
    ImageView pb;
    RelativeLayout rl_shake;
    /**
     * Distance key chosen in the distance popup; sent only together with coordinates, when the
     * requested city is the located city.
     */
    String km;
    /**
     * Sort key chosen in the sort popup, sent on every request; the constructor gives its default.
     */
    String sort;
    /**
     * Root row last clicked in the two-level popup; child clicks use it to index substrs and the
     * DataManager children, and child rows exist only after such a click has set it.
     */
    int flag;
    /**
     * Message 1 dismisses the open popup; the popup click handlers post it after changing a filter
     * so the popup closes after the reload starts.
     */
    Handler handler;
    private SharedPreferences sp;
    DataManager data;
    LinearLayout ll_wait_takeout;
    TextView tv_switch_address;
    /**
     * Non-empty once an address is picked in SelectAddressActivity; getData then keeps the picked
     * latitude and longitude instead of taking the app location.
     */
    private String address;
    private RelativeLayout rl_switch_address;
    private TextView tv_top_left;
    private GeoCoder geoCoder;
    /**
     * 0.0 in either coordinate means no position, and getData then sends no lat, lng or km.
     */
    private double latitude;
    private double longitude;
    // 记录SharePreference中的城市名称
    private String city;
    /**
     * City used by the last load that onResume compares against; a different stored city triggers
     * a reload.
     */
    private String oldCity;
    /**
     * Search keyword; empty means no keyword and it is then left out of the request.
     */
    private String keyTag = "";
    private FrameLayout popupShadow;

    /**
     * Defaults are set here rather than at declaration; the Handler is bound to the looper of the
     * thread that constructs the activity.
     */
    public TakeoutActivity()
    {
        address = "";
        latitude = 0.0D;
        longitude = 0.0D;
        km = "";
        sort = "-2";
        flag = -1;
        handler = new Handler()
        {

            public void handleMessage(Message message)
            {
                super.handleMessage(message);
                switch (message.what)
                {
                case 1:
                    if (mPopWin != null)
                        mPopWin.dismiss();
                    break;
                }
            }
        };
    }

    /**
     * Returns what newInstance last stored, or null if it never ran.
     */
    public static TakeoutActivity getInstance()
    {
        return takeoutActivity;
    }

    /**
     * loadType 1 replaces the list with page 1 (refresh); loadType 0 appends the next page. Any
     * other loadType still fires the request but leaves the list unchanged.
     */
    private void getData(final int loadType, final String city)
    {

        // When updateData set a new type, the label is looked up in the category list: the root
        // whose key equals type gives the text, using its first child's value for a non-empty key
        // and its own value for the empty key. Example: type "" matches the root with key "" and
        // shows that root's value.
        if (isChanged)
        {
            String typeName;
            if(data.getListList().size() > 0){
            	 typeName = null;
            	 List<PopupItem> list = data.getListList().get(0);
                 for (PopupItem item : list)
                 {
                     if (type.equals(item.getKey()))
                     {
                         typeName = !"".equals(item.getKey()) ? item.getChildren().get(0)
                                 .getValue() : item.getValue();
                     }
                 }
            }else{
            	// With no popup data loaded, the label falls back to a fixed all-categories text
            	// and a toast warns about the network.
            	typeName = "全部分类";
            	Toast.makeText(this, "当前的网络状况不太好！", Toast.LENGTH_SHORT).show();
            }

            text_classify.setText(typeName);
            isChanged = false;
        }
        // This map becomes the JSON "info" parameter; keys not put in it are not sent at all.
        Map map = new HashMap();
        map.put("type", type);
        map.put("sort", sort);
        // A delivery address picked through SelectAddressActivity keeps its own position.
        if ("".equals(address))
        {
            latitude = app.getLatitude();
            longitude = app.getLongitude();
        }
        // Position and km are sent only when the requested city equals the located city and both
        // coordinates are non-zero, so listing another city sends no distance filter.
        if (app.getLocationCity().equals(city) && latitude != 0.0D
                && longitude != 0.0D)
        {
            map.put("lat", (new StringBuilder(String.valueOf(latitude)))
                    .toString());
            map.put("lng", (new StringBuilder(String.valueOf(longitude)))
                    .toString());
            map.put("km", km);
        }
        // Cuts the name at its first 市, so "北京市" is sent as "北京"; names without that character are
        // sent unchanged.
        if (city.contains("市"))
            map.put("city", city.substring(0, city.indexOf("市")));
        else
            map.put("city", city);
        if (!"".equals(keyTag))
            map.put("keyTag", keyTag);
        JSONObject object = new JSONObject(map);
        // params is one RequestParams shared by every request; put replaces the previous info,
        // page and limit values rather than adding to them.
        params.put("info", object.toString());
        params.put("page", page);
        // Each page asks for 20 shops.
        params.put("limit", "20");
        http.get(this, "http://203.0.113.10:8020/app/shop/gets", null,
                params, new AsyncHttpResponseHandler()
                {

                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                            Throwable throwable)
                    {
                        // A failed next-page load steps page back so the next pull-up asks for the
                        // same page again.
                        if (loadType == 0)
                            page = page - 1;
                        mPullToRefreshListView.onRefreshComplete();
                        pb.setVisibility(View.GONE);
                        rl_shake.setVisibility(View.GONE);
                        Toast.makeText(
                                TakeoutActivity.this, "网络异常", Toast.LENGTH_SHORT)
                                .show();
                    }

                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                    {
                        // Parses the body as text, then reads its "data" array.
                        String response = new String(responseBody);
                        // If parsing fails dataArray stays null and the empty-result branch below
                        // runs, so the refresh indicator is still completed.
                        JSONArray dataArray = null;
                        try
                        {
                            dataArray = (new JSONObject(response)).getJSONArray("data");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            // A parse failure hides the loading overlay and toasts here; the code
                            // below still runs with dataArray null.
                            pb.setVisibility(View.GONE);
                            rl_shake.setVisibility(View.GONE);
                            Toast.makeText(TakeoutActivity.this,
                                    "请求失败", Toast.LENGTH_SHORT).show();
                        }
                        // An empty data array on a refresh clears businessesList; a missing one
                        // leaves it as it was. Only paging reports "no new data".
                        if (dataArray != null && dataArray.length() != 0)
                        {
                            switch(loadType){
                            case 0:
                            	// Appends only shops whose TAid is positive and drops the rest, so
                            	// one page can add fewer than 20 rows.
                            	List<ShopMode2> businessesList2= JSON.parseArray(dataArray
                                        .toString(), ShopMode2.class);
                	            for (ShopMode2 shopMode2:businessesList2){
                	            	if (shopMode2.getTAid()>0){
                	            		businessesList.add(shopMode2);
                	            	}
                	            	
                	            }
                                break;
                            case 1:
                            	// Cleared only once the response arrives, so the old list stays
                            	// visible while loading.
                            	businessesList.clear();
                	            // Same TAid filter as the paging branch, applied after the clear
                	            // above.
                	            List<ShopMode2> businessesList3= JSON.parseArray(dataArray
                                        .toString(), ShopMode2.class);
                	            for (ShopMode2 shopMode2:businessesList3){
                	            	if (shopMode2.getTAid()>0){
                	            		businessesList.add(shopMode2);
                	            	}
                	            	
                	            }
                                 break;
                            default:
                                break;
                            }
                            // The adapter was built on this same businessesList in init, so
                            // notifying it is enough to show the new rows.
                            adapter.notifyDataSetChanged();
                        } else
                        {
                            switch (loadType)
                            {
                            case 0:
                                // An empty next page is treated as the end of the list; page steps
                                // back so a later pull-up retries that page.
                                page = page - 1;
                                Toast.makeText(
                                        TakeoutActivity.this,
                                        "没有新的数据", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            case 1:
                                if (dataArray != null)
                                {
                                    businessesList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                        // Reached on every success path, including parse failures, so the refresh
                        // indicator, spinner and shake overlay are always cleared.
                        mPullToRefreshListView.onRefreshComplete();
                        pb.setVisibility(View.GONE);
                        rl_shake.setVisibility(View.GONE);
                        // The empty-state view follows the list size after every successful
                        // response, for example showing after a refresh that returned an empty
                        // data array.
                        if (businessesList.size() == 0)
                            ll_wait_takeout.setVisibility(View.VISIBLE);
                        else if (businessesList.size() > 0)
                            ll_wait_takeout.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Creates a GeoCoder for this lookup and keeps it in geoCoder for onDestroy; the answer
     * arrives later in OnGeoListener.
     */
    private void getReverseGeoResult(double latitude, double longitude)
    {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGeoListener());
        LatLng location = new LatLng(latitude, longitude);
        geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(location));
    }

    /**
     * Hides the soft keyboard through the decor view's window token; does nothing before the decor
     * view exists.
     */
    final void hideInput()
    {
        android.view.View view = getWindow().peekDecorView();
        if (view != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
    }

    /**
     * Wires the three filter headers to their popups only when DataManager has lists; otherwise no
     * header gets a listener until the data broadcast calls this again. The sort list uses only
     * first-level labels.
     */
    final void initPopupData()
    {
        if(data.getListList().size() > 0){
        	classify_firstArray = data.getFirstArraysList().get(0);
            classify_secondArray = data.getSecondArraysList().get(0);
            nearby_firstArray = data.getFirstArraysList().get(1);
            nearby_secondArray = data.getSecondArraysList().get(1);
            sort_array = data.getFirstArraysList().get(2);
            View.OnClickListener onclicklistener = new View.OnClickListener()
            {

                public void onClick(View view)
                {
                    int id = view.getId();
                    hideInput();
                    switch (id)
                    {
                    case R.id.classify:
                        // Popup width matches the list area and its height is the list area plus
                        // 120 - 62 = 58 dp; window 0 places the arrow under the first tab.
                        showPopupWindow(list_layout.getWidth(),
                                list_layout.getHeight()
                                        + DpToPxUtils.dipTopx(
                                                TakeoutActivity.this, 120F - 62F), 0, text_classify.getText().toString(), classify_firstArray, classify_secondArray);
                        break;
                    case R.id.nearby:
                        // Window 1 places the arrow under the middle tab and lets child clicks set
                        // km.
                        showPopupWindow(
                                list_layout.getWidth(),
                                list_layout.getHeight()
                                        + DpToPxUtils.dipTopx(
                                                TakeoutActivity.this, 120F - 62F), 1, text_nearby.getText().toString(), nearby_firstArray, nearby_secondArray);
                        break;

                    case R.id.sort:
                        // Sort choices have no second level, so a single-list popup is used with
                        // window 2.
                        showPopupWindowSingle(
                                list_layout.getWidth(),
                                list_layout.getHeight()
                                        + DpToPxUtils.dipTopx(
                                                TakeoutActivity.this, 120F - 62F), 2, text_sort.getText().toString(), sort_array);
                        break;

                    default:
                        break;
                    }
                }
            };

            classify.setOnClickListener(onclicklistener);
            nearby.setOnClickListener(onclicklistener);
            sortView.setOnClickListener(onclicklistener);
        }
    }

    /**
     * Advances page before the request; getData's failure and empty-page paths undo the step. The
     * city is re-read from preferences so paging uses the current one.
     */
    final void moreData()
    {
        page = 1 + page;
        city = sp.getString("city", "");
        getData(0, city);
    }

    /**
     * Builds an instance directly and stores it as the static takeoutActivity that getInstance
     * returns.
     */
    public static TakeoutActivity newInstance(int sectionNumber)
    {
        TakeoutActivity instance = new TakeoutActivity();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, sectionNumber);
        takeoutActivity = instance;
        return takeoutActivity;
    }

    /**
     * Empty input shows the field's warning and keeps the previous keyTag; otherwise the text
     * replaces keyTag and a page-1 reload runs.
     */
    final void performSearch()
    {
        String s = etSearch.getText().toString();
        if ("".equals(s))
        {
            etSearch.showEmptyWarning();
            return;
        } else
        {
            keyTag = s;
            hideInput();
            refreshData();
            return;
        }
    }

    /**
     * Every filter change ends here: page goes back to 1 and the city is re-read from
     * SharedPreferences, so a city changed elsewhere is used.
     */
    final void refreshData()
    {
        page = 1;
        city = sp.getString("city", "");
        getData(1, city);
    }

    private MyViewPagerBroadcastReceiver myviewpagerbroadcastreceiver;

    /**
     * The receiver is kept in a field so onDestroy can unregister the same object.
     */
    private void registerBroadcastReceiver()
    {
        IntentFilter intentfilter = new IntentFilter();
        myviewpagerbroadcastreceiver = new MyViewPagerBroadcastReceiver();
        intentfilter.addAction("la.shaomai.search");
        intentfilter.addAction("onReceiveLocationOrConnectivityChangeAction");
        intentfilter.addAction("onGetDataSuccess");
        registerReceiver(myviewpagerbroadcastreceiver, intentfilter);
    }

    /**
     * Places the arrow under the centre of tab index of three equal tabs across width, minus
     * 12 dp. Example: width = 1080, index = 1 gives 360 * 2 - 180 = 540 px, minus 12 dp. This
     * uses integer division.
     */
    private int sanjiaox(int width, int index)
    {
        return width / 3
                * (index + 1)
                - width
                / 3
                / 2
                - DpToPxUtils.dipTopx(
                        this, 12F);
    }

    /**
     * Builds and shows a two-level popup: root rows come from strs and child rows from substrs of
     * the clicked root. window is the tab index (0 category, 1 distance) and decides the arrow
     * position and which filter a child click sets. Each call makes a new PopupWindow and new
     * views, replacing mPopWin, rootList and childList.
     */
    final void showPopupWindow(int width, int height, final int window, final String text, String[] strs, final String[][] substrs)
    {
        itemList = new ArrayList();
        for (int i = 0; i < strs.length; i++)
        {
            HashMap hashmap = new HashMap();
            hashmap.put("name", strs[i]);
            itemList.add(hashmap);
        }

        LayoutInflater layoutinflater = LayoutInflater
                .from(this);
        layout = (LinearLayout) layoutinflater.inflate(
                R.layout.popup_window, null);
        // Focusable popup sized to the given width and height; it is anchored under line and
        // raised by 5 dp.
        mPopWin = new PopupWindow(layout, width, height, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        int len_y = DpToPxUtils.dipTopx(this, 5F);
        mPopWin.showAsDropDown(line, 0, -len_y);
        mPopWin.update();
        sanjiao = (ImageView) layout.findViewById(R.id.iv_ll_sanjiao);
        // Arrow is moved under the tab that opened this popup, using sanjiaox.
        Utils.setLayoutX(sanjiao, sanjiaox(width, window));
        lv_ll = (LinearLayout) layout
                .findViewById(R.id.lv_ll_two_bottom);
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) lv_ll
                .getLayoutParams();
        // The list area is fixed at 320 dp tall whatever the popup height.
        layoutparams.height = Utils.dpToPx(320.0F, getResources());
        lv_ll.setLayoutParams(layoutparams);
        rootList = (ListView) layout.findViewById(R.id.rootList);
        rootList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        PopupListAdapter popuplistadapter = new PopupListAdapter(this,
                itemList, rootList, window);
        rootList.setAdapter(popuplistadapter);
        childList = (ListView) layout.findViewById(R.id.childList);
        childitemList = new ArrayList();
        // For categories root row 0 starts checked with an empty child list; for distances the
        // simulated click further down fills the children of row 0.
        if (window == 0)
        {
            rootList.setItemChecked(0, true);
            SimpleMapAdapter simplemapadapter = new SimpleMapAdapter(this,
                    childitemList, text);
            childList.setAdapter(simplemapadapter);
        }
        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView adapterview, View view, int position, long l)
            {
                // Category root row 0 has no child step: its own DataManager key and value are
                // applied at once, the list reloads and the popup closes.
                if (position == 0 && window == 0)
                {

                    text_classify.setText(data.getListList().get(0).get(position).getValue());
                    type = data.getListList().get(0).get(position).getKey();
                    refreshData();

                    handler.sendEmptyMessage(1);

                } else
                {
                    // Other root rows fill the child list from substrs[position], skipping empty
                    // strings, and store position in flag; child row k then maps to
                    // substrs[flag][k] only while no empty label comes before a non-empty one.
                    rootList.setItemChecked(position, true);
                    childitemList.clear();
                    int len = substrs[position].length;
                    for (int k = 0; k < len; k++)
                    {
                        HashMap map = new HashMap();
                        if (!"".equals(substrs[position][k]))
                        {
                            map.put("name", substrs[position][k]);
                            childitemList.add(map);
                        }
                    }
                    SimpleMapAdapter simplemapadapter_2 = new SimpleMapAdapter(
                            TakeoutActivity.this, childitemList,
                            text);
                    childList.setAdapter(simplemapadapter_2);
                    flag = position;
                }
            }
        });

        childList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView adapterview, View view, int position, long l)
            {
                // A child click sets the tab label and its filter, the category key into type or
                // the distance key into km, then reloads; the popup is dismissed for every window.
                switch (window)
                {
                case 0:
                    text_classify.setText(substrs[flag][position]);
                    // Child position must match the order of the PopupItem children under
                    // the same root.
                    type = data.getListList().get(0).get(flag).getChildren().get(position)
                            .getKey();
                    refreshData();
                    break;

                case 1:
                    text_nearby.setText(substrs[flag][position]);
                    km = data.getListList().get(1).get(flag).getChildren().get(position)
                            .getKey();
                    refreshData();
                    break;

                default:
                    break;
                }
                handler.sendEmptyMessage(1);
            }

        });
        // For the distance popup a click on root row 0 is simulated so its children show at once
        // and flag becomes 0.
        if (window != 0)
            rootList.performItemClick(rootList, 0,
                    rootList.getItemIdAtPosition(0));
        popupShadow = ((FrameLayout) layout
                .findViewById(R.id.ll_popup_shadow));
        // Any touch on the shadow area around the lists dismisses the popup; returning false lets
        // the touch continue to other handlers.
        popupShadow.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (mPopWin != null)
                    mPopWin.dismiss();
                return false;
            }
        });
    }

    /**
     * Only window 2 (sort) reacts to clicks. Row position indexes both strs and the third popup
     * list, so they must be in the same order.
     */
    final void showPopupWindowSingle(int width, int height, final int window, String text, final String strs[])
    {
        itemList = new ArrayList();
        for (int i = 0; i < strs.length; i++)
        {
            HashMap hashmap = new HashMap();
            hashmap.put("name", strs[i]);
            itemList.add(hashmap);
        }

        LayoutInflater layoutinflater = LayoutInflater
                .from(this);
        layout = (LinearLayout) layoutinflater.inflate(
                R.layout.popup_window_single, null);
        mPopWin = new PopupWindow(layout, width, height, true);
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        int cha = DpToPxUtils.dipTopx(this, 5F);
        mPopWin.showAsDropDown(line, 0, -cha);
        mPopWin.update();
        sanjiao = (ImageView) layout
                .findViewById(R.id.iv_ll_sanjiao);
        Utils.setLayoutX(sanjiao, sanjiaox(width, window));
        rootList = (ListView) layout.findViewById(R.id.rootListSingle);
        ViewGroup.LayoutParams layoutparams = rootList.getLayoutParams();
        layoutparams.height = Utils.dpToPx(320.0F, getResources());
        rootList.setLayoutParams(layoutparams);
        // Rows get the current sort label passed to the adapter along with the items.
        SimpleMapAdapter simplemapadapter = new SimpleMapAdapter(this,
                itemList, text);
        rootList.setAdapter(simplemapadapter);
        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView adapterview, View view, int position, long l)
            {
                switch (window)
                {
                case 2:
                    text_sort.setText(strs[position]);
                    // The sort key comes from DataManager list 2 at the same row index as the
                    // clicked label.
                    sort = data.getListList().get(2).get(position).getKey();
                    refreshData();
                    break;

                default:
                    break;
                }
                handler.sendEmptyMessage(1);
            }

        });
        popupShadow = ((FrameLayout) layout
                .findViewById(R.id.ll_popup_shadow));
        popupShadow.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (mPopWin != null)
                    mPopWin.dismiss();
                return false;
            }
        });
    }

    /**
     * true shows the search header and focuses the field; false restores the normal header, clears
     * the field and reloads only when a keyword was active, so leaving search without searching
     * sends no request.
     */
    final void switchToSearch(Boolean flag)
    {
        if (flag)
        {
            header2.setVisibility(View.VISIBLE);
            header1.setVisibility(View.GONE);
            etSearch.requestFocus();
            return;
        }
        header1.setVisibility(View.VISIBLE);
        header2.setVisibility(View.GONE);
        etSearch.setText("");
        if (!"".equals(keyTag))
        {
            keyTag = "";
            refreshData();
            return;
        } else
        {
            // don't need to do anything
            return;
        }
    }

    /**
     * Static so code without the instance can set the category; the label and list change on the
     * next getData, which onResume starts because isChanged is now set.
     */
    public static void updateData(String newType)
    {
        type = newType;
        isChanged = true;
    }

    /**
     * Sets up the shop list on businessesList, the same list getData mutates, adds a spacer header
     * and loading overlay, and starts the first page-1 load for the city read at creation. It must
     * run after setContentView, sp and data are ready, and after text_classify is found, since
     * getData may write that label.
     */
    public void init()
    {
        oldCity = sp.getString("city", "");
        http = new HttpUtils_2(TakeoutActivity.this);
        params = new RequestParams();
        businessesList = new ArrayList();
        adapter = new ShopAdapter(this, businessesList);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setAdapter(adapter);
        // Spacer header of 15 / 2 = 7.5 dp, added with no data and not selectable; it is one of
        // the header rows counted by the offset in onItemClick.
        TextView tv = new TextView(TakeoutActivity.this);
        tv.setHeight(DpToPxUtils.dipTopx(
                TakeoutActivity.this, 15F / 2));
        mPullToRefreshListView.getRefreshableView().addHeaderView(tv, null,
                false);
        pb = (ImageView) findViewById(R.id.pb);
        rl_shake = (RelativeLayout) findViewById(R.id.rl_shake);
        ShakeAnimator.shake(pb);
        ll_wait_takeout = (LinearLayout) findViewById(R.id.ll_wait_takeout);
        page = 1;
        getData(1, oldCity);
        // BOTH mode lets a pull-down reload page 1 and a pull-up load the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
                {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
                    {
                        refreshData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
                    {
                        moreData();
                    }
                });
        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Past the first row the pull label points to the next page, at the top it points
                // to refreshing; both branches stamp the current time as the last-updated label on
                // each scroll callback.
                if (firstVisibleItem > 0)
                {
                    final String label = DateUtils.formatDateTime(
                            TakeoutActivity.this,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);

                    // Update the LastUpdatedLabel
                    mPullToRefreshListView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel(label);
                    mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel(
                            "下一页…");
                } else
                {
                    final String label = DateUtils.formatDateTime(
                            TakeoutActivity.this,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);

                    // Update the LastUpdatedLabel
                    mPullToRefreshListView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel(label);
                    mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel(
                            "下拉刷新…");
                }
            }
        });
        mPullToRefreshListView.setOnItemClickListener(this);
    }
    
    /**
     * Only checks whether fine location is granted to the package and toasts when it is not; it
     * does not request the permission.
     */
    public void isdingwei(){
    	PackageManager pm = getPackageManager();   
        boolean permission = (PackageManager.PERMISSION_GRANTED ==    
              pm.checkPermission("android.permission.ACCESS_FINE_LOCATION",    
                "la.shaomai.android"));   
        if (!permission){
        	Toast.makeText(TakeoutActivity.this, "请打开定位权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request 100 comes from the address picker; a returned intent stores the picked coordinates
     * and address, and since address is then non-empty getData keeps these coordinates instead of
     * the app location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
        case 100:
            if (data != null)
            {
                latitude = data.getDoubleExtra("latitude", 0.0D);
                // Missing extras give 0.0, which makes getData send no position.
                longitude = data.getDoubleExtra("longitude", 0.0D);
                address = data.getStringExtra("address");
                tv_switch_address.setText(address);
                refreshData();
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.tv_top_left:
            finish();
            break;
        // Warns about location permission first, then opens the picker with request code 100 so
        // its answer reaches onActivityResult.
        case R.id.rl_switch_address:
            isdingwei();
            Intent intent1 = new Intent(this, SelectAddressActivity.class);
            startActivityForResult(intent1, 100);
            break;

        default:
            break;
        }
    }

    /**
     * Views are looked up before init, since init's first load and the popup wiring write to them;
     * the address label is filled later by reverse geocoding when the app already has non-zero
     * coordinates.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        registerBroadcastReceiver();
        app = (App) getApplication();
        sp = app.sp;
        setContentView(R.layout.activity_takeout);
        data = DataManager.getData(this);

        header1 = (RelativeLayout) findViewById(R.id.rlSearchLayout1);
        header2 = (RelativeLayout) findViewById(R.id.rlSearchLayout2);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        
        isdingwei();

        ivSearch.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                switchToSearch(true);

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View view)
            {
                hideInput();
                switchToSearch(false);
            }
        });

        tvSearch = (TextView) findViewById(R.id.tvSearch);
        etSearch = (ClearEditText) findViewById(R.id.etSearch);

        tvSearch.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View view)
            {
                performSearch();
            }

        });

        // Enter on key-down hides the keyboard, runs the search and consumes the event; other keys
        // pass through to the field.
        etSearch.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean flag;
                if (keyCode == android.view.KeyEvent.KEYCODE_ENTER
                        && android.view.KeyEvent.ACTION_DOWN == event
                                .getAction())
                {
                    hideInput();
                    performSearch();
                    flag = true;
                } else
                {
                    flag = false;
                }
                return flag;
            }

        });

        list_layout = (FrameLayout) findViewById(R.id.listLayout);
        text_classify = (TextView) findViewById(R.id.text_classify);
        text_nearby = (TextView) findViewById(R.id.text_nearby);
        text_sort = (TextView) findViewById(R.id.text_sort);
        classify = (RelativeLayout) findViewById(R.id.classify);
        nearby = (RelativeLayout) findViewById(R.id.nearby);
        sortView = (RelativeLayout) findViewById(R.id.sort);
        line = findViewById(R.id.line);

        init();
        initPopupData();
        tv_switch_address = (TextView) findViewById(R.id.tv_switch_address);
        // Seeds the coordinates from the app location; reverse geocoding runs only when both are
        // non-zero, otherwise the address label keeps its layout text.
        latitude = app.getLatitude();
        longitude = app.getLongitude();
        if (latitude != 0.0D && longitude != 0.0D)
        {
            getReverseGeoResult(latitude, longitude);
        }
        tv_top_left = (TextView) findViewById(R.id.tv_top_left);
        tv_top_left.setOnClickListener(this);
        rl_switch_address = (RelativeLayout) findViewById(R.id.rl_switch_address);
        rl_switch_address.setOnClickListener(this);
    }

    /**
     * Positions count the list's header rows, so the shop index is position - 2: the spacer header
     * added in init plus one more row ahead of the data. Adding or removing a header view shifts
     * this offset.
     */
    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        hideInput();
        ShopMode2 shop = businessesList.get(position - 2);
        Bundle bundle = new Bundle();
        // Confirm "1" opens the shop detail page; any other value opens a map page with the shop's
        // address and position.
        if ("1".equals(shop.getConfirm()))
        {
            Intent intent = new Intent(this, ShopDetailActivity.class);
            bundle.putInt("businessId", -1);
            bundle.putInt("id", Integer.valueOf(shop.getId()));
            bundle.putString("shopname", shop.getName());
            bundle.putString("shopphone", shop.getTelephone());
            bundle.putString("shopimage", shop.getPhoto_url());
            bundle.putInt("TAid", shop.getTAid());
            intent.putExtras(bundle);
            startActivity(intent);
        } else
        {
            Intent intent = new Intent(this, CommonMapActivity.class);
            bundle.putInt("businessId", -1);
            bundle.putInt("id", Integer.valueOf(shop.getId()));
            bundle.putDouble("latitude", shop.getLatitude());
            bundle.putDouble("longitude", shop.getLongitude());
            bundle.putString("address", shop.getAddress());
            bundle.putString("shopname", shop.getName());
            bundle.putString("phone", shop.getTelephone());
            bundle.putString("photo", shop.getPhoto_url());
            bundle.putString("region", shop.getRegions());
            bundle.putString("city", shop.getCity());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause()
    {
        // Leaving the screen also leaves search mode, which reloads the list if a keyword was
        // active.
        switchToSearch(false);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        city = sp.getString("city", "");

        // Refetches only when the stored city differs from the last one compared here (first the
        // one read at creation), or a type was set through updateData.
        if (!city.equals(oldCity) || isChanged)
        {
            page = 1;
            // isChanged is cleared inside getData, not here, once the label is recomputed.
            getData(1, city);
            // Remembering the city keeps later resumes from reloading until the stored city
            // changes again.
            oldCity = city;
        }
        super.onResume();
    }

    @Override
    public void onStop()
    {
        // Dismisses any open popup before the activity leaves the screen.
        if (mPopWin != null)
            mPopWin.dismiss();
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Releases the geocoder kept by getReverseGeoCode and unregisters the receiver registered
        // in onCreate.
        if (geoCoder != null)
            geoCoder.destroy();
        unregisterReceiver(myviewpagerbroadcastreceiver);
        super.onDestroy();
    }
}
