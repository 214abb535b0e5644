/*
 * Shows the proprietary-fund total and the list of shops passed in from My_WalletActivity, or an
 * empty-state layout when the list is empty. readExtras must run before initViews, because
 * initViews reads propriFund and shopList. Tapping a shop opens ShopDetailActivity when its
 * confirm value is "1" and CommonMapActivity otherwise.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.ShopAdapter;
import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.ShopMode2;

public class PropriFundActivity extends MyBaseActivity implements
        OnItemClickListener {

    private NewAcitonBar actionBar;
    private TextView totalText;

    private LinearLayout emptyLayout;
    private double propriFund;

    private List<ShopMode2> shopList;
    private ShopAdapter adapter;
    private PullToRefreshListView listView;

    /**
     * 获得所有数据
     */
    private void readExtras() {
        // The extras must hold a "list" entry: if getSerializable returns null, addAll throws
        // NullPointerException.
        Bundle bundle = getIntent().getExtras();
        propriFund = bundle.getDouble("propriFund");
        // The received shops are copied into a new list that this screen owns.
        shopList = new ArrayList<ShopMode2>();
        shopList.addAll((List<ShopMode2>) bundle.getSerializable("list"));
    }

    /**
     * 加载视图
     */
    private void initViews() {
        actionBar = new NewAcitonBar(this, "专有资金");
        actionBar.setLeftDefaultOnClickListener();
        emptyLayout = (LinearLayout) findViewById(R.id.emptyimageText);
        totalText = (TextView) findViewById(R.id.wallet_shopAllfundamount);
        totalText.setText("¥" + Utils.formatDoubleToTwo(propriFund));
        // The list view is looked up and wired only when there are shops, so item clicks can
        // happen only in that case.
        if (shopList.size() > 0) {
            adapter = new ShopAdapter(this, shopList);
            listView = (PullToRefreshListView) findViewById(R.id.wallet_allfundshopList);
            listView.setAdapter(adapter);
            TextView textView = new TextView(this);
            textView.setHeight(DpToPxUtils.dipTopx(this, 7.5f));
            // Adds a non-selectable 7.5 dp spacer above the first shop.
            listView.getRefreshableView().addHeaderView(textView, null, false);
            listView.setOnItemClickListener(this);
            // Pulling is switched off, so the list shows only the shops received in the extras.
            listView.setPullToRefreshEnabled(false);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pw_wallet_ait_propri);
        readExtras();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The offset of 2 assumes two header rows ahead of the first shop, one of them being the
        // spacer added in initViews; position 2 maps to shopList index 0.
        ShopMode2 shop = shopList.get(position - 2);
        Bundle bundle = new Bundle();
        // Both destinations receive businessId -1 and the shop id. The detail screen also gets the
        // name, phone, photo and TAid, while the map screen gets coordinates, address, region and
        // city.
        if ("1".equals(shop.getConfirm())) {
            Intent intent = new Intent(this, ShopDetailActivity.class);
            bundle.putInt("businessId", -1);
            bundle.putInt("id", Integer.valueOf(shop.getId()));
            bundle.putString("shopname", shop.getName());
            bundle.putString("shopphone", shop.getTelephone());
            bundle.putString("shopimage", shop.getPhoto_url());
            bundle.putInt("TAid", shop.getTAid());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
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

}
