/*
 * Screen for binding an Alipay account: the user enters the account, a real name and a
 * verification code sent to the phone number shown. The code button starts a 60-second resend
 * countdown and sends the getCode request to GetCodeResponseHandler. The bind button checks the
 * three fields, shows loadingDialog and sends the bindAlipay request to BindAlipayResponseHandler.
 * That handler saves the result through prefsEditor and closes the screen, so initViews must have
 * created the editor before any bind request.
 */
package la.shaomai.android.activity.my.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class My_UpdateAliPay_Activity extends MyBaseActivity implements
        OnClickListener {

    private TextView backButton;
    private TextView phoneText;

    private EditText alipayEdit, codeEdit, nameEdit;

    Button getCodeButton;
    private Button bindButton;

    private HttpUtils_2 httpUtils = new HttpUtils_2(this);
    private SharedPreferences prefs;
    /**
     * Created once in initViews from the "Users" preferences; BindAlipayResponseHandler writes the
     * bound account and name through it.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Created only when a bind request is sent; BindAlipayResponseHandler dismisses it in both of
     * its callbacks.
     */
    Dialog loadingDialog;

    /**
     * Holds the timer from the most recent code request, so that onDestroy can cancel it.
     */
    private ResendCountDownTimer codeTimer;

    void initViews() {
        nameEdit = (EditText) findViewById(R.id.wallet_aliPay_updateUserName);
        prefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        phoneText = (TextView) findViewById(R.id.wallet_aliPay_updatePhoneText);
        backButton = (TextView) findViewById(R.id.wallet_aliPay_updateBackwardButton);
        backButton.setOnClickListener(this);
        alipayEdit = (EditText) findViewById(R.id.wallet_aliPay_updateAliPayEdit);
        codeEdit = (EditText) findViewById(R.id.wallet_aliPay_updateCodeEdit);
        getCodeButton = (Button) findViewById(R.id.wallet_aliPay_updateCodeButton);
        getCodeButton.setOnClickListener(this);

        bindButton = (Button) findViewById(R.id.wallet_aliPay_bindButton);
        bindButton.setOnClickListener(this);

        // The fields are prefilled with any saved name and account, with the cursor placed after
        // the existing text so that typing continues at the end.
        if (!prefs.getString("name", "").equals("")) {
            String userNameString = prefs.getString("name", "");
            nameEdit.setText(prefs.getString("name", ""));
            nameEdit.setSelection(userNameString.length());
        }
        if (!prefs.getString("alipay", "").equals("")) {
            String aliPayString = prefs.getString("alipay", "");
            alipayEdit.setText(prefs.getString("alipay", ""));
            alipayEdit.setSelection(aliPayString.length());
        }
        // The phone label shows the saved "usersphone" value, or an empty string when none is
        // stored, because "" is the default passed to getString.
        String phone = null;
        if (prefs.getString("usersphone", "") != null) {
            phone = prefs.getString("usersphone", "");
        }
        if (phone != null) {
            phoneText.setText(phone + "");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pw_wallet_ait_pay_update);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer from the latest code request when the screen goes away.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_aliPay_updateCodeButton:
                // Each click starts a fresh countdown of 60000 ms in 1000 ms steps, which is 60
                // ticks, before the request is sent.
                codeTimer = new ResendCountDownTimer(this, 60000, 1000);
                codeTimer.start();
                String url = ApiConfig.baseUrl + "/user/getCode.in";
                RequestParams params = new RequestParams();
                SharedPreferences preferences = getSharedPreferences("Users",
                        Context.MODE_PRIVATE);
                List<Header> headerList = new ArrayList<Header>();
                Header header = new BasicHeader("Cookie",
                        "JSESSIONID=" + preferences.getString("sessionid", "")
                                + ";");
                headerList.add(header);
                // The saved "token" value is passed through jiemtoken and then jiamtoken, and the
                // output goes out as the "token" parameter; the bind request and
                // My_WithdrawActivity prepare it the same way.
                Jxtoken token = new Jxtoken();
                String jxjjtoken = token.jiemtoken(preferences.getString(
                        "token", ""));
                String jiamitoken = token.jiamtoken(jxjjtoken);
                params.add("token", jiamitoken);
                httpUtils.get(this, url, HttpParamsUtils.getHeader(this),
                        params, new GetCodeResponseHandler(this));
                break;
            case R.id.wallet_aliPay_updateBackwardButton:
                finish();
                break;
            case R.id.wallet_aliPay_bindButton:
                String alipayAccount = alipayEdit.getText().toString();
                String accountName = nameEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // All three fields must be non-empty. If any one is empty, a single toast is shown
                // and no request is sent.
                if (alipayAccount == null || alipayAccount.equals("")
                        || code == null || code.equals("") ||accountName.equals("")||accountName == null) {
                    Toast.makeText(this, "支付宝账号支付宝姓名和验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request goes out, and the response handler
                    // dismisses it.
                    loadingDialog = DialogUtil.createLoadingDialog(this);
                    loadingDialog.show();
                    RequestParams params1 = new RequestParams();
                    String url1 = ApiConfig.baseUrl + "/user/bindAlipay.in";
                    SharedPreferences preferences1 = getSharedPreferences(
                            "Users", Context.MODE_PRIVATE);
                    List<Header> headerList1 = new ArrayList<Header>();
                    Header header1 = new BasicHeader("Cookie", "JSESSIONID="
                            + preferences1.getString("sessionid", "") + ";");
                    headerList1.add(header1);
                    Jxtoken token1 = new Jxtoken();
                    params1.add("alipay", alipayAccount);
                    params1.add("code", code);
                    params1.add("name", accountName);
                    String jxjjtoken1 = token1.jiemtoken(preferences1
                            .getString("token", ""));
                    String jiamitoken1 = token1.jiamtoken(jxjjtoken1);
                    params1.add("token", jiamitoken1);
                    // The handler receives the account and name as submitted, so it saves exactly
                    // what the server bound, even if the fields are edited while the request is in
                    // flight.
                    httpUtils.get(this, url1, HttpParamsUtils.getHeader(this),
                            params1, new BindAlipayResponseHandler(this, alipayAccount,accountName));
                }
                break;
            default:
                break;
        }
    }

}
