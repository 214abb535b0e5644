/*
 * Shows the shops on one mall floor as a paged pull-to-refresh list, narrowed by floor, category,
 * sort order and an optional search keyword. onCreate reads the floor number, floor id and floor
 * list from the launching intent and turns the floors into labels. It then binds the title bars,
 * sends the first request from initListView, and attaches the filter click listeners in
 * setupFilters once category data exists. Every request goes through loadShops, which packs the
 * current filter fields into one JSON "info" parameter sent with page and rows; reloadFirstPage
 * resets the page to 1 and loadMore advances it. The two popup builders pass item clicks to
 * listener objects that are given this activity, the option type and the item names. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy listens for search, location or
 * connectivity change, and data-loaded actions.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.PopupListAdapter;
import la.shaomai.android.adapter.ShopMode3Adapter;
import la.shaomai.android.adapter.SimpleMapAdapter;
import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.PopupItem;
import la.shaomai.android.bean.ShopMode3;
import la.shaomai.android.bean.mymall.ShopsAndFloor;
import la.shaomai.android.image.ShakeAnimator;
import la.shaomai.android.view.ClearEditText;

import org.json.JSONObject;

/**
 * 查询本商场的所有商户的列表
 */
public class MallShopListActivity extends MyBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private App app;
    private SharedPreferences preferences;
    PopupWindow popupWindow;
    private View anchorView;        //popupwindow基准视图
    FrameLayout filterBar;    //整个内容区域
    private RelativeLayout defaultBar, searchBar;
    private ImageView searchIcon, backIcon;
    private TextView searchText;
    private ClearEditText searchInput;
    private TextView backButton;    //返回按钮
    private RelativeLayout floorLayout;
    private RelativeLayout categoryLayout;
    private RelativeLayout sortLayout;
    TextView floorText;
    TextView categoryText;
    TextView sortText;



    private LinearLayout popupLayout;
    private LinearLayout subPopupLayout;
    private FrameLayout popupMask;    //pop之外的蒙版
    private ImageView popupArrow;    // popupwindow小箭头
    ListView popupListView;        //popupwindow展示列表
    ArrayList<HashMap<String, Object>> subItems;
    private ArrayList<HashMap<String, Object>> popupItems;
    ListView subListView;        //分类PopupWindow子列表

    /**
     * Starts at 1; reloadFirstPage resets it to 1 and loadMore increments it before
     * requesting.
     */
    int page;                //加载第几页(分页加载用)
    private String keyword = "";    //要操作的关键词
    private String city, region;                //要加载数据的城市和地区
    private String locationCity, locationRegion;    //定位的城市和地区

    /**
     * Static, so every instance of this activity shares it and its value outlives the activity
     * until reassigned. It is sent as the "type" request field and matched against category keys
     * in loadShops.
     */
    static String filterType = "";
    /**
     * Static flag: while true, the next loadShops call first resolves the category label for
     * filterType and then clears the flag, so the label is set once per raise.
     */
    static private boolean needCategoryRefresh = false;    //是否需要第一次加载的时候设置分类名字

    PullToRefreshListView shopListView;    //商户列表
    ImageView headerImage;

    private HttpUtils_2 httpUtils;
    private RequestParams requestParams;
    List<ShopMode3> shopList;
    ShopMode3Adapter shopAdapter;

    /**
     * Sent unchanged as the "sort" field until something reassigns it.
     */
    String sortOrder = "-2";
    int selectedPosition = -1;
    RelativeLayout headerLayout;
    TextView headerText;

    /**
     * Floor id from the launching intent, -1 when the extra is absent, sent as "storeFloorId" on
     * every request.
     */
    int storeFloorId;

    List<ShopsAndFloor> floorList;
    private int floorNum;
    DataManager dataManager;
    String[] floorNames;
    String[] categoryNames;
    String[][] subCategoryNames;
    String[] sortNames;

    Handler handler = new MallShopListHandler(this);


    /**
     * X position for the popup arrow: centre of the (type+1)-th third of the popup minus 12 dp,
     * using integer division. For example popWidth 900 and type 1 gives 900/3*2 = 600, minus 150 =
     * 450, minus 12 dp in pixels. Type 0 centres on the first third, type 2 on the last.
     */
    private int getArrowOffset(int popWidth, int type) {
        return popWidth / 3 * (type + 1) - popWidth / 3 / 2 - DpToPxUtils.dipTopx(this, 12f);
    }

    /**
     * 弹出分类PopupWindow
     */
    final void showListPopup(int layoutId, int popWidth, int popHeight, int optionType, String selectedOption, String[] itemNames) {

        // One map per name under the key "name", in array order, so list position i always
        // corresponds to itemNames[i].
        popupItems = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < itemNames.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("name", itemNames[i]);
            popupItems.add(item);
        }

        popupLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.office_popup, null);
        // Focusable popup; a background drawable is set because a PopupWindow without one does not
        // dismiss on outside touches or the back key.
        popupWindow = new PopupWindow(popupLayout, popWidth, popHeight, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Shifts the popup up by 5 dp so it overlaps the bottom edge of the title bar.
        int offsetY = DpToPxUtils.dipTopx(this, 5f);
        popupWindow.showAsDropDown(anchorView, 0, -offsetY);
        popupWindow.update();
        popupArrow = (ImageView) popupLayout.findViewById(R.id.arrow);
        // The floor filter always points the arrow at the first third. Any other layout uses
        // optionType as the slot, so optionType must be 0 to 2 to keep the arrow inside the popup.
        switch (layoutId) {
            case R.id.floorLayout:
                Utils.setLayoutX(popupArrow, getArrowOffset(popWidth, 0));
                break;
            default:
                Utils.setLayoutX(popupArrow, getArrowOffset(popWidth, optionType));
                break;
        }
        popupListView = (ListView) popupLayout.findViewById(R.id.popupList);

        ViewGroup.LayoutParams layoutParams = popupListView
                .getLayoutParams();
        // The list is fixed at 320 dp tall, whatever the number of items.
        layoutParams.height = Utils.dpToPx(320f, getResources());
        popupListView.setLayoutParams(layoutParams);
        SimpleMapAdapter floorAdapter = new SimpleMapAdapter(MallShopListActivity.this, popupItems, selectedOption);
        popupListView.setAdapter(floorAdapter);
        // The listener gets optionType and itemNames so it can map a clicked position back to its
        // label.
        popupListView.setOnItemClickListener(new MallShopListOptionClickListener(this, optionType, itemNames));
        popupMask = (FrameLayout) popupLayout.findViewById(R.id.popupMask);
        // Touches on the mask around the list go to a dismiss listener, giving a
        // tap-outside-to-close area inside the popup itself.
        popupMask.setOnTouchListener(new MallShopListDismissTouchListener(this));

    }

    /**
     * 弹出分类PopupWindow(二级列表)
     *
     * @param itemNames    一级类目
     * @param subItemNames 二级类目
     */
    final void showCategoryPopup(int layoutId, int popWidth, int popHeight, int optionType, String defaultValue, String[] itemNames,
                               String[][] subItemNames) {
        // Same first-level item maps as in showListPopup, but this popup pairs them with a
        // second-level list.
        popupItems = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < itemNames.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("name", itemNames[i]);
            popupItems.add(item);
        }

        popupLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.office_sub_popup, null);

        popupWindow = new PopupWindow(popupLayout, popWidth, popHeight, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // ========显示popupwindow
        // 左.下
        int offsetY = DpToPxUtils.dipTopx(this, 5f);
        popupWindow.showAsDropDown(anchorView, 0, -offsetY);

        popupWindow.update();
        popupArrow = (ImageView) popupLayout.findViewById(R.id.arrow);
        // Only the floor and category layouts reposition the arrow. Any other id leaves it where
        // the layout places it.
        switch (layoutId) {
            case R.id.floorLayout:
                Utils.setLayoutX(popupArrow, getArrowOffset(popWidth, 0));
                break;
            case R.id.categoryLayout:
                Utils.setLayoutX(popupArrow, getArrowOffset(popWidth, 1));
                break;
        }
        subPopupLayout = (LinearLayout) popupLayout.findViewById(R.id.subOfficeLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subPopupLayout
                .getLayoutParams();
        layoutParams.height = Utils.dpToPx(320f, getResources());
        subPopupLayout.setLayoutParams(layoutParams);
        popupListView = (ListView) popupLayout.findViewById(R.id.officeList);
        // Single-choice mode lets the first-level row stay checked while its second-level items
        // are shown.
        popupListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        PopupListAdapter popupAdapter = new PopupListAdapter(this, popupItems, popupListView, optionType);
        popupListView.setAdapter(popupAdapter);

        subListView = (ListView) popupLayout.findViewById(R.id.subOfficeList);
        subItems = new ArrayList<HashMap<String, Object>>();
        // Option type 0 checks row 0 and starts the sub list empty with defaultValue. Other types
        // instead simulate a tap on row 0 further down.
        if (optionType == 0) {
            popupListView.setItemChecked(0, true);
            SimpleMapAdapter subAdapter = new SimpleMapAdapter(MallShopListActivity.this, subItems,
                    defaultValue);
            subListView.setAdapter(subAdapter);
        }
        popupListView.setOnItemClickListener(new MallShopPopupItemClickListener(this, optionType, subItemNames, defaultValue));
        subListView.setOnItemClickListener(new MallShopListPopupItemClickListener(this, optionType, subItemNames));
        if (optionType != 0) {
            // This must come after setOnItemClickListener: performItemClick invokes the listener
            // already set, so row 0 is handled as if the user tapped it.
            popupListView.performItemClick(popupListView, 0, popupListView.getItemIdAtPosition(0));
        }
        popupMask = (FrameLayout) popupLayout.findViewById(R.id.popupMask);
        popupMask.setOnTouchListener(new MallShopListPopupTouchListener(this));
    }

    /**
     * 加载商户列表
     */
    private void loadShops(final int type, String city, String region) {
        // Resolves the category label from the first category list. A non-empty matching key takes
        // its first child's value, while the empty key takes the item's own value. If nothing
        // matches, firstCategory stays null. Without category data the label falls back and a
        // network toast is shown. The flag is cleared in every case.
        if (needCategoryRefresh) {
            String firstCategory = null;
            if (dataManager.getListList().size() > 0) {
                List<PopupItem> categoryList = dataManager.getListList().get(0);
                for (PopupItem item : categoryList) {
                    if (filterType.equals(item.getKey())) {
                        if (!"".equals(item.getKey()))
                            firstCategory = item.getChildren().get(0).getValue();
                        else
                            firstCategory = item.getValue();
                    }
                }
            } else {
                firstCategory = "全部分类";
                Toast.makeText(MallShopListActivity.this, "当前的网络状况不太好！", Toast.LENGTH_SHORT).show();
            }
            categoryText.setText(firstCategory);
            needCategoryRefresh = false;
        }

        // With sort "-2", floor id 12 and no keyword, the result looks like
        // {"storeFloorId":"12","type":"","sort":"-2","city":...}, with region only when non-empty.
        Map<String, String> param = new HashMap<String, String>();
        param.put("storeFloorId", storeFloorId + "");
        param.put("type", filterType);
        param.put("sort", sortOrder);
        double latitude = app.getLatitude();
        double longitude = app.getLongitude();
        // Coordinates are sent only when the requested city and region are where the device was
        // located and both values are non-zero; 0.0 is treated as having no fix.
        if (app.getLocationCity().equals(city) &&
                app.getLocationRegion().equals(region) &&
                latitude != 0.0 && longitude != 0.0) {
            param.put("lat", latitude + "");
            param.put("lng", longitude + "");
        }
        // Cuts the city at the first "市", so a value like "AB市" becomes "AB". Names without it are
        // sent as-is.
        if (city.contains("市")) {
            param.put("city", city.substring(0, city.indexOf("市")));
        } else {
            param.put("city", city);
        }
        if (!region.equals("")) {
            param.put("region", region);
        }
        if (!"".equals(keyword)) {
            param.put("keyTag", keyword);
        }
        JSONObject jsonObject = new JSONObject(param);
        String json = jsonObject.toString();
        // The same RequestParams object is reused, so info, page and rows are set again on every
        // call to replace the previous request's values.
        requestParams.put("info", json);
        requestParams.put("page", page);
        requestParams.put("rows", "20");
        // type reaches the response handler unchanged: 1 for first-page loads from initListView
        // and reloadFirstPage, 0 for loadMore.
        httpUtils.get(MallShopListActivity.this, "http://203.0.113.10:8020/app/store/getStoreShops", HttpParamsUtils.getHeaderNoIn(this), requestParams, new MallShopListResponseHandler(this, type));
    }

    /**
     * Opening only swaps the bars and focuses the input. Closing clears the input and reloads page
     * 1 only when a keyword had been searched, so an unused search bar causes no request.
     */
    final void switchSearchMode(Boolean openSearch) {
        if (openSearch) {
            searchBar.setVisibility(View.VISIBLE);
            defaultBar.setVisibility(View.GONE);
            searchInput.requestFocus();
        } else {
            defaultBar.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            searchInput.setText("");
            if (!"".equals(keyword)) {
                keyword = "";
                reloadFirstPage();    //如果搜索状态下, 且执行过搜索, 搜索关闭
            }
        }
    }

    /**
     * City and region are re-read from preferences on each reload, defaulting to empty strings.
     */
    final void reloadFirstPage() {
        page = 1;
        city = preferences.getString("city", "");
        region = preferences.getString("region", "");
        loadShops(1, city, region);
    }

    final void loadMore() {
        // The page is advanced before the request, so the first loadMore after a reload asks for
        // page 2.
        page++;
        city = preferences.getString("city", "");
        region = preferences.getString("region", "");
        loadShops(0, city, region);
    }

    private MallShopBroadcastReceiver broadcastReceiver;

    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        broadcastReceiver = new MallShopBroadcastReceiver(this);
        intentFilter.addAction("la.shaomai.search");
        intentFilter.addAction("onReceiveLocationOrConnectivityChangeAction");
        intentFilter.addAction("onGetDataSuccess");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    final void hideKeyboard() {
        // peekDecorView returns null until the window's decor exists, hence the guard before
        // asking for its token.
        View currentFocus = getWindow().peekDecorView();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * 执行搜索
     */
    final void search() {
        String searchKey = searchInput.getText().toString();
        // Empty input only triggers the field's empty-input notice and sends nothing; otherwise
        // the keyword is stored before reloadFirstPage so it goes into the "keyTag" field.
        if ("".equals(searchKey)) {
            searchInput.notifyEmptyInput();
        } else {
            keyword = searchKey;
            hideKeyboard();
            reloadFirstPage();
        }
    }


    /**
     * 设置筛选项
     */
    final void setupFilters() {
        // Filters are wired only when category data exists; otherwise the three filter bars get no
        // click listener. Index 0 of the first and second arrays is the category tree, and index 2
        // of the first arrays is the sort names.
        if (dataManager.getListList().size() > 0) {
            categoryNames = dataManager.getFirstArraysList().get(0);
            subCategoryNames = dataManager.getSecondArraysList().get(0);
            sortNames = dataManager.getFirstArraysList().get(2);
            View.OnClickListener optionClickListener = new MallShopListFilterClickListener(this);
            categoryLayout.setOnClickListener(optionClickListener);
            floorLayout.setOnClickListener(optionClickListener);
            sortLayout.setOnClickListener(optionClickListener);
        }

    }

    public void initListView() {
        locationCity = preferences.getString("city", "");
        locationRegion = preferences.getString("region", "");
        httpUtils = new HttpUtils_2(this);
        requestParams = new RequestParams();
        shopList = new ArrayList<ShopMode3>();
        shopListView = (PullToRefreshListView) this.findViewById(R.id.listView);
        //添加顶部项补充空白
        TextView textView = new TextView(this);
        textView.setHeight(DpToPxUtils.dipTopx(this, 7.5f));
        shopListView.getRefreshableView().addHeaderView(textView, null, false);
        headerImage = (ImageView) this.findViewById(R.id.warmImage);
        headerLayout = (RelativeLayout) this.findViewById(R.id.headerLayout);
        ShakeAnimator.shake(headerImage);
        headerText = (TextView) findViewById(R.id.warmText);
        // The page must be 1 before the first loadShops, because that value is sent as "page".
        page = 1;    //加载第一页数据

        // The first load uses the city and region read just above from the same preference keys
        // reloadFirstPage uses.
        loadShops(1, locationCity, locationRegion);
        shopListView.setMode(PullToRefreshBase.Mode.BOTH);
        shopListView.setOnRefreshListener(new MallShopListRefreshListener(this));
        shopListView.setOnScrollListener(new MallShopListScrollListener(this));
        shopListView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listview_backbtn: {
                finish();
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before the rest of setup and is unregistered in onDestroy.
        super.onCreate(savedInstanceState);
        registerReceivers();
        app = (App) this.getApplication();
        preferences = app.sp;
        // requestWindowFeature must run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_store_shoplist);

        Intent intent = getIntent();
        floorNum = intent.getIntExtra("floorNum", -1);
        storeFloorId = intent.getIntExtra("storeFloorId", -1);
        floorList = (List<ShopsAndFloor>) intent.getSerializableExtra("list");

        List<String> floorNamesTmp = new ArrayList<String>();
        // Negative floor numbers become basement labels and others get "F", so -2 gives "B2" and 3
        // gives "3F". The same rule labels the current floor below.
        for (ShopsAndFloor shopsAndFloor : floorList) {
            if (shopsAndFloor.getFloorNum() < 0) {
                floorNamesTmp.add(String.valueOf("B" + -shopsAndFloor.getFloorNum()));
            } else {
                floorNamesTmp.add(String.valueOf(shopsAndFloor.getFloorNum() + "F"));
            }
        }
        floorNames = floorNamesTmp.toArray(new String[floorNamesTmp.size()]);

        //加载筛选数据
        dataManager = DataManager.getData(this);

        defaultBar = (RelativeLayout) findViewById(R.id.aB_default);
        searchBar = (RelativeLayout) findViewById(R.id.aB_search);
        searchIcon = (ImageView) findViewById(R.id.aB_search_btn);
        backIcon = (ImageView) findViewById(R.id.aB_back_btn);
        searchIcon.setOnClickListener(new MallShopListSearchClickListener(this));
        backIcon.setOnClickListener(new MallShopListResetClickListener(this));
        searchText = (TextView) findViewById(R.id.listview_search_btn);
        searchInput = (ClearEditText) findViewById(R.id.listview_search_input);
        searchText.setOnClickListener(new MallShopListRefreshClickListener(this));
        searchInput.setOnKeyListener(new MallShopListEnterKeyListener(this));
        backButton = (TextView) findViewById(R.id.listview_backbtn);
        backButton.setOnClickListener(this);
        filterBar = (FrameLayout) findViewById(R.id.contentLayout);

        floorText = (TextView) findViewById(R.id.floorName);
        categoryText = (TextView) findViewById(R.id.categoryName);
        sortText = (TextView) findViewById(R.id.sortName);

        if (floorNum < 0) {
            floorText.setText(String.valueOf("B" + -floorNum));
        } else {
            floorText.setText(String.valueOf(floorNum + "F"));
        }
        floorLayout = (RelativeLayout) findViewById(R.id.floorLayout);
        categoryLayout = (RelativeLayout) findViewById(R.id.categoryLayout);
        sortLayout = (RelativeLayout) findViewById(R.id.sortLayout);
        anchorView = findViewById(R.id.titleBar);

        // Runs after dataManager and the filter views are bound, because its first loadShops may
        // read dataManager and set categoryText.
        initListView();
        setupFilters();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        hideKeyboard();

        // Offset by 2 for the rows ahead of the data (see initListView). A confirm value of "1"
        // opens shop details; any other value opens the map screen with the shop's location and
        // address.
        ShopMode3 shopMode = shopList.get(position - 2);
        Bundle bundle = new Bundle();
        if ("1".equals(shopMode.getConfirm())) {
            Intent intent = new Intent(this, ShopDetailActivity.class);
            bundle.putInt("businessId", -1);
            bundle.putInt("id", shopMode.getId());
            bundle.putString("shopname", shopMode.getName());
            bundle.putString("shopimage", shopMode.getPhoto_url());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CommonMapActivity.class);
            bundle.putInt("businessId", -1);
            bundle.putInt("id", shopMode.getId());
            bundle.putDouble("latitude", shopMode.getLatitude());
            bundle.putDouble("longitude", shopMode.getLongitude());
            bundle.putString("address", shopMode.getAddress());
            bundle.putString("shopname", shopMode.getName());
            bundle.putString("photo", shopMode.getPhoto_url());
            bundle.putString("region", shopMode.getRegions());
            bundle.putString("city", shopMode.getCity());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void onStop() {
        // Dismisses a popup still showing before the activity leaves the screen, so it is not left
        // attached to a hidden window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceivers in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
