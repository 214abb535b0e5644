/*
 * Drives the home tab: a rotating advertisement banner with dot indicators, a category grid, a
 * block of up to three featured shops, and a list of nearby shops. onCreateView builds the views,
 * and onResume then starts three independent HTTP requests (nearby shops, featured shops, menu)
 * using the city and region kept in shared preferences. The category and banner lists live in the
 * shared DataManager. A broadcast receiver registered on the host activity refreshes the grid, the
 * banner or the nearby list when matching actions arrive, and onDestroyView stops the banner timer
 * and unregisters that receiver.
 */
package la.shaomai.android.activity.main.homepage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.shaomai.android.App;
import la.shaomai.android.LocationCityActivity;
import la.shaomai.android.MainActivity;
import la.shaomai.android.MipcaActivityCaptureActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.ThreadPoolUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.ViewPagerAdapter;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.activity.login.My_LoginActivity;
import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.main.DiscoveryFragment;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.activity.main.TakeoutActivity;
import la.shaomai.android.activity.main.homepage.bean.FengLeiImage;
import la.shaomai.android.activity.main.homepage.bean.ShopEntity;
import la.shaomai.android.activity.main.homepage.bean.ViewPageImage;
import la.shaomai.android.activity.my.shaopiao.MyShaoPiaoActivityNew;
import la.shaomai.android.activity.my.shoppingmall.ShoppingMallListActivity;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.ModifyPd;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.MyGridView;
import la.shaomai.android.view.MyScrollView;
import la.shaomai.android.view.ScrollListener;

public class HomePageFragment extends MyBaseFragment implements OnClickListener {
    /**
     * Shared store of the category list and banner list; initData, the broadcast receiver and
     * viewpageData read from it.
     */
    DataManager data;
    ViewPager home_pager;
    ImageView no_pager;
    LinearLayout lin_no_result_Category;
    ListHelperAdapter<FengLeiImage> quickAdapter;
    MyGridView mCategory;
    RelativeLayout rl_pull_Category;
    TextView tv_home_pull_text, tv_home_result_text;
    ImageView im_home_pull;
    private Animation anim;
    PagerAdapter pagerAdapter;
    ListHelperAdapter<ShopEntity> main;
    /**
     * Static so that getCurrentRegion and getLocation can expose the location label without an
     * instance; it is reassigned each time initView runs.
     */
    static TextView tv_location;
    String city;
    String region;
    private ImageView iv_main_head_shop;
    private TextView tv_main_search;
    ImageView imagesp1, imagesp2, imagesp3;
    private ImageView im_entrance;
    private ListView list_fujinshop;
    private MyScrollView sv_home;
    /**
     * One dot per banner page, rebuilt by showviewpage and indexed by page position in
     * onPageSelected.
     */
    ImageView[] indicators;
    Handler handler;
    /**
     * Client shared by viewpageData, fuJinDianPuData and the refresh click; inmallshop creates its
     * own local client instead.
     */
    private HttpUtils_2 http = new HttpUtils_2(getActivity());
    private ViewLoad load;
    SharedPreferences uspreferences;
    TextView tv_fujintext;
    private MyGridView gv_shaopiaoqianggou;
    private LinearLayout indicatorhome;
    private static final int TIME = 5000; // 广告轮播时间定为5秒
    /**
     * Set from app.sp in initDiqu and read again in onResume and the receiver, so the "city" and
     * "region" entries here are the selection every request uses.
     */
    SharedPreferences mpPreferences;
    MainActivity fragmentActivity;
    private int check_Pull_Category;
    private View view;
    private FrameLayout fr_framepage;
    RelativeLayout rl_main_head;
    private List<FengLeiImage> homefenlei;
    RelativeLayout rl_renmen;
    FrameLayout frame_layout1;
    FrameLayout frame_layout2;
    FrameLayout frame_layout3;

    TextView tv_shopname1, tv_shopname2, tv_shopname3;
    private ListHelperAdapter<ModifyPd> qShaoPiaoQianGou;

    private App app;
    RelativeLayout relayout;


    /**
     * Returns the text currently shown in the location label; onResume uses it as the region
     * fallback when preferences hold none.
     */
    public static String getCurrentRegion() {
        return (String) tv_location.getText();
    }

    public static TextView getLocation() {
        return tv_location;
    }

    /**
     * Must run after app is assigned in onCreateView, because it reads app.sp; missing entries
     * leave city and region as empty strings.
     */
    private void initDiqu() {
        mpPreferences = app.sp;
        city = mpPreferences.getString("city", "");
        region = mpPreferences.getString("region", "");
    }

    /**
     * Builds the nearby-shop adapter and its click handler; it is called from initView after
     * list_fujinshop has been found, and fuJinDianPuData later fills the adapter.
     */
    private void initFujin() {
        main = new ListHelperAdapter<ShopEntity>(getActivity(), R.layout.list_fuzhin_dianpu) {

            @Override
            protected void convert(AdapterHelper helper, ShopEntity item) {
                helper.setText2(R.id.dianpu_detail_mandex, item.getName());
                // A zero distance hides the label; otherwise the value is divided by 1000 and
                // shown with two decimals, so 1234 becomes "1.23km".
                if (item.getJuli() != 0) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    float km = (float) item.getJuli() * 1.0f / 1000;
                    String juli = df.format(km) + "km";
                    helper.setText2(R.id.dianpu_detail_juli, juli);
                    helper.getView(R.id.dianpu_detail_juli).setVisibility(View.VISIBLE);

                } else {
                    helper.getView(R.id.dianpu_detail_juli).setVisibility(View.GONE);
                }
                // Confirm 0 shows the online_no badge and loads the photo URL as is; any other
                // value shows online_not and loads the URL with "/preview.jpg" appended.
                if (item.getConfirm() == 0) {
                    helper.setImageDrawable2(R.id.dianpu_online, getResources().getDrawable(R.drawable.online_no));
                    helper.setImageUrlDefault(R.id.dianPuPic, item.getPhoto_url());
                } else {
                    helper.setImageDrawable2(R.id.dianpu_online, getResources().getDrawable(R.drawable.online_not));
                    helper.setImageUrlDefault(R.id.dianPuPic, item.getPhoto_url() + "/preview.jpg");
                }
                // The shop_dian marker is shown only for a positive TAid, the same value passed on
                // to the detail screen.
                if (item.getTAid() > 0) {
                    helper.setVisible(R.id.shop_dian, true);
                } else {
                    helper.setVisible(R.id.shop_dian, false);
                }

                ImageView[] pj = new ImageView[]{(ImageView) helper.getView(R.id.dianpu_xing1), (ImageView) helper.getView(R.id.dianpu_xing2),
                        (ImageView) helper.getView(R.id.dianpu_xing3), (ImageView) helper.getView(R.id.dianpu_xing4),
                        (ImageView) helper.getView(R.id.dianpu_xing5)};
                // Formatting with Locale.US forces a dot as the decimal separator, so the split on
                // "\\." always yields an integer part and a single tenths digit.
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                String pingfen = df.format(item.getAvg_rating());
                String[] pj_value = df.format(Double.parseDouble(pingfen)).split("\\.");
                int pj_numt = Integer.parseInt(pj_value[0]);
                int pj_numf = Integer.parseInt(pj_value[1]);
                // Whole stars fill first, then at most one half star. For a rating of 3.5, stars 1
                // to 3 are red, star 4 is half and star 5 is gray. For 4.0, four stars are red and
                // one is gray.
                for (int i = 0; i < pj.length; i++) {
                    if (pj_numt > i) {
                        pj[i].setImageDrawable(getResources().getDrawable(R.drawable.star_red));
                    } else {
                        if (pj_numt < i + 1 && pj_numf > 0) {
                            pj[i].setImageDrawable(getResources().getDrawable(R.drawable.star_red_half));
                            // Clearing the tenths digit makes sure only the first star after the
                            // whole ones is drawn as a half.
                            pj_numf = 0;
                        } else {
                            pj[i].setImageDrawable(getResources().getDrawable(R.drawable.star_gray));
                        }
                    }
                }
            }

        };
        list_fujinshop.setAdapter(main);
        list_fujinshop.setFocusable(false);
        list_fujinshop.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The tap position indexes directly into the adapter; the branch below depends on
                // the shop's confirm flag.
                ShopEntity shop = main.getItem(arg2);
                Bundle bl = new Bundle();
                // Only confirm == 1 opens the detail screen, with the same extras that selectShop
                // sends; every other value opens the map screen with coordinates and address.
                if (shop.getConfirm() == 1) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    bl.putInt("businessId", -1);
                    bl.putInt("id", Integer.valueOf(shop.getId()));
                    bl.putString("shopname", shop.getName());
                    bl.putString("shopphone", shop.getTelephone());
                    bl.putString("shopimage", shop.getPhoto_url());
                    bl.putInt("TAid", shop.getTAid());

                    intent.putExtras(bl);
                    startActivity(intent);
                } else {
                    // The map screen receives the coordinates, address, city and region, and uses
                    // "phone" and "photo" as keys, not the detail screen's "shopphone" and
                    // "shopimage".
                    Intent intent = new Intent(fragmentActivity, CommonMapActivity.class);
                    bl.putInt("businessId", -1);
                    bl.putInt("id", Integer.valueOf(shop.getId()));
                    bl.putDouble("latitude", shop.getLatitude());
                    bl.putDouble("longitude", shop.getLongitude());
                    bl.putString("address", shop.getAddress());
                    bl.putString("shopname", shop.getName());
                    bl.putString("phone", shop.getTelephone());
                    bl.putString("photo", shop.getPhoto_url());
                    bl.putString("region", shop.getRegions());
                    bl.putString("city", shop.getCity());
                    intent.putExtras(bl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Looks up every view from the already inflated layout, wires click and scroll listeners, and
     * sets up the nearby list and the fixed grid. It needs view, fragmentActivity and relayout to
     * be set first.
     */
    private void initView() {
        imagesp1 = (ImageView) view.findViewById(R.id.image_renmendianpu1);
        imagesp2 = (ImageView) view.findViewById(R.id.image_renmendianpu2);
        imagesp3 = (ImageView) view.findViewById(R.id.image_renmendianpu3);
        rl_renmen = (RelativeLayout) view.findViewById(R.id.rl_renmen);
        frame_layout1 = (FrameLayout) view.findViewById(R.id.frame_layout1);
        frame_layout2 = (FrameLayout) view.findViewById(R.id.frame_layout2);
        frame_layout3 = (FrameLayout) view.findViewById(R.id.frame_layout3);
        tv_shopname1 = (TextView) view.findViewById(R.id.shopname1);
        tv_shopname2 = (TextView) view.findViewById(R.id.shopname2);
        tv_shopname3 = (TextView) view.findViewById(R.id.shopname3);

        home_pager = (ViewPager) view.findViewById(R.id.home_pager);
        fr_framepage = (FrameLayout) view.findViewById(R.id.fr_framepage);

        tv_location = (TextView) view.findViewById(R.id.tv_main_location);
        no_pager = (ImageView) view.findViewById(R.id.img_no_pager);
        lin_no_result_Category = (LinearLayout) view.findViewById(R.id.lin_no_result_Category);
        tv_main_search = (TextView) view.findViewById(R.id.tv_main_search);
        iv_main_head_shop = (ImageView) view.findViewById(R.id.iv_main_head_shop);
        list_fujinshop = (ListView) view.findViewById(R.id.list_fujihsop);
        tv_location.setOnClickListener(this);
        tv_main_search.setOnClickListener(this);
        iv_main_head_shop.setOnClickListener(this);

        DpToPxUtils.dipTopx(fragmentActivity, 50);
        im_entrance = (ImageView) view.findViewById(R.id.im_entrance);
        // 设置进购物广场的动态图片比例
        int[] s = Utils.getDisplayScreenResolution(fragmentActivity);
        // The mall entrance image spans the first value from getDisplayScreenResolution and is a
        // third as tall, so 1080 gives 1080 x 360.
        im_entrance.setLayoutParams(new LinearLayout.LayoutParams(s[0], s[0] / 3));
        im_entrance.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                fragmentActivity.startActivity(new Intent(fragmentActivity, ShoppingMallListActivity.class));
            }
        });
        // The 10dp top padding is applied after the layout params so that the image keeps the 3:1
        // size computed above.
        im_entrance.setPadding(0, DpToPxUtils.dipTopx(fragmentActivity, 10), 0, 0);
        tv_fujintext = (TextView) view.findViewById(R.id.tv_fujintuijian);
        im_home_pull = (ImageView) view.findViewById(R.id.img_home_pull);
        tv_home_pull_text = (TextView) view.findViewById(R.id.tv_home_pull_text);
        tv_home_result_text = (TextView) view.findViewById(R.id.tv_home_result_text);
        rl_pull_Category = (RelativeLayout) view.findViewById(R.id.rl_refresh_Category);
        rl_pull_Category.setOnClickListener(this);
        // initFujin needs list_fujinshop, which is found a few lines above, so this call cannot
        // move earlier.
        initFujin();
        indicatorhome = (LinearLayout) view.findViewById(R.id.indicatorhome);
        rl_main_head = (RelativeLayout) view.findViewById(R.id.rl_main_head);
        sv_home = (MyScrollView) view.findViewById(R.id.sv_home);

        // Fades the header from its drawable background to a red colour over the first 50dp of
        // scrolling, while fading relayout's background the opposite way.
        sv_home.setOnScrollListener(new ScrollListener() {

            @SuppressLint("NewApi")
            @Override
            public void onScroll(int scrollY) {
                // At the very top the header gets its original drawable back, replacing the red
                // colour set while scrolling.
                if (scrollY == 0) {
                    rl_main_head.setBackgroundDrawable(getResources().getDrawable(R.drawable.homepage_header_bg));
                }
                int h = DpToPxUtils.dipTopx(fragmentActivity, 50);// 标题栏默认高度是50dp
                // Alpha grows linearly up to 217. With h = 100 px and scrollY = 50, i = 0.5, the
                // header alpha is 108 and relayout's alpha is (int)108.5 = 108.
                if (scrollY > 0 && scrollY < h) {
                    float i = (float) scrollY * 1.0f / h;
                    int alpha = (int) (217.0f * i);
                    Log.d("dp", h + "------------");
                    Log.d("scrollY", scrollY + "----------");
                    Log.d("i", i + "---------");
                    Log.d("alpha", alpha + "--------------");
                    Log.d("relalyout", 217.0f - i * 217.0f + "");
                    rl_main_head.setBackgroundColor(Color.parseColor("#e73828"));
                    rl_main_head.getBackground().setAlpha(alpha);
                    relayout.getBackground().setAlpha((int) (217 - i * 217));
                } else if (scrollY > h) {
                    relayout.getBackground().setAlpha(0);
                    rl_main_head.setBackgroundColor(Color.parseColor("#e73828"));
                    rl_main_head.getBackground().setAlpha(217);
                }
            }
        });
        mCategory = (MyGridView) view.findViewById(R.id.cagategroy);
        gv_shaopiaoqianggou = (MyGridView) view.findViewById(R.id.gv_shaopiaoqianggou);
        // Every cell of this grid shows the same fixed name text, and the list below always
        // supplies six empty ModifyPd items.
        qShaoPiaoQianGou = new ListHelperAdapter<ModifyPd>(fragmentActivity, R.layout.shop_grid_item) {

            @Override
            protected void convert(AdapterHelper helper, ModifyPd item) {
                helper.setText2(R.id.shop_name_grid, "测试店铺");
            }
        };
        List<ModifyPd> list = new ArrayList<ModifyPd>();
        for (int i = 0; i < 6; i++) {
            list.add(new ModifyPd());
        }
        gv_shaopiaoqianggou.setAdapter(qShaoPiaoQianGou);
        qShaoPiaoQianGou.addAll(list);
    }

    /**
     * Loads the featured shops for the current city and region and sizes the three frames by how
     * many come back. Any failure or non-"1" message hides the whole block.
     */
    private void inmallshop() {
        HttpUtils_2 http = new HttpUtils_2(getActivity());
        RequestParams params = new RequestParams();
        params.put("city", city);
        params.put("regions", region);
        http.get(getActivity(), ApiConfig.baseUrl + "/shop/getShopSign", HttpParamsUtils.getHeaderNoIn(fragmentActivity), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
                        JSONObject obj = JSONObject.parseObject(new String(responseBody));
                        // A message of "1" marks a successful response, the same convention that
                        // the other requests in this fragment check.
                        if (obj.getString("message").equals("1")) {
                            JSONArray array = obj.getJSONArray("list");
                            final List<ShopEntity> list = new ArrayList<ShopEntity>();
                            for (int i = 0; i < array.size(); i++) {
                                ShopEntity selectShop = JSONObject.parseObject(array.getJSONObject(i).toJSONString(), ShopEntity.class);
                                list.add(selectShop);
                            }
                            // Each listener reads the list only when tapped, so a frame that stays
                            // hidden because fewer shops arrived never indexes past the end.
                            frame_layout1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    selectShop(list.get(0));
                                }
                            });
                            frame_layout2.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    selectShop(list.get(1));
                                }
                            });
                            frame_layout3.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    selectShop(list.get(2));
                                }
                            });
                            int[] s = Utils.getDisplayScreenResolution(getActivity());
                            rl_renmen.setVisibility(View.VISIBLE);
                            // Frames 2 and 3 are made visible again first because an earlier
                            // response with one or two shops may have hidden them.
                            frame_layout2.setVisibility(View.VISIBLE);
                            frame_layout3.setVisibility(View.VISIBLE);
                            // Three or more shops use the default branch: one large frame plus two
                            // half-height frames, and any shops beyond the third are ignored. With
                            // a width of 1080, frame 1 is 720 x 540 and frames 2 and 3 are 360 x
                            // 270.
                            switch (list.size()) {
                                default:
                                    // 图片
                                    frame_layout1.setLayoutParams(new LinearLayout.LayoutParams(s[0] * 4 / 6, s[0] / 2));
                                    frame_layout2.setLayoutParams(new LinearLayout.LayoutParams(s[0] * 2 / 6, s[0] / 2 / 2));
                                    frame_layout3.setLayoutParams(new LinearLayout.LayoutParams(s[0] * 2 / 6, s[0] / 2 / 2));
                                    // shopname
                                    tv_shopname1.setGravity(Gravity.CENTER);
                                    tv_shopname2.setGravity(Gravity.CENTER);
                                    tv_shopname3.setGravity(Gravity.CENTER);
                                    // padding
                                    frame_layout1.setPadding(DpToPxUtils.dipTopx(getActivity(), 10), 0, 0, 0);
                                    frame_layout2.setPadding(DpToPxUtils.dipTopx(getActivity(), 2), 0,
                                            DpToPxUtils.dipTopx(getActivity(), 10), DpToPxUtils.dipTopx(getActivity(), 1));
                                    frame_layout3.setPadding(DpToPxUtils.dipTopx(getActivity(), 2),
                                            DpToPxUtils.dipTopx(getActivity(), 1), DpToPxUtils.dipTopx(getActivity(), 10), 0);
                                    tv_shopname1.setText(list.get(0).getName());
                                    tv_shopname2.setText(list.get(1).getName());
                                    tv_shopname3.setText(list.get(2).getName());
                                    // 图片显示
                                    Picasso.with(getActivity()).load(list.get(0).getPhoto_url() + "/shop400.jpg")
                                            .placeholder(R.drawable.bg_shop_picture) // 占位图
                                            .into(imagesp1);
                                    Picasso.with(getActivity()).load(list.get(1).getPhoto_url() + "/shop200.jpg")
                                            .placeholder(R.drawable.bg_shop_picture2) // 占位图
                                            .into(imagesp2);
                                    Picasso.with(getActivity()).load(list.get(2).getPhoto_url() + "/shop200.jpg")
                                            .placeholder(R.drawable.bg_shop_picture2) // 占位图
                                            .into(imagesp3);
                                    break;
                                // Two shops share the row equally, for example 540 x 540 each when
                                // the width is 1080, and both load the larger shop400 image.
                                case 2:
                                    frame_layout1.setLayoutParams(new LinearLayout.LayoutParams(s[0] / 2, s[0] / 2));
                                    frame_layout1.setPadding(DpToPxUtils.dipTopx(getActivity(), 10), 0, DpToPxUtils.dipTopx(getActivity(), 10), 0);
                                    tv_shopname1.setGravity(Gravity.CENTER);
                                    frame_layout2.setLayoutParams(new LinearLayout.LayoutParams(s[0] / 2, s[0] / 2));
                                    frame_layout2.setPadding(DpToPxUtils.dipTopx(getActivity(), 10), 0, DpToPxUtils.dipTopx(getActivity(), 10), 0);
                                    tv_shopname2.setGravity(Gravity.CENTER);
                                    frame_layout3.setVisibility(View.GONE);
                                    // shopname
                                    tv_shopname1.setText(list.get(0).getName());
                                    tv_shopname2.setText(list.get(1).getName());
                                    Picasso.with(getActivity()).load(list.get(0).getPhoto_url() + "/shop400.jpg")
                                            .placeholder(R.drawable.bg_shop_picture) // 占位图
                                            .into(imagesp1);
                                    Picasso.with(getActivity()).load(list.get(1).getPhoto_url() + "/shop400.jpg")
                                            .placeholder(R.drawable.bg_shop_picture2) // 占位图
                                            .into(imagesp2);
                                    break;
                                // A single shop takes the full width at half its height and loads
                                // the full image, with its name left-aligned and padded 10dp.
                                case 1:
                                    frame_layout1.setLayoutParams(new LinearLayout.LayoutParams(s[0], s[0] / 2));
                                    frame_layout1.setPadding(DpToPxUtils.dipTopx(getActivity(), 10), 0, DpToPxUtils.dipTopx(getActivity(), 10), 0);
                                    tv_shopname1.setGravity(Gravity.LEFT|Gravity.CENTER);
                                    tv_shopname1.setPadding(DpToPxUtils.dipTopx(getActivity(), 10), 0, 0, 0);
                                    frame_layout2.setVisibility(View.GONE);
                                    frame_layout3.setVisibility(View.GONE);
                                    // 显示shopName
                                    tv_shopname1.setText(list.get(0).getName());
                                    Picasso.with(getActivity()).load(list.get(0).getPhoto_url() + "/full.jpg")
                                            .placeholder(R.drawable.bg_shop_picture) // 占位图
                                            .into(imagesp1);
                                    break;
                                // An empty list hides the featured block just as a failed request
                                // does.
                                case 0:
                                    rl_renmen.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            rl_renmen.setVisibility(View.GONE);
                        }
                    }

                    // The block is also hidden when the request fails, so it never shows stale
                    // frames from an earlier layout.
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        rl_renmen.setVisibility(View.GONE);
                    }
                });
    }

    private MyViewPagerBroadcastReceiver mReceiver;

    /**
     * Registers on the host activity and is paired with the unregister call in onDestroyView;
     * onCreateView calls it once per view creation.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        mReceiver = new MyViewPagerBroadcastReceiver();
        filter.addAction("homeFeiLeiDataChange");
        filter.addAction("viewPageDataChange");
        filter.addAction("onReceiveLocationOrConnectivityChangeAction");
        filter.addAction("onGetDataSuccess");
        fragmentActivity.registerReceiver(mReceiver, filter);
    }

    /**
     * Handles four actions. The two data-change actions are sent as sticky broadcasts by the
     * refresh click, so a receiver registered later also gets the latest of them right away.
     */
    class MyViewPagerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Replaces the grid contents with a fresh copy of DataManager's category list and
            // switches between the grid and the empty-state view, using the same rules as the end
            // of initData.
            if (action.equals("homeFeiLeiDataChange")) {
                quickAdapter.clear();
                ArrayList<FengLeiImage> homefenlei = new ArrayList<FengLeiImage>();
                homefenlei.addAll(data.getHomeFeiLei());
                quickAdapter.addAll(homefenlei);
                if (data.getHomeFeiLei().size() == 0) {
                    mCategory.setVisibility(View.GONE);
                    no_pager.setVisibility(View.GONE);
                    lin_no_result_Category.setVisibility(View.VISIBLE);
                } else {
                    mCategory.setVisibility(View.VISIBLE);
                    lin_no_result_Category.setVisibility(View.GONE);
                }
            }

            if (action.equals("viewPageDataChange")) {
                showviewpage(data.getViewPageImage());
            }
            // Location and data events re-read city and region, keeping the current values when
            // the preferences lack them, and then reload the nearby shops.
            if (action.equals("onReceiveLocationOrConnectivityChangeAction") || action.equals("onGetDataSuccess")) {
                city = mpPreferences.getString("city", city);
                region = mpPreferences.getString("region", region);
                fuJinDianPuData();
            }
        }
    }

    /**
     * Opens the shop detail screen with businessId -1 and the shop's id, name, phone, photo and
     * TAid; the featured frames use it.
     */
    final void selectShop(final ShopEntity shop) {
        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
        Bundle bl = new Bundle();
        bl.putInt("businessId", -1);
        bl.putInt("id", Integer.valueOf(shop.getId()));
        bl.putString("shopname", shop.getName());
        bl.putString("shopphone", shop.getTelephone());
        bl.putString("shopimage", shop.getPhoto_url());
        bl.putInt("TAid", shop.getTAid());

        intent.putExtras(bl);
        startActivity(intent);

    }

    /**
     * An empty string leaves DataManager untouched. A parse error partway through is swallowed,
     * and whatever was parsed before it is still stored.
     */
    final void viewPageData(String json) {
        if (!json.equals("")) {
            JSONArray array = JSONArray.parseArray(json);
            List<ViewPageImage> list = new ArrayList<ViewPageImage>();
            try {
                for (int i = 0; i < array.size(); i++) {
                    ViewPageImage jsonToAPI = JSONObject.parseObject(array.getJSONObject(i).toJSONString(), ViewPageImage.class);
                    list.add(jsonToAPI);
                }
            } catch (Exception e) {
            }
            // Storing into DataManager is what makes the list visible to viewpageData and the
            // receiver, which read it back through getViewPageImage.
            data.setViewPageImage(list);
        }
    }

    /**
     * These local city and region values shadow the fields and fall back to fixed defaults instead
     * of empty strings when the preferences lack them.
     */
    private void viewpageData() {
        SharedPreferences sp = app.sp;
        String city = sp.getString("city", "上海");
        String region = sp.getString("region", "黄浦区");
        RequestParams params = new RequestParams();
        params.add("city", city);
        params.add("region", region);
        // The "Users" preference file also holds the login flag and the caches written by the
        // refresh click.
        final SharedPreferences preferences = fragmentActivity.getSharedPreferences("Users", Context.MODE_PRIVATE);
        http.get(fragmentActivity, ApiConfig.baseUrl + "/system/getMenu", HttpParamsUtils.getHeaderNoIn(fragmentActivity), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] responseBody, Throwable arg3) {

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
                        try {
                            JSONObject obj = JSONObject.parseObject(new String(responseBody));
                            if (obj.getString("message").equals("1")) {
                                JSONArray array = obj.getJSONArray("advs");
                                JSONArray index = obj.getJSONArray("index");
                                JSONArray shoptype = obj.getJSONArray("shopType");
                                // Caches the full response, the advertisement array and the
                                // shop-type array under separate keys before the banner is
                                // rebuilt.
                                preferences.edit().putString("frind_feilei", new String(responseBody)).commit();
                                preferences.edit().putString("home_viewpage", array.toJSONString()).commit();
                                preferences.edit().putString("shop_fenglei", shoptype.toString()).commit();
                                // The banner is parsed into DataManager first and then rebuilt
                                // from there, so showviewpage sees the list just stored.
                                viewPageData(array.toJSONString());
                                showviewpage(data.getViewPageImage());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Requests the first page of up to 20 nearby shops; city and region are sent inside a JSON
     * string under "info".
     */
    void fuJinDianPuData() {
        RequestParams params = new RequestParams();
        params.add("page", "1");
        params.add("limit", "20");
        JSONObject object = new JSONObject();
        // Coordinates are added only when a positive latitude exists, the located city is
        // non-empty, and both the selected city and region equal the located ones. A user who
        // picked a different city is therefore searched by name only.
        if (app.getLatitude() > 0) {
            if (!app.getLocationCity().equals("")) {
                if (app.getLocationCity() != null) {
                    if (city.equals(app.getLocationCity())) {
                        if (region.equals(app.getLocationRegion())) {
                            object.put("lat", app.getLatitude());
                            object.put("lng", app.getLongitude());
                        }
                    }
                }
            }
        }
        object.put("city", city);
        object.put("region", region);
        // The JSON object is serialized into a single request parameter and not sent as separate
        // fields.
        params.add("info", object.toJSONString());
        http.get(getActivity(), ApiConfig.baseUrl + "/shop/gets", HttpParamsUtils.getHeaderNoIn(fragmentActivity), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            JSONObject obj = JSONObject.parseObject(new String(responseBody));
                            // On success the adapter contents are replaced, not appended, so each
                            // call shows only the latest result.
                            if (obj.getString("message").equals("1")) {
                                JSONArray array = obj.getJSONArray("data");
                                List<ShopEntity> list = new ArrayList<ShopEntity>();
                                for (int i = 0; i < array.size(); i++) {
                                    ShopEntity jsonToAPI = JSONObject.parseObject(array.getJSONObject(i).toJSONString(), ShopEntity.class);
                                    list.add(jsonToAPI);
                                }
                                // Clearing before adding means an empty result leaves the list
                                // blank while the heading changes to the no-shops text.
                                main.clear();
                                main.addAll(list);
                                if (list.size() > 0) {
                                    tv_fujintext.setText("附近店铺推荐");
                                } else {
                                    tv_fujintext.setText("您附近没有店铺");
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Builds the category grid from DataManager's current list and sets up its tap routing and
     * empty state. It also turns off the loading overlay once this is done.
     */
    void initData() {
        quickAdapter = new ListHelperAdapter<FengLeiImage>(fragmentActivity, R.layout.olsc_cagtegroy_item) {
            @Override
            protected void convert(AdapterHelper helper, FengLeiImage item) {
                helper.setText2(R.id.tvShow, item.getValue());
                // The second value from getDisplayScreenResolution selects the icon variant: up to
                // 1280 uses _a1, up to 1920 uses _a2, and anything larger uses _a3. A value of
                // 1920 loads _a2.
                int r = Utils.getDisplayScreenResolution(getActivity())[1];

                if (item.isCheck()) {
                    // Only items with isCheck true get an icon loaded; the others keep whatever
                    // the cell already shows.
                    if (r <= 1280) {
                        helper.setImageUrl(R.id.imgShow, item.getPic() + "_a1.png", R.drawable.empty_photo_3);
                    } else if (r <= 1920) {
                        helper.setImageUrl(R.id.imgShow, item.getPic() + "_a2.png", R.drawable.empty_photo_3);
                    } else {
                        helper.setImageUrl(R.id.imgShow, item.getPic() + "_a3.png", R.drawable.empty_photo_3);
                    }
                }
            }
        };
        // A copy is added to the adapter, so the adapter does not hold DataManager's own list
        // object.
        homefenlei = new ArrayList<FengLeiImage>();
        homefenlei.addAll(data.getHomeFeiLei());
        quickAdapter.addAll(homefenlei);
        mCategory.setAdapter(quickAdapter);

        mCategory.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FengLeiImage item = quickAdapter.getItem(position);
                // Key "sp" needs the "islogin" flag from the Users preferences and otherwise shows
                // a toast and opens login; "ta" opens takeout.
                if (item.getKey().equals("sp")) {
                    boolean islogin = uspreferences.getBoolean("islogin", false);
                    if (islogin) {
                        startActivity(new Intent(getActivity(), MyShaoPiaoActivityNew.class));
                    } else {
                        Toast.makeText(getActivity(), "没有登录不能够查看我的烧票", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), My_LoginActivity.class));
                    }
                } else if (item.getKey().equals("ta")) {
                    startActivity(new Intent(fragmentActivity, TakeoutActivity.class));
                } else {
                    // Every other key is handed to DiscoveryFragment and the Discovery tab is
                    // selected, which switches the screen to that tab.
                    DiscoveryFragment.updateData(item.getKey());
                    fragmentActivity.getDiscoveryTab().setChecked(true);
                }
            }
        });

        // With no categories, both the grid and the banner placeholder are hidden and the
        // empty-state view with the refresh control is shown.
        if (data.getHomeFeiLei().size() == 0) {
            mCategory.setVisibility(View.GONE);
            no_pager.setVisibility(View.GONE);
            lin_no_result_Category.setVisibility(View.VISIBLE);

        } else {
            mCategory.setVisibility(View.VISIBLE);
            lin_no_result_Category.setVisibility(View.GONE);
        }
        // The loading overlay was created in onCreateView with this fragment's view.
        load.isShowLoad(false);
    }

    /**
     * Holds the currently posted banner timer, so initRunnable and onDestroyView can remove
     * exactly that callback.
     */
    Runnable viewpagerRunnable;

    /**
     * Cancels any previously posted timer before posting a new one, so rebuilding the banner never
     * leaves two timers advancing the pager.
     */
    protected void initRunnable() {
        if (null != viewpagerRunnable) {
            handler.removeCallbacks(viewpagerRunnable);
        }
        viewpagerRunnable = new Runnable() {
            @Override
            public void run() {
                // Advances one page and wraps to the first page at the end: with 3 pages the order
                // is 0, 1, 2, 0. With no pages, 1 >= 0 holds and page 0 is requested.
                int itemId = (home_pager.getCurrentItem() + 1);
                if (itemId >= pagerAdapter.getCount()) {
                    home_pager.setCurrentItem(0);
                } else {
                    home_pager.setCurrentItem(itemId);
                }
                // The runnable reposts itself, so it keeps running until it is removed in the next
                // initRunnable call or when the view is destroyed.
                handler.postDelayed(viewpagerRunnable, TIME);// 每隔TIME 再次执行操作
            }
        };
        // The first advance happens TIME (5000 ms) after the banner is built, not immediately.
        handler.postDelayed(viewpagerRunnable, TIME);// 启动定时器
    }

    /**
     * Routes taps on the refresh area, the location label, the search field and the scan icon;
     * other ids do nothing.
     */
    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        switch (id) {
            case R.id.rl_refresh_Category:
                // The refresh area stays unclickable until either callback below runs, which
                // prevents overlapping menu requests.
                rl_pull_Category.setClickable(false);

                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_icon_load_anim);
                im_home_pull.startAnimation(anim);
                final SharedPreferences share = getActivity().getSharedPreferences("Users", Context.MODE_PRIVATE);
                String home_viewpage = share.getString("home_viewpage", "");
                // The cached category JSON is read before the request so that the response can be
                // compared with it.
                final String home_fenglei = share.getString("home_fenglei", "");
                tv_home_result_text.setText("正在加载中...");
                tv_home_pull_text.setTextColor(Color.parseColor("#888888"));

                // Unlike viewpageData, this request sends no city or region parameters.
                http.get(getActivity(), ApiConfig.baseUrl + "/system/getMenu", HttpParamsUtils.getHeaderNoIn(fragmentActivity), null,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
                                im_home_pull.clearAnimation();
                                rl_pull_Category.setClickable(true);
                                tv_home_pull_text.setTextColor(Color.parseColor("#666666"));
                                try {
                                    JSONObject obj = JSONObject.parseObject(new String(responseBody));
                                    if (obj.getString("message").equals("1")) {
                                        JSONArray adavs = obj.getJSONArray("advs");
                                        JSONArray index = obj.getJSONArray("index");
                                        // DataManager is updated and the advertisement cache
                                        // rewritten before the sticky broadcast, so the receiver's
                                        // showviewpage reads the new list.
                                        DataManager.parseQuery(new String(responseBody));
                                        share.edit().putString("home_viewpage", adavs.toJSONString()).commit();
                                        DataManager.viewPageData(adavs.toJSONString());
                                        Intent in = new Intent();
                                        in.setAction("viewPageDataChange");
                                        getActivity().sendStickyBroadcast(in);
                                        // The category broadcast goes out only when the category
                                        // array differs from the cached string, so an unchanged
                                        // menu does not rebuild the grid.
                                        if (!home_fenglei.equals(index.toJSONString())) {
                                            share.edit().putString("home_fenglei", index.toJSONString()).commit();
                                            DataManager.homeFeiLeiData(index.toJSONString());
                                            Intent intent = new Intent();
                                            intent.setAction("homeFeiLeiDataChange");
                                            getActivity().sendStickyBroadcast(intent);

                                        }
                                    } else {
                                        tv_home_result_text.setText("亲,数据加载失败....");
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // On failure the animation stops and the area becomes clickable again,
                            // the same as on success, and the error text is shown.
                            @Override
                            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                                im_home_pull.clearAnimation();
                                rl_pull_Category.setClickable(true);
                                tv_home_pull_text.setTextColor(Color.parseColor("#666666"));
                                tv_home_result_text.setText("亲,数据加载失败....");
                            }
                        });
                break;

            case R.id.tv_main_location:
                Intent intent = new Intent(fragmentActivity, LocationCityActivity.class);
                fragmentActivity.startActivity(intent);
                break;
            case R.id.tv_main_search:

                // Selects the Discovery tab first; the broadcast below is sent from a pool thread
                // after a 200 ms pause.
                fragmentActivity.getDiscoveryTab().setChecked(true);
                ThreadPoolUtils.execute(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The pause separates the tab switch from the "la.shaomai.search"
                            // broadcast; an interrupt skips the broadcast and only prints the
                            // trace.
                            Thread.sleep(200);
                            Intent intent = new Intent();
                            intent.setAction("la.shaomai.search");
                            fragmentActivity.sendOrderedBroadcast(intent, null);// BroadcastReceivers can abort broadcasts
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }));
                break;
            // Opens the scanner with a "fromHomePage" flag set to true.
            case R.id.iv_main_head_shop:
                Intent intentsaoyisao = new Intent(fragmentActivity, MipcaActivityCaptureActivity.class);
                intentsaoyisao.putExtra("fromHomePage", true);
                startActivity(intentsaoyisao);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: fragmentActivity and view must exist before relayout and initView; app
     * before initDiqu, which reads app.sp; data before initData; and the handler before any banner
     * rebuild starts its timer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentActivity = (MainActivity) getActivity();
        uspreferences = getActivity().getSharedPreferences("Users", Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.new_home_page_frg, null);
        relayout = (RelativeLayout) view.findViewById(R.id.relayout);
        app = (App) fragmentActivity.getApplication();
        // The loading overlay is created on this view and later hidden by initData.
        load = new ViewLoad(view, -1, " ");
        data = DataManager.getData(getActivity());
        initDiqu();
        initView();
        handler = new Handler();
        initData();
        registerBroadcastReceiver();
        return view;
    }


    /**
     * Re-reads the location choice each time the fragment resumes, updates the label, and fires
     * the nearby-shop, featured-shop and menu requests.
     */
    @Override
    public void onResume() {
        Utils.hideKeyBoard(fragmentActivity);
        city = mpPreferences.getString("city", city);
        region = mpPreferences.getString("region", region);
        // A stored region is shown as is. Otherwise the label's current text becomes the region,
        // and it is saved together with a fixed city so that later reads find a value.
        if (!region.equals("")) {
            tv_location.setText(region);
        } else {
            region = getCurrentRegion();
            mpPreferences.edit().putString("city", "上海").commit();
            mpPreferences.edit().putString("region", region).commit();
            tv_location.setText(region);
        }
        // The three requests run independently; each updates its own section when its response
        // arrives.
        fuJinDianPuData();
        inmallshop();
        viewpageData();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes the banner timer and unregisters the receiver registered in onCreateView, so neither
     * outlives the view.
     */
    @Override
    public void onDestroyView() {
        if (null != viewpagerRunnable) {
            handler.removeCallbacks(viewpagerRunnable);
        }
        if (null != mReceiver) {
            fragmentActivity.unregisterReceiver(mReceiver);
            // Clearing the field keeps a second call from unregistering the same receiver twice.
            mReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Rebuilds the banner from scratch: one page and one dot per advertisement, a new adapter, a
     * restarted timer and a new page listener. Calling it again replaces everything from the
     * previous call.
     */
    void showviewpage(List<ViewPageImage> appList) {
        indicatorhome.removeAllViews();
        final List<ViewPageImage> list = appList;
        List<View> listView = new ArrayList<View>();
        LayoutInflater mLi = LayoutInflater.from(fragmentActivity);
        for (int i = 0; i < appList.size(); i++) {
            final int a = i;
            View view = mLi.inflate(R.layout.viewpage_head, null);
            ImageView header = (ImageView) view.findViewById(R.id.imageView1);
            header.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = list.get(a).getUrl();
                    // A banner with an empty URL does nothing when tapped; any other URL opens the
                    // web view activity.
                    if (!"".equals(url)) {
                        Intent intent = new Intent(getActivity(), AdvsWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            });

            Log.d("pagelist", list.get(i).getImage());
            Picasso.with(fragmentActivity).load(list.get(i).getImage() + "/full.jpg") // 广告栏的图片
                    .placeholder(getResources().getDrawable(R.drawable.home_page_default)) // 占位图
                    .into(header);
            listView.add(view);
        }
        // The dots are 6dp squares with a 5dp left margin; the first one starts selected to match
        // page 0.
        indicators = new ImageView[appList.size()];
        for (int i = 0; i < appList.size(); i++) {
            indicators[i] = new ImageView(getActivity());
            int h = DpToPxUtils.dipTopx(getActivity(), 6);
            LayoutParams params = new LayoutParams(h, h);
            params.leftMargin = DpToPxUtils.dipTopx(getActivity(), 5);
            indicators[i].setBackgroundResource(R.drawable.banner_unselected);
            indicators[i].setLayoutParams(params);
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.banner_selected);
            }
            indicatorhome.addView(indicators[i]);
        }
        int[] s = Utils.getDisplayScreenResolution(getActivity());
        // A non-empty banner is sized to half the screen width in height. With no banners the
        // frame is hidden.
        if (listView.size() > 0) {
            no_pager.setVisibility(View.GONE);
            fr_framepage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, s[0] / 2));
            fr_framepage.setVisibility(View.VISIBLE);
        } else {
            // The no-banner image is shown only while the category empty-state is hidden, so the
            // two placeholders never appear together.
            if (lin_no_result_Category.getVisibility() == View.GONE) {
                no_pager.setVisibility(View.VISIBLE);
            }
            fr_framepage.setVisibility(View.GONE);

        }
        // A fresh adapter replaces the old pages, and initRunnable then cancels the previous timer
        // and posts a new one.
        pagerAdapter = new ViewPagerAdapter(listView);
        home_pager.setAdapter(pagerAdapter);
        initRunnable();
        home_pager.setOnPageChangeListener(new OnPageChangeListener() {
            boolean isScrolled = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                // isScrolled stays false only when a drag ended without settling onto another
                // page, which happens when the user pulls past either end.
                switch (state) {
                    // After a drag that did not settle, the last page jumps to the first and the
                    // first page jumps to the last, giving wrap-around at both ends.
                    case ViewPager.SCROLL_STATE_IDLE:
                        // state=0的时候表示滚动结束，当为最后一个view的时候跳到第一屏
                        if ((home_pager.getCurrentItem() == home_pager.getAdapter().getCount() - 1) && !isScrolled) {
                            home_pager.setCurrentItem(0);
                        } else if ((home_pager.getCurrentItem() == 0) && !isScrolled) {
                            home_pager.setCurrentItem(home_pager.getAdapter().getCount() - 1);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Marks the selected page's dot and resets every other dot, so exactly one dot is
                // highlighted after each page change.
                for (int i = 0; i < indicators.length; i++) {
                    indicators[arg0].setBackgroundResource(R.drawable.banner_selected);
                    if (arg0 != i) {
                        indicators[i].setBackgroundResource(R.drawable.banner_unselected);
                    }
                }
            }
        });
    }

}
