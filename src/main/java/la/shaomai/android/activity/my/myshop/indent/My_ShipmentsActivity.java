/*
 * Confirms shipment of a shop order: the user types or scans a code, and the button sends it with
 * the order id and shop id to the shop-confirm endpoint. The ids come from the launching intent,
 * from saved state, or from the scanner screen's result, which also fills the code field. When
 * fromHomePage is set, the scan button is hidden and the code arrives pre-filled in the intent. On
 * a confirmed success the screen closes the scanner and itself. When not launched from the home
 * page, it also closes the order details and order list screens and reopens the list.
 */
package la.shaomai.android.activity.my.myshop.indent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;

import la.shaomai.android.MipcaActivityCaptureActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.MyActionBar;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

/**
 * 我的店铺发货页面
 */
public class My_ShipmentsActivity extends MyBaseActivity implements View.OnClickListener {

    String shopname;
    private TextView tv_publictop_left;
    private TextView tv_publictop_right;
    private HttpUtils_2 http = new HttpUtils_2(this);
    private EditText et_My_Shipments;
    private Button bt_my_shipments;
    private long id;
    long shopid;
    /**
     * Set to 2 while a confirm request is outstanding, and back to 1 when either callback runs.
     */
    int check;
    Dialog dialog;
    private MyActionBar actionBar;
    /**
     * Boxed flag read in init and onClick; onCreate assigns it from the intent or the bundle
     * before init runs.
     */
    Boolean fromHomePage;

    void init() {
        actionBar = new MyActionBar(this, "发货", "取消",
                "扫一扫", true);
        tv_publictop_left = actionBar.getTv_publictop_left();
        tv_publictop_right = actionBar.getTv_publictop_right();
        // Launches from the home page already carry the code in the intent, so the scan entry is
        // hidden there.
        if (fromHomePage) {
            tv_publictop_right.setVisibility(View.GONE);
        } else {
            tv_publictop_right.setVisibility(View.VISIBLE);
        }
        tv_publictop_right.setOnClickListener(this);

        //   编辑
        et_My_Shipments = (EditText) findViewById(R.id.et_My_Shipments);
        bt_my_shipments = (Button) findViewById(R.id.bt_my_shipments);
        bt_my_shipments.setOnClickListener(this);
        tv_publictop_left.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_shipments_activity);
        Intent intent = getIntent();
        if (null == savedInstanceState) {
            shopname = intent.getStringExtra("shopname");
            // Missing extras leave both ids at 0.
            id = intent.getLongExtra("indentid", 0);
            shopid = intent.getLongExtra("shopid", 0);
            fromHomePage = intent.getBooleanExtra("fromHomePage", false);
        } else {
            shopname = savedInstanceState.getString("shopname");
            id = savedInstanceState.getLong("id");
            shopid = savedInstanceState.getLong("shopid");
            fromHomePage = savedInstanceState.getBoolean("fromHomePage");
        }
        init();
        if (fromHomePage) {
            // Read from the launching intent even after recreation; the code must be present
            // whenever fromHomePage is true, because its length places the cursor at the end.
            String QUANHAO = intent.getStringExtra("QUANHAO");
            et_My_Shipments.setText(QUANHAO);
            et_My_Shipments.setSelection(QUANHAO.length());
        }
        check = 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code: a result of 101 carries indentid,
        // shopid and QUANHAO, which replace the ids this screen will send.
        switch (resultCode) {
            case 101: {
                if (null != data) {
                    id = data.getLongExtra("indentid", 0);
                    shopid = data.getLongExtra("shopid", 0);
                    String QUANHAO = data.getStringExtra("QUANHAO");
                    et_My_Shipments.setText(QUANHAO);
                    // Places the cursor after the scanned code.
                    et_My_Shipments.setSelection(QUANHAO.length());
                }
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            shopname = savedInstanceState.getString("shopname");
            id = savedInstanceState.getLong("id");
            shopid = savedInstanceState.getLong("shopid");
            fromHomePage = savedInstanceState.getBoolean("fromHomePage");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("shopid", shopid);
        outState.putLong("id", id);
        outState.putString("shopname", shopname);
        // Auto-unboxes fromHomePage, which onCreate has already set.
        outState.putBoolean("fromHomePage", fromHomePage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //扫一扫
            case R.id.tv_publictop_right:
                intent = new Intent(this, MipcaActivityCaptureActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.bt_my_shipments: {
                // An empty code never reaches the server; it only shows a toast.
                if (!et_My_Shipments.getText().toString().equals("") && et_My_Shipments.getText().toString() != null) {
                    dialog = DialogUtil.createLoadingDialog(this);
                    dialog.show();
                    check = 2;
                    String url = ApiConfig.baseUrl + "/order/shopConfirm.su";
                    RequestParams params = HttpParamsUtils.getRequest(this);
                    // Ids are sent as decimal strings, and key carries the typed or scanned code.
                    params.add("id", id + "");
                    params.add("shopid", shopid + "");
                    params.add("key", et_My_Shipments.getText().toString());
                    http.get(this, url, HttpParamsUtils.getHeader(this), params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                            check = 1;
                            dialog.dismiss();
                            JSONObject json = JSON.parseObject(new String(body));
                            String message = json.getString("message");
                            // When boollogin returns a non-null intent, that intent is started and
                            // none of the result handling below runs.
                            Intent intent = EqalsLogin.boollogin(message, My_ShipmentsActivity.this);
                            if (null != intent) {
                                startActivity(intent);
                            } else {
                                // Header processing runs only on this path, before the message is
                                // examined.
                                HeaderTokenUitl.analysisheader(headers, My_ShipmentsActivity.this);
                                if ("1".equals(message)) {
                                    Toast.makeText(My_ShipmentsActivity.this, "发货成功", Toast.LENGTH_LONG).show();
                                    if (!fromHomePage) {
                                        //关闭My_Shop_Indent_details_Activity_New页面
                                        if (My_Shop_Indent_details_Activity_New.instance != null) {
                                            My_Shop_Indent_details_Activity_New.instance.finish();
                                        }
                                        //关闭MyShopIndentActivity页面
                                        if(MyShopIndentActivity.instance != null){
                                            MyShopIndentActivity.instance.finish();
                                        }

                                        //重新打开订单管理页面
                                        Intent indentIntent = new Intent(My_ShipmentsActivity.this, MyShopIndentActivity.class);
                                        indentIntent.putExtra("shopname", shopname);
                                        // finish() on the old list screen only schedules its
                                        // teardown, so instance still refers to it here, and its
                                        // permission list is carried over to the new screen.
                                        if (MyShopIndentActivity.instance != null) {
                                            indentIntent.putStringArrayListExtra("permission", (ArrayList<String>) MyShopIndentActivity.instance.getPermission());
                                        }
                                        // Cast to int because the list screen reads shopid with
                                        // getIntExtra, which falls back to -1 for a long extra.
                                        indentIntent.putExtra("shopid", (int) shopid);
                                        startActivity(indentIntent);
                                    }
                                    //关闭MipcaActivityCaptureActivity页面
                                    if(MipcaActivityCaptureActivity.instance != null){
                                        MipcaActivityCaptureActivity.instance.finish();
                                    }
                                    //关闭发货页面
                                    finish();
                                } else if ("-1".equals(message)) {
                                    Toast.makeText(My_ShipmentsActivity.this, "发货失败", Toast.LENGTH_SHORT).show();
                                    String info = json.getString("info");
                                    // The server's info text is shown right after the generic
                                    // failure toast.
                                    Toast.makeText(My_ShipmentsActivity.this, info, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
                            // On a network or HTTP failure the handler resets check, dismisses the
                            // loading dialog and reports the error, and the screen stays open for
                            // another try.
                            check = 1;
                            dialog.dismiss();
                            Toast.makeText(My_ShipmentsActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    Toast.makeText(this, "劵号不能为空", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.tv_publictop_left:
                // Cancels this screen's outstanding requests before closing.
                http.getHttpclient().cancelRequests(this, true);
                finish();
                break;
        }

    }
}
