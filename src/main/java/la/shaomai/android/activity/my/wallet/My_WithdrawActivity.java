/*
 * Withdrawal screen that shows the saved Alipay account and takes an amount to withdraw. The
 * amount is checked against the balance passed in the "money" extra. It must be above 1, and below
 * 200 a confirmation dialog explains the 1-yuan fee, while 200 or more is submitted straight away.
 * submitWithdraw builds the request with the transformed token and the typed amount and hands the
 * reply to WithdrawHandler; WithdrawClickListener receives the activity for the dialog's confirm
 * button.
 */
package la.shaomai.android.activity.my.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EditTextUtils;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class My_WithdrawActivity extends MyBaseActivity implements
        OnClickListener {

    Button confirmButton;

    Button changeAccountButton;
    TextView alipayText;
    TextView cancelText;
    EditText amountEdit;

    /**
     * Created in submitWithdraw just before the request is sent.
     */
    Dialog loadingDialog;

    /**
     * Kept from initViews so that onClick can read the "money" extra sent by My_WalletActivity.
     */
    Intent intent;

    void initViews() {
        SharedPreferences preferences = getSharedPreferences("Users",
                Context.MODE_PRIVATE);
        confirmButton = (Button) findViewById(R.id.wallet_withdraw_confirmButton);
        changeAccountButton = (Button) findViewById(R.id.wallet_withdraw_changeAccountButton);
        cancelText = (TextView) findViewById(R.id.wallet_withdraw_backwardButton);
        alipayText = (TextView) findViewById(R.id.wallet_withdraw_myalipay_text);
        amountEdit = (EditText) findViewById(R.id.wallet_withdraw_withdrawEdit);
        confirmButton.setOnClickListener(this);
        changeAccountButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        alipayText.setText(preferences.getString("alipay", ""));
        intent = getIntent();
        EditTextUtils.setPricePoint(amountEdit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pw_wallet_ait_withdraw);

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_withdraw_backwardButton:
                finish();
                break;
            case R.id.wallet_withdraw_confirmButton:
                if (amountEdit.getText().toString() != null
                        && !amountEdit.getText().toString().equals("")) {
                    // parseDouble throws NumberFormatException on text it cannot read as a number.
                    double amount = Double.parseDouble(amountEdit.getText().toString());
                    // The amount must be strictly greater than 1, so 1 is rejected while 1.01
                    // passes.
                    if ((amount - 1) > 0) {
                        // When the "money" extra is missing it counts as 0, so every amount above
                        // 1 fails. An amount equal to the balance passes, for example 50 out of
                        // 50.
                        if ((intent.getDoubleExtra("money", 0) - amount) >= 0) {
                            // Below 200 the dialog states the net amount, for example 150 gives
                            // "150.00" and "149.00"; at exactly 200 or more the withdrawal is sent
                            // without a dialog.
                            if (amount < 200) {
                                DecimalFormat df = new DecimalFormat("0.00");
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        this);
                                builder.setTitle("提示");
                                builder.setMessage("您提现的金额少于200元需要1元手续费,您提现的金额为"
                                        + df.format(amount) + "元,1元作为手续费您只能提现出"
                                        + df.format(amount - 1) + ",请问是否提现?");
                                // The confirm label "确定" sits on the negative button and carries
                                // WithdrawClickListener, while "取消" on the positive button has no
                                // listener and only closes the dialog.
                                builder.setNegativeButton("确定",
                                        new WithdrawClickListener(this));
                                builder.setPositiveButton("取消", null);
                                builder.show();
                            } else {
                                submitWithdraw();
                            }
                        } else {
                            Toast.makeText(this, "余额不足不能提现",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "由于提现需要1元手续费，提现金额不得小于或等于1元", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wallet_withdraw_changeAccountButton:
                // This screen finishes after opening the Alipay update screen, so it does not stay
                // in the back stack.
                startActivity(new Intent(this,
                        My_UpdateAliPay_Activity.class));
                finish();
                break;

        }
    }

    void submitWithdraw() {
        loadingDialog = DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
        String url = ApiConfig.baseUrl
                + "/pocket/withdraw.in";
        RequestParams params = new RequestParams();
        SharedPreferences preferences = getSharedPreferences("Users",
                Context.MODE_PRIVATE);
        List<Header> headerList = new ArrayList<Header>();
        Header header = new BasicHeader("Cookie", "JSESSIONID="
                + preferences.getString("sessionid", ""));
        headerList.add(header);
        // The saved token goes through jiemtoken and then jiamtoken before being sent, as in
        // My_UpdateAliPay_Activity.
        Jxtoken token = new Jxtoken();
        String jxjjtoken = token.jiemtoken(preferences.getString("token", ""));
        String jiamitoken = token.jiamtoken(jxjjtoken);
        params.add("token", jiamitoken);
        HttpUtils_2 httpUtils_2 = new HttpUtils_2(this);
        // The amount is sent as the typed text, for example "150.5", not as the parsed double.
        params.add("amount", amountEdit.getText().toString());
        httpUtils_2.get(this, url, HttpParamsUtils.getHeader(this), params,
                new WithdrawHandler(this));

    }

}
