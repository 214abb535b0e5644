/*
 * Hosts the shop order screen. It takes the shop id, shop name and permission list from the
 * launching intent or from saved state, and builds a two-tab pager whose pages come from
 * GoogleMusicAdapter. It also publishes itself through a static instance field. The pager's
 * fragments and the shipping screen read shopid and permission through that field, so it must be
 * set before those fragments load.
 */
package la.shaomai.android.activity.my.myshop.indent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.view.PagerSlidingTabStrip;

public class MyShopIndentActivity extends MyBaseFragmentActivity {
    /**
     * Tab titles; their count sets how many pages the adapter offers.
     */
    static final String[] CONTENT = new String[] { "未发货", "已发货" };
    private List<String> permission;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    public int shopid;
    public String shopname;
    public static MyShopIndentActivity instance;
    private NewAcitonBar actionbar;

    /**
     * 初始化
     */
    private void initView() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        GoogleMusicAdapter adapter = new GoogleMusicAdapter(this,
                getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of one keeps both fragments alive while swiping.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setDividerColor(R.color.my_font_Flower_blue);
        tabs.setDividerColorResource(R.color.my_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            shopid = savedInstanceState.getInt("shopid");
            shopname = savedInstanceState.getString("shopname");
            setPermission(savedInstanceState.getStringArrayList("permission"));
        } else {
            // A missing extra leaves shopid at -1, which the fragments then send to the server as
            // the shop id.
            shopid = getIntent().getIntExtra("shopid", -1);
            shopname = getIntent().getStringExtra("shopname");
            // permission is read from the intent on a fresh start and kept in the saved bundle.
            setPermission(getIntent().getStringArrayListExtra("permission"));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_shop_indent_layout);
        actionbar = new NewAcitonBar(MyShopIndentActivity.this, "订单管理");
        actionbar.setLeftDefaultOnClickListener();
        // Set before initView, so the pager's fragments can reach shopid through it when they
        // load.
        instance = this;
        initView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            shopid = savedInstanceState.getInt("shopid");
            shopname = savedInstanceState.getString("shopname");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putInt("shopid", shopid);
        outState.putString("shopname", shopname);
        outState.putStringArrayList("permission",
                permission == null ? null : new ArrayList<String>(permission));
        super.onSaveInstanceState(outState);
    }

    public void setPermission(List<String> permission) {
        this.permission = permission;
    }

    public List<String> getPermission() {
        return permission;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so an older screen finishing after a
        // newer one has started does not wipe the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
