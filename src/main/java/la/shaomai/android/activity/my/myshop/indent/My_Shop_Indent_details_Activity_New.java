/*
 * Shows one shop order's details to the merchant and lets them move a delivery order forward
 * (ship, accept or start delivery) through the title bar's right-hand button. In onCreate the
 * order fields come from one of two places. If the launch intent's flags are exactly
 * FLAG_ACTIVITY_NEW_TASK, only the order id is read and getOrderInfo fetches the rest from the
 * server. Otherwise init reads every field from the intent extras or from the saved bundle. Either
 * path ends in initView, which fills the views from the fields, picks the action label from state
 * and deliveryState, and calls getOrderDetail to load the goods list; onClick then acts on that
 * label.
 */
package la.shaomai.android.activity.my.myshop.indent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.GoodsAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Goods;
import la.shaomai.android.view.InputPopup;
import la.shaomai.android.view.MyListView;

import org.apache.http.Header;

/**
 * SimpleDateFormat is built without an explicit locale, which is what this annotation silences;
 * the pattern holds only digits.
 */
@SuppressLint("SimpleDateFormat")
public class My_Shop_Indent_details_Activity_New extends MyBaseActivity implements OnClickListener {

    /**
     * Formats the order time down to the minute as twelve digits; used only to build the displayed
     * order number in initView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at this activity, so a newer instance is not dropped.
     */
    public static My_Shop_Indent_details_Activity_New instance;

    private NewAcitonBar actionbar;
    private MyListView lv;

    private RelativeLayout rl_consume_mode;
    private LinearLayout ll_receive_info;
    private RelativeLayout rl_send_fee;
    private RelativeLayout rl_send_time;
    private RelativeLayout rl_remark;
    private RelativeLayout rl_receive_info;
    private RelativeLayout rl_address;
    private RelativeLayout dividing_line;

    private TextView tv_remark;
    private TextView tv_nickname;
    private TextView tv_quanhao;
    private TextView tv_address;
    private TextView tv_mobile;
    private TextView tv_order_number;
    private TextView tv_order_time;
    private TextView tv_pay_mode;
    private TextView tv_consume_mode;
    private TextView tv_shaopiao;
    private TextView tv_shaobao;
    private TextView shouldPay;
    private TextView oldPrize;
    private ImageView yuan_logo;
    private TextView tv_tamoney;
    private TextView tv_tatime;
    /**
     * One RequestParams object shared by every request in this activity, so keys put by an earlier
     * call, such as shopid and state, are still present in later calls.
     */
    private RequestParams params;
    private HttpUtils_2 http;
    private Intent intent;

    /**
     * Loading dialog shown by getOrderInfo and updateShopTAOrder; each request dismisses it in
     * both the failure and the success path.
     */
    Dialog dialog;

    long shopid;
    long orderId;
    String shopname;
    String mobile;
    String nickname;
    String TAname;
    String TAphone;
    String TAaddress;
    int state;
    int payMarking;
    int shortcutpay;
    int deliveryState;
    long time;
    /**
     * Backing list of the GoodsAdapter; initView replaces it with a new empty list each time, and
     * getOrderDetail appends to it.
     */
    List<Goods> list;
    double oldPrice;
    long TAstate;
    long deliveryTime;
    private String TADescription;

    /**
     * Amounts from the server or the intent; initView derives the displayed discount from oldPrice
     * minus lastPrice minus balance and shows toshop as the amount due.
     */
    double balance = 0;
    double lastPrice;
    double toshop;
    double TAmoney;

    private Button pay;
    /**
     * Permission names for the current user; onClick only offers order acceptance when
     * Utils.isCheckString accepts this list with "updateShopTAOrder". It may be null when the
     * extra is absent.
     */
    private List<String> permission;

    /**
     * Loads only the goods lines of the order into the list; the order header fields are left
     * untouched.
     */
    private void getOrderDetail() {

        // Putting the same key again replaces the earlier value, so calling this after
        // getOrderInfo still sends one order id.
        params.put("orderid", orderId);
        http.get(this, "http://203.0.113.10:8020/api/orders/getOrderInfo", HttpParamsUtils.getHeaderNoIn(this), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        Toast.makeText(My_Shop_Indent_details_Activity_New.this, "网络异常", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        String result = new String(arg2);
                        // A body of exactly "noResult" is treated as no data and ignored; any
                        // other body is parsed as a JSON object.
                        if (!result.equals("noResult")) {
                            JSONObject json = JSONObject.parseObject(result);
                            String message = json.getString("message");
                            // "1" means success; "-1" shows a failure toast; any other message is
                            // silently ignored.
                            if (message.equals("1")) {
                                JSONArray odetail = json.getJSONArray("odetail");
                                // Each element of odetail becomes one Goods with name, price,
                                // count, picture, drink flag and tags. For example, two entries
                                // add two rows to the list.
                                if (odetail != null) {
                                    for (int i = 0; i < odetail.size(); i++) {
                                        JSONObject objects = odetail
                                                .getJSONObject(i);
                                        Goods goods = new Goods();
                                        goods.setName(objects.getString("name"));
                                        goods.setPrize(objects
                                                .getDoubleValue("price"));
                                        goods.setCount(objects
                                                .getIntValue("count"));
                                        goods.setPicUrl(objects
                                                .getString("pic"));
                                        goods.setIsDrink(objects.getIntValue("isDrink"));
                                        goods.setPdTags(objects.getString("pdTags"));
                                        list.add(goods);
                                    }
                                    // The adapter was given the same list instance, so notifying
                                    // it is enough to show the appended rows.
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (message.equals("-1")) {
                                Toast.makeText(My_Shop_Indent_details_Activity_New.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the full order header when the activity was opened with only an order id, then
     * redraws through the handler.
     */
    private void getOrderInfo() {
        params.put("orderid", orderId);
        // The dialog stays up until a callback dismisses it; onSuccess does so in its finally
        // block, so a JSON parse error also closes it.
        dialog.show();
        http.get(this, "http://203.0.113.10:8020/api/orders/getOrderInfo", HttpParamsUtils.getHeader(this), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {

                        dialog.dismiss();
                        Toast.makeText(My_Shop_Indent_details_Activity_New.this, "网络异常", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                        try {
                            // Response headers are handed to HeaderTokenUitl before the body is
                            // read, on every successful response.
                            HeaderTokenUitl.analysisheader(headers,
                                    My_Shop_Indent_details_Activity_New.this);
                            JSONObject json = JSONObject.parseObject(new String(arg2));
                            String message = json.getString("message");
                            // When EqalsLogin.boollogin returns an Intent for this message, that
                            // Intent is started and the body is not read further.
                            Intent intent = EqalsLogin.boollogin(message,
                                    My_Shop_Indent_details_Activity_New.this);
                            if (intent != null) {
                                startActivity(intent);
                            } else if ("-1".equals(message)) {
                                Toast.makeText(My_Shop_Indent_details_Activity_New.this, "请求失败！", Toast.LENGTH_SHORT).show();
                            } else if ("1".equals(message)) {
                                // Overwrites the same fields that init would read from the extras;
                                // keys "mtime" and "toShop" land in time and toshop.
                                shopname = json.getString("shopname");
                                mobile = json.getString("mobile");
                                nickname = json.getString("nickname");
                                TAname = json.getString("TAname");
                                TAphone = json.getString("TAphone");
                                TAaddress = json.getString("TAaddress");
                                state = json.getIntValue("state");
                                payMarking = json.getIntValue("payMarking");
                                shortcutpay = json.getIntValue("shortcutpay");
                                deliveryState = json.getIntValue("deliveryState");
                                time = json.getLongValue("mtime");
                                oldPrice = json.getDoubleValue("oldPrice");
                                shopid = json.getLongValue("shopid");
                                TAstate = json.getLongValue("TAstate");
                                deliveryTime = json.getLongValue("deliveryTime");
                                balance = json.getDoubleValue("balance");
                                lastPrice = json.getDoubleValue("lastPrice");
                                toshop = json.getDoubleValue("toShop");
                                TAmoney = json.getDoubleValue("TAmoney");
                                // Message 0 makes the handler call initView, which redraws every
                                // view from these fields and then loads the goods list.
                                handler.sendEmptyMessage(0);
                            }

                        } catch (JSONException e) {
                            Toast.makeText(My_Shop_Indent_details_Activity_New.this, "数据异常！", Toast.LENGTH_SHORT).show();
                        } finally {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fills the order fields from the launch intent on a fresh start, or from the bundle written
     * by onSaveInstanceState after a recreate, then draws the views.
     */
    private void init(Bundle savedInstanceState) {
        // Intent defaults mark missing values: state -2, payMarking, shortcutpay and deliveryState
        // -1, shopid, TAstate and deliveryTime -1, and amounts 0. Values none of initView's cases
        // handle leave those views as laid out.
        if (savedInstanceState == null) {
            orderId = intent.getLongExtra("orderid", 0);
            shopname = intent.getStringExtra("shopname");
            mobile = intent.getStringExtra("mobile");
            nickname = intent.getStringExtra("nickname");
            TAname = intent.getStringExtra("TAname");
            TAphone = intent.getStringExtra("TAphone");
            TAaddress = intent.getStringExtra("TAaddress");
            state = intent.getIntExtra("state", -2);
            payMarking = intent.getIntExtra("payMarking", -1);
            shortcutpay = intent.getIntExtra("shortcutpay", -1);
            deliveryState = intent.getIntExtra("deliveryState", -1);
            time = intent.getLongExtra("mtime", 0);
            oldPrice = intent.getDoubleExtra("oldPrice", 0);
            shopid = intent.getLongExtra("shopid", -1);
            TAstate = intent.getLongExtra("TAstate", -1);
            deliveryTime = intent.getLongExtra("deliveryTime", -1);
            balance = intent.getDoubleExtra("balance", 0);
            lastPrice = intent.getDoubleExtra("lastPrice", 0);
            toshop = intent.getDoubleExtra("toShop", 0);
            TAmoney = intent.getDoubleExtra("TAmoney", 0);
            permission = intent.getStringArrayListExtra("permission");
            TADescription = intent.getStringExtra("TADescription");
        } else {
            orderId = savedInstanceState.getLong("orderId");
            shopname = savedInstanceState.getString("shopname");
            mobile = savedInstanceState.getString("mobile");
            nickname = savedInstanceState.getString("nickname");
            TAname = savedInstanceState.getString("TAname");
            TAphone = savedInstanceState.getString("TAphone");
            TAaddress = savedInstanceState.getString("TAaddress");
            state = savedInstanceState.getInt("state");
            payMarking = savedInstanceState.getInt("payMarking");
            shortcutpay = savedInstanceState.getInt("shortcutpay");
            deliveryState = savedInstanceState.getInt("deliveryState");
            time = savedInstanceState.getLong("time");
            oldPrice = savedInstanceState.getDouble("oldPrice");
            shopid = savedInstanceState.getLong("shopid");
            TAstate = savedInstanceState.getLong("TAstate");
            deliveryTime = savedInstanceState.getLong("deliveryTime");
            balance = savedInstanceState.getDouble("balance");
            lastPrice = savedInstanceState.getDouble("lastPrice");
            toshop = savedInstanceState.getDouble("toshop");
            TAmoney = savedInstanceState.getDouble("TAmoney");
            TADescription = savedInstanceState.getString("TADescription");
            permission = savedInstanceState.getStringArrayList("permission");
        }
        // Runs only after every field is set, because initView reads them all at once.
        initView();
    }

    /**
     * Looks up the views, writes the order fields into them, chooses the action label, and starts
     * the goods request. It can run more than once (again from the handler), so it rebuilds the
     * list and adapter each time.
     */
    final void initView() {
        rl_consume_mode = (RelativeLayout) findViewById(R.id.rl_consume_mode);
        ll_receive_info = (LinearLayout) findViewById(R.id.ll_receive_info);
        rl_send_fee = (RelativeLayout) findViewById(R.id.rl_send_fee);
        rl_send_time = (RelativeLayout) findViewById(R.id.rl_send_time);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        rl_receive_info = (RelativeLayout) findViewById(R.id.rl_receive_info);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        dividing_line = (RelativeLayout) findViewById(R.id.dividing_line);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_quanhao = (TextView) findViewById(R.id.tv_quanhao);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_order_number = (TextView) findViewById(R.id.tv_order_id);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_pay_mode = (TextView) findViewById(R.id.tv_payway);
        tv_consume_mode = (TextView) findViewById(R.id.tv_consume_mode);
        tv_shaopiao = (TextView) findViewById(R.id.tv_shaopiao);
        tv_shaobao = (TextView) findViewById(R.id.tv_shaobao);
        shouldPay = (TextView) findViewById(R.id.tv_should_pay);
        oldPrize = (TextView) findViewById(R.id.tv_old_money);
        yuan_logo = (ImageView) findViewById(R.id.yuan_logo);
        tv_tamoney = (TextView) findViewById(R.id.tv_tamoney);
        tv_tatime = (TextView) findViewById(R.id.tv_tatime);
        tv_remark = (TextView) findViewById(R.id.tv_remark);

        // 点击监听
        rl_receive_info.setOnClickListener(this);
        rl_address.setOnClickListener(this);

        // The status button shows the order status text set in the state switch below.
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(this);

        // Both setText calls pass the raw fields, so a missing extra leaves the text empty.
        tv_remark.setText(TADescription);

        tv_nickname.setText(nickname);
        tv_mobile.setText(mobile);

        // The order number is the minute stamp followed by the id padded to eight digits. For
        // example, order id 42 gives the twelve-digit time followed by 00000042.
        tv_order_number.setText(dateFormat.format(time) + String.format("%08d", orderId));
        tv_order_time.setText(Utils.FormatDate(time));
        // The discount shown is whatever is left of the original price after the paid price and
        // the balance part. For example, oldPrice 50, lastPrice 40 and balance 5 give "-5.00", and
        // the balance line shows "-5.00".
        tv_shaopiao.setText("-" + String.format("%.2f", oldPrice - lastPrice - balance));
        tv_shaobao.setText("-" + String.format("%.2f", balance));

        // toshop is shown as the amount due and oldPrice as the original amount, both rounded to
        // two decimals.
        shouldPay.setText("￥" + String.format("%.2f", toshop));
        oldPrize.setText("￥" + String.format("%.2f", oldPrice));

        // Maps the payment code 0, 1 or 2 to one of three labels; any other code leaves the text
        // as laid out.
        switch (payMarking) {
            case 0:
                tv_pay_mode.setText("支付宝支付");
                break;
            case 1:
                tv_pay_mode.setText("微信支付");
                break;
            case 2:
                tv_pay_mode.setText("余额支付");
                break;
        }
        // Code 0 hides the consume-mode row; code 1 labels it and shows the logo; other codes
        // change nothing.
        switch (shortcutpay) {
            case 0:
                rl_consume_mode.setVisibility(View.GONE);
                break;
            case 1:
                tv_consume_mode.setText("买单消费");
                yuan_logo.setVisibility(View.VISIBLE);
                break;
        }

        // Only delivery orders (TAstate 1) show the fee, time, remark and receiver rows, and use
        // the delivery image in place of the logo.
        if (TAstate == 1) {
            yuan_logo.setImageDrawable(getResources().getDrawable(R.drawable.delivery));
            yuan_logo.setVisibility(View.VISIBLE);
            // 配送费
            rl_send_fee.setVisibility(View.VISIBLE);
            tv_tamoney.setText("¥" + String.format("%.2f", TAmoney));
            // 配送时间
            rl_send_time.setVisibility(View.VISIBLE);
            // A delivery time of 0 is shown as the "as soon as possible" text instead of being
            // formatted as a date.
            if (deliveryTime == 0) {
                tv_tatime.setText("尽快配送");
            } else {
                tv_tatime.setText(Utils.FormatDate(deliveryTime));
            }
            //备注
            rl_remark.setVisibility(View.VISIBLE);

            // The receiver's name and phone share one line, separated by two spaces.
            tv_quanhao.setText(TAname + "  " + TAphone);
            tv_address.setText(TAaddress);
            ll_receive_info.setVisibility(View.VISIBLE);
            dividing_line.setVisibility(View.VISIBLE);
        }

        // The right-hand title text set here is what onClick compares against to choose an action,
        // so these strings and the ones in onClick must stay identical.
        switch (state) {
            // State 1: the action offered is shipping, which opens My_ShipmentsActivity.
            case 1:// 待发货
                actionbar.setRightText("发货");
                pay.setText("未消费");
                break;
            // States 5, 6 and 7 only report payment progress, so the title action is hidden.
            case 5:
                actionbar.setRightTextVisibility(View.GONE);
                pay.setText("账款在路上");
                break;
            case 6:
                actionbar.setRightTextVisibility(View.GONE);
                pay.setText("支付宝已到款");
                break;
            case 7:
                actionbar.setRightTextVisibility(View.GONE);
                pay.setTextSize(15);
                pay.setText("商户钱包已到账");
                break;
            // State 9: the action offered is accepting the order, which sends state 1 through
            // updateShopTAOrder.
            case 9:// 待接单
                actionbar.setRightText("接单");
                pay.setText("未接单");
                break;
            // State 10 depends on deliveryState: 0 offers starting delivery (sends state 2), 1
            // hides the action and shows the waiting text.
            case 10:// 已接单
                switch (deliveryState) {
                    case 0:// 未配送
                        actionbar.setRightText("配送");
                        pay.setText("已接单");
                        break;
                    case 1:// 已配送
                        actionbar.setRightTextVisibility(View.GONE);
                        pay.setTextSize(15);
                        pay.setText("等待配送员配送");
                        break;
                }
                break;
            // State 11 shows an in-progress label; it matches none of onClick's labels and the
            // view is also made unclickable.
            case 11:
                actionbar.setRightText("正在配送");
                actionbar.getTv_publictop_right().setClickable(false);
                pay.setText("正在配送");
                break;
        }
        // A fresh empty list and adapter are created on every call before the goods request, so a
        // repeat call does not append onto earlier rows.
        lv = (MyListView) findViewById(R.id.lv);
        list = new ArrayList<Goods>();
        adapter = new GoodsAdapter(My_Shop_Indent_details_Activity_New.this, list);
        lv.setAdapter(adapter);
        getOrderDetail();
    }

    /**
     * Adapter for the goods list; initView creates it, and getOrderDetail notifies it after adding
     * rows.
     */
    GoodsAdapter adapter;
    /**
     * Handles message 0 by calling initView; getOrderInfo sends that message once the server
     * fields are stored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initView();
                    break;
            }
        }
    };

    /**
     * Sends a new state for the order (1 to accept, 2 to start delivery, from onClick's confirm
     * dialogs) and closes the screen on success.
     */
    final void updateShopTAOrder(final int what) {
        // These three keys go into the shared params object, so they stay in it for any later
        // request from this activity.
        params.put("shopid", shopid);
        params.put("state", what);
        params.put("orderid", orderId);
        // Both callbacks dismiss the dialog; in onSuccess the finally block also covers a JSON
        // parse error.
        dialog.show();
        http.get(this, "http://203.0.113.10:8020/api/orders/updateShopTAOrder.su", HttpParamsUtils.getHeader(this), params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        dialog.dismiss();
                        Toast.makeText(My_Shop_Indent_details_Activity_New.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                        try {
                            // As in getOrderInfo, headers are processed first and a login Intent
                            // from EqalsLogin takes precedence over the message.
                            HeaderTokenUitl.analysisheader(headers,
                                    My_Shop_Indent_details_Activity_New.this);
                            JSONObject json = JSONObject.parseObject(new String(arg2));
                            String message = json.getString("message");
                            // Only "-1" and "1" produce feedback; any other message with no login
                            // Intent does nothing besides closing the dialog.
                            Intent intent = EqalsLogin.boollogin(message, My_Shop_Indent_details_Activity_New.this);
                            if (intent != null) {
                                startActivity(intent);
                            } else if ("-1".equals(message)) {
                                Toast.makeText(My_Shop_Indent_details_Activity_New.this, "操作失败！", Toast.LENGTH_SHORT).show();
                            } else if ("1".equals(message)) {
                                Toast.makeText(My_Shop_Indent_details_Activity_New.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                // Closing on success leaves the screen that opened this one to
                                // show the changed order.
                                finish();
                            }

                        } catch (JSONException e) {
                            Toast.makeText(My_Shop_Indent_details_Activity_New.this, "数据异常！", Toast.LENGTH_SHORT).show();
                        } finally {
                            // Runs after every parse outcome, so the dialog never stays open after
                            // a response.
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Handles the title's right-hand text and the receiver rows; the title action is chosen by
     * comparing the current label text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publictop_right:
                // Each action first builds an InputPopup anchored on the title's left view with a
                // question; the work runs only from its confirm listener.
                if (actionbar.getTv_publictop_right().getText().equals("发货")) {
                    InputPopup inputPopup = new InputPopup(this,
                            actionbar.getTv_publictop_left());
                    inputPopup.setTitle("确定发货?");
                    inputPopup.setConfirmListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    My_Shop_Indent_details_Activity_New.this,
                                    My_ShipmentsActivity.class);
                            intent.putExtra("shopid", shopid);
                            intent.putExtra("shopname", shopname);
                            intent.putExtra("indentid", orderId);
                            startActivity(intent);
                        }
                    });
                } else if (actionbar.getTv_publictop_right().getText()
                        .equals("接单")) {
                    // Accepting is offered only when the permission check passes; otherwise the
                    // click does nothing.
                    if (Utils.isCheckString(permission, "updateShopTAOrder")) {
                        InputPopup inputPopup = new InputPopup(this,
                                actionbar.getTv_publictop_left());
                        inputPopup.setTitle("确定接单?");
                        inputPopup.setConfirmListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // State 1 is the value sent to accept the order.
                                updateShopTAOrder(1);
                            }
                        });
                    }
                } else if (actionbar.getTv_publictop_right().getText()
                        .equals("配送")) {
                    // Starting delivery uses the same confirm pattern and sends state 2.
                    InputPopup inputPopup = new InputPopup(this,
                            actionbar.getTv_publictop_left());
                    inputPopup.setTitle("确定配送?");
                    inputPopup.setConfirmListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateShopTAOrder(2);
                        }
                    });
                }
                break;
            // Opens the dialer with the receiver's phone filled in; it does not place the call.
            case R.id.rl_receive_info:
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + TAphone));
                // The flag starts the dialer as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // The address row only shows a short toast.
            case R.id.rl_address:
                Toast.makeText(this, "地址", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sets up the window, action bar, HTTP helper and params, then chooses between fetching the
     * order by id and reading it from the intent or bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference points at the newest instance from creation on.
        instance = this;
        // Requesting no title must happen before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.my_shop_activity_indent_details);

        // The dialog and action bar must exist before init, because initView changes the action
        // bar's right text.
        dialog = DialogUtil.createLoadingDialog(this);
        actionbar = new NewAcitonBar(this, "订单详情");
        actionbar.setLeftDefaultOnClickListener();
        // The activity is the right text's click listener, which routes title clicks into onClick
        // under R.id.tv_publictop_right.
        actionbar.setRightTextOnClickListener(this);

        http = new HttpUtils_2(this);
        // The shared request params are created once here and reused by every request.
        params = HttpParamsUtils.getRequest(this);

        // Kept in a field because init reads the extras from it.
        intent = getIntent();
        // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly; any other flag value, even with
        // that bit set, takes the init path.
        if (intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            orderId = intent.getLongExtra("orderid", 0);
            getOrderInfo();
        } else {
            init(savedInstanceState);
        }
    }

    /**
     * Reads the same keys as init's bundle branch into the fields after the base restore; it does
     * not call initView, so the views keep what init already drew.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bundle is null-checked before reading, so a missing bundle leaves the fields
        // unchanged.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getLong("orderId");
            shopname = savedInstanceState.getString("shopname");
            mobile = savedInstanceState.getString("mobile");
            nickname = savedInstanceState.getString("nickname");
            TAname = savedInstanceState.getString("TAname");
            TAphone = savedInstanceState.getString("TAphone");
            TAaddress = savedInstanceState.getString("TAaddress");
            state = savedInstanceState.getInt("state");
            payMarking = savedInstanceState.getInt("payMarking");
            shortcutpay = savedInstanceState.getInt("shortcutpay");
            deliveryState = savedInstanceState.getInt("deliveryState");
            time = savedInstanceState.getLong("time");
            oldPrice = savedInstanceState.getDouble("oldPrice");
            shopid = savedInstanceState.getLong("shopid");
            TAstate = savedInstanceState.getLong("TAstate");
            deliveryTime = savedInstanceState.getLong("deliveryTime");
            balance = savedInstanceState.getDouble("balance");
            lastPrice = savedInstanceState.getDouble("lastPrice");
            toshop = savedInstanceState.getDouble("toshop");
            TAmoney = savedInstanceState.getDouble("TAmoney");
            TADescription = savedInstanceState.getString("TADescription");
            permission = savedInstanceState.getStringArrayList("permission");
        }
    }

    /**
     * Saves every order field under the keys that init and onRestoreInstanceState read back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("orderId", orderId);
        outState.putString("shopname", shopname);
        outState.putString("mobile", mobile);
        outState.putString("nickname", nickname);
        outState.putString("TAname", TAname);
        outState.putString("TAphone", TAphone);
        outState.putString("TAaddress", TAaddress);
        outState.putInt("state", state);
        outState.putInt("payMarking", payMarking);
        outState.putInt("shortcutpay", shortcutpay);
        outState.putInt("deliveryState", deliveryState);
        outState.putLong("time", time);
        outState.putDouble("oldPrice", oldPrice);
        outState.putLong("shopid", shopid);
        outState.putLong("TAstate", TAstate);
        outState.putLong("deliveryTime", deliveryTime);
        outState.putDouble("balance", balance);
        outState.putDouble("lastPrice", lastPrice);
        outState.putDouble("toshop", toshop);
        outState.putDouble("TAmoney", TAmoney);
        outState.putString("TADescription", TADescription);
        // putStringArrayList needs an ArrayList, so the list is copied into one, and null is kept
        // as null.
        outState.putStringArrayList("permission", permission == null ? null : new ArrayList<String>(permission));
        // The base call runs after the fields are stored, saving the view state into the same
        // bundle.
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the static handle before the base teardown.
     */
    @Override
    protected void onDestroy() {
        // The check keeps a newer instance's handle in place when an older one is destroyed later.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
