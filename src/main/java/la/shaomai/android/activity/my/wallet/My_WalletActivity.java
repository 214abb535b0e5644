/*
 * Wallet home screen that shows the balance and pending amounts and a pull-to-refresh list of
 * transactions filtered by tab. It also leads to withdrawal, the proprietary-fund list and
 * settings. Checking the default tab in onCreate fires onCheckedChanged, which loads page 1 of the
 * list. onResume reloads the wallet summary and the proprietary money each time the screen
 * returns. The response handlers and the refresh listener receive the activity and work through
 * its package-visible fields such as page, walletItems, shopList, balanceText and propriFund.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.IncomeAdapter;
import la.shaomai.android.adapter.ItemDetail;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.ShopMode2;
import la.shaomai.android.config.ApiConfig;

public class My_WalletActivity extends MyBaseActivity implements
        OnClickListener, OnCheckedChangeListener {

    private SharedPreferences prefs;

    private HttpUtils_2 httpUtils = new HttpUtils_2(this);

    private RadioGroup tabGroup;
    private RadioButton defaultTab;

    private Button withdrawButton;
    RelativeLayout propriFundLayout;

    private NewAcitonBar actionBar;
    PullToRefreshListView listView;
    ViewLoad loadView;
    IncomeAdapter adapter;

    /**
     * The list handed to IncomeAdapter in onCreate.
     */
    List<ItemDetail> walletItems;
    /**
     * Sent to PropriFundActivity as a Serializable under the key "list", so the list and its
     * ShopMode2 elements must be serializable.
     */
    List<ShopMode2> shopList;

    int tabType;
    int offset;
    /**
     * Sent as the "limit" parameter of every transaction-list request.
     */
    private int pageSize = 20;
    int page = 1;
    private int state = 2;

    double totalMoney;
    TextView balanceText;
    double propriFund;
    TextView pendingText;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
     * older instance being destroyed cannot clear the reference to a newer one.
     */
    public static My_WalletActivity instance;

    void initViews() {
        balanceText = (TextView) findViewById(R.id.my_shaomaiWalletBalanceText);
        pendingText = (TextView) findViewById(R.id.wallet_pendingText);
        tabGroup = (RadioGroup) findViewById(R.id.my_shaomaiWalletTabGroup);
        tabGroup.setOnCheckedChangeListener(this);
        withdrawButton = (Button) findViewById(R.id.my_shaomaiWalletEditButton);
        withdrawButton.setOnClickListener(this);
        defaultTab = (RadioButton) findViewById(R.id.tab_shaomiiWallet_showAllTab);
        propriFundLayout = (RelativeLayout) findViewById(R.id.wallet_propriLayout);
        listView = (PullToRefreshListView) findViewById(R.id.my_wallet_listView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set up; loadWalletInfo and the withdraw check in onClick both
        // rely on it.
        prefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pw_wallet_main);

        actionBar = new NewAcitonBar(this, "我的钱包");
        actionBar.setLeftDefaultOnClickListener();
        actionBar
                .setRightImageDrawable(getResources().getDrawable(
                        R.drawable.wallet_shezhiicon));
        actionBar.setRightOnClickListener(this);
        loadView = new ViewLoad(this, -1, "暂无账单");
        initViews();
        instance = this;

        walletItems = new ArrayList<ItemDetail>();
        shopList = new ArrayList<ShopMode2>();
        adapter = new IncomeAdapter(walletItems, this, 0);
        listView.setAdapter(adapter);
        listView.setMode(Mode.BOTH);
        // The tab listener was registered in initViews just before this, so checking the tab here
        // runs onCreate's first loadBalanceInfo through onCheckedChanged.
        defaultTab.setChecked(true);
        listView.setOnRefreshListener(new WalletRefreshListener(this));

    }

    private void loadWalletInfo() {
        RequestParams params = new RequestParams();
        String url = ApiConfig.baseUrl + "/pocket/get";
        // The user id comes from the "id" preference and is sent as text; when it is missing, "-1"
        // is sent.
        params.add("userid", prefs.getInt("id", -1) + "");
        httpUtils.get(this, url, HttpParamsUtils.getHeaderNoIn(this), params,
                new WalletInfoHandler(this));
    }

    private void loadPrivMoney() {
        RequestParams requestParams = HttpParamsUtils.getRequest(this);
        // This request and loadBalanceInfo use a fixed URL instead of ApiConfig.baseUrl.
        String url = "http://203.0.113.10:8020/app/privPocket/getPrivMoney.in";
        httpUtils.get(this, url, HttpParamsUtils.getHeader(this),
                requestParams, new BalanceHandler(this));
    }

    final void loadBalanceInfo() {

        // The loading view is shown before the request; TransactionListHandler receives the
        // activity once the reply arrives.
        loadView.isShowLoad(true);
        String url = "http://203.0.113.10:8020/app/pocket/balanceInfo.in";
        RequestParams requestParams = HttpParamsUtils.getRequest(this);
        // The filter, page size and page come from the fields. For example, after the income tab
        // is checked the request carries state=0, limit=20 and page=1.
        requestParams.put("state", state);
        requestParams.put("limit", pageSize);
        requestParams.put("page", page);
        httpUtils.get(this, url, HttpParamsUtils.getHeader(this),
                requestParams, new TransactionListHandler(this));
    }

    /**
     * Tabs map to state and tabType as follows: all gives state 2 and tabType 0, income gives
     * state 0 and tabType 2, and expenditure gives state 1 and tabType 1. Every switch restarts at
     * page 1 with offset 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_shaomiiWallet_showAllTab:
                page = 1;
                offset = 0;
                tabType = 0;
                state = 2;
                loadBalanceInfo();
                break;

            case R.id.tab_shaomiiWallet_showInComeTab:
                page = 1;
                offset = 0;
                tabType = 2;
                state = 0;
                loadBalanceInfo();
                break;

            case R.id.tab_shaomiiWallet_showExpenditureTab:
                page = 1;
                offset = 0;
                tabType = 1;
                state = 1;
                loadBalanceInfo();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both summaries reload whenever the screen becomes visible, for example on return from
        // the withdraw or settings screens.
        loadWalletInfo();
        loadPrivMoney();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.my_shaomaiWalletEditButton:
                // The balance is read back from the displayed text with "¥" removed; for example,
                // "¥12.50" gives 12.5. Text that does not parse as a number makes parseDouble
                // throw NumberFormatException.
                double balance = Double.parseDouble(balanceText.getText()
                        .toString().replace("¥", ""));
                // A missing Alipay binding is reported before the balance is looked at, so an
                // unbound user with a zero balance sees the binding message.
                if (prefs.getString("alipay", "").equals("")
                        || prefs.getString("alipay", "") == null) {
                    Toast.makeText(this, "请先绑定支付宝", Toast.LENGTH_SHORT).show();
                } else if (balance <= 0) {
                    Toast.makeText(this, "余额为0不能提现", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this,
                            My_WithdrawActivity.class);
                    // My_WithdrawActivity reads this as the "money" extra and refuses amounts
                    // above it.
                    intent.putExtra("money", balance);
                    startActivity(intent);
                }

                break;
            case R.id.wallet_propriLayout:
                // The keys "propriFund" and "list" are the ones PropriFundActivity's readExtras
                // reads.
                Bundle bundle = new Bundle();
                bundle.putDouble("propriFund", propriFund);
                bundle.putSerializable("list", (Serializable) shopList);
                Intent intent1 = new Intent(this, PropriFundActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.rl_publictop_right:
                // Opens the wallet settings screen.
                startActivity(new Intent(this, My_WalletSettingActivity.class));
                break;
            default:
                break;
        }
    }

}
