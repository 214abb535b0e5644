/*
 * Lets the user change the Alipay account tied to a mall. The screen is filled from a MallDetail
 * taken from saved state or the launching intent. The code button starts a 60-second countdown and
 * asks the server for a verification code. Submit sends account, code, name, store id and a
 * re-encoded token to the update endpoint. Session values come from the Users shared preferences,
 * and each reply goes to a separate handler object given this activity.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.mymall.MallDetail;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.message.BasicHeader;

public class BindMallAlipayActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Created with this activity as context when the field initialises; the same client sends both
     * requests and cancels them.
     */
    private HttpUtils_2 httpUtils = new HttpUtils_2(this);
    private TextView mobileText;
    private SharedPreferences sp;
    private BindCodeCountDownTimer timer;
    private EditText alipayEdit;
    private EditText codeEdit;
    private TextView alipayNameText;
    private Button submitButton;
    Button sendCodeView;
    private TextView cancelButton;
    Dialog loadingDialog;
    /**
     * The mall being edited. initViews reads it without a null check, so it must arrive under the
     * key mall in the intent or in saved state.
     */
    MallDetail mall;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mall_bind_alipay);
        // Saved state takes priority over the launching intent, so a recreated activity keeps the
        // same mall.
        if (savedInstanceState != null) {
            mall = (MallDetail) savedInstanceState.getSerializable("mall");
        } else {
            mall = (MallDetail) getIntent().getSerializableExtra("mall");
        }
        initViews();
        // Preferences are read only inside click handling, so loading them after initViews is
        // enough.
        sp = getSharedPreferences("Users", MODE_PRIVATE);

    }

    void initViews() {
        tipText = (TextView) findViewById(R.id.tipText);
        tipText.setText("友情提示:请正确填写支付宝账号以及支付宝所对应的真实姓名,否则您的商城将无法收到收入的打款!");
        alipayNameText = (TextView) findViewById(R.id.alipayNameText);
        mobileText = (TextView) findViewById(R.id.mobileText);
        cancelButton = (TextView) findViewById(R.id.cancelButton);
        alipayEdit = (EditText) findViewById(R.id.alipayEdit);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        sendCodeView = (Button) findViewById(R.id.getCodeButton);
        submitButton = (Button) findViewById(R.id.submitButton);
        cancelButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        alipayNameText.setText(mall.getAlipay_name());
        alipayEdit.setText(mall.getAlipay());
        mobileText.setText(mall.getMobile());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("mall", mall);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mall = (MallDetail) savedInstanceState.getSerializable("mall");

        }
    }

    @Override
    protected void onDestroy() {
        // The countdown exists only after the code button was pressed, hence the null check.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelButton:
                // Cancelling with this activity as context and interrupt set to true stops any
                // pending request before the screen closes.
                httpUtils.getHttpclient().cancelRequests(this, true);
                finish();
                break;
            case R.id.submitButton: {
                final String alipay = alipayEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String name = alipayNameText.getText().toString();
                // Account, code and name must all be non-empty; otherwise a toast is shown and no
                // request is sent.
                if (alipay == null || alipay.equals("") || code == null || code.equals("") || name.equals("") || name == null) {
                    Toast.makeText(this, "支付宝账号支付宝姓名和验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept in a package-visible field rather than a local, so it outlives this click
                // handler.
                loadingDialog = DialogUtil.createLoadingDialog(BindMallAlipayActivity.this);
                loadingDialog.show();
                RequestParams params = new RequestParams();
                List<BasicHeader> headers = new ArrayList<BasicHeader>();
                BasicHeader header = new BasicHeader("Cookie", "JSESSIONID="
                        + sp.getString("sessionid", "") + ";");
                headers.add(header);
                Jxtoken jxtoken = new Jxtoken();
                params.add("alipay", alipay);
                params.add("code", code);
                params.add("alipay_name", name);
                String token = sp.getString("token", "");
                params.add("storeid", mall.getId() + "");
                // The stored token goes through jiemtoken and then jiamtoken before sending; a
                // missing token is read as the empty string.
                params.add("token", jxtoken.jiamtoken(jxtoken
                        .jiemtoken(token)));
                String url = ApiConfig.baseUrl + "/store/updateAliPay.in";

                httpUtils.get(BindMallAlipayActivity.this, url, HttpParamsUtils.getHeader(this), params, new BindAlipayResponseHandler(this, alipay, name));
                break;
            }
            case R.id.getCodeButton: {
                // 60 * 1000 ms with a 1000 ms interval gives a 60-second countdown ticking once
                // per second. A new timer replaces the field on every press.
                timer = new BindCodeCountDownTimer(this, 60 * 1000, 1000);
                timer.start();
                String aliUrl = ApiConfig.baseUrl
                        + "/store/getStoreAliCode.in";
                RequestParams aliParams = new RequestParams();

                List<BasicHeader> listheader = new ArrayList<BasicHeader>();
                BasicHeader aliHeader = new BasicHeader("Cookie",
                        "JSESSIONID=" + sp.getString("sessionid", "") + ";");
                listheader.add(aliHeader);
                Jxtoken token = new Jxtoken();
                String aliToken = sp.getString("token", "");
                aliParams
                        .add("token", token.jiamtoken(token.jiemtoken(aliToken)));
                // Only the re-encoded token is added as a parameter to this request.
                httpUtils.get(BindMallAlipayActivity.this, aliUrl, HttpParamsUtils.getHeader(this), aliParams, new SmsCodeResponseHandler(this));
                break;
            }
            default:
                break;
        }
    }
}
