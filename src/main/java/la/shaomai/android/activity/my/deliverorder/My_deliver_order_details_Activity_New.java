/*
 * Shows one delivery order's details to a courier and lets them call the recipient, open a map of
 * the address, or accept the order. Order fields come from intent extras sent by the list, or from
 * the saved-instance Bundle after recreation. loadExtras copies them into fields, and initViews
 * renders them and then calls loadOrderInfo to fetch the goods. When the activity is started with
 * exactly FLAG_ACTIVITY_NEW_TASK, only the order id is read and reloadOrderInfo fetches the whole
 * order. Each response handler receives this activity, and the static instance refers to the live
 * activity until it is destroyed.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.GoodsAdapter;
import la.shaomai.android.activity.main.CommonMapActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Goods;
import la.shaomai.android.view.MyListView;

public class My_deliver_order_details_Activity_New extends MyBaseActivity
		implements View.OnClickListener {
	private HttpUtils_2 httpUtils;
	private RequestParams requestParams;
	private long orderId;
	String shopName, mobile, nickname;
	/**
	 * A taState of 1 reveals the delivery block in initViews. It is -1 when the extra is missing.
	 */
	long shopId, taState;
	String taName, taPhone, taAddress;
	double toShopPrice, oldPrice, lastPrice, taMoney;
	/**
	 * This sets the action button text: 7, 10 and 11 are handled, and the value is -2 when the
	 * extra is missing.
	 */
	int state;
	// 支付状态:0:支付宝;1:微信支付;2:余额
	int payMarking;
	/**
	 * 0 hides the shortcut row, 1 labels it and shows the state icon, and -1 means the extra was
	 * missing.
	 */
	int shortcutPay;
	List<Goods> goodsList;
	MyListView goodsListView;
	/**
	 * Epoch milliseconds; this is both the displayed time and the prefix of the order number.
	 */
	long time;
	/**
	 * 0 shows the as-soon-as-possible text. Any other value, including the missing-extra default
	 * of -1, is formatted as a date.
	 */
	long deliveryTime;
	private String taDescription;
	private NewAcitonBar actionBar;

	private ImageView stateIcon;

	private TextView nicknameView;
	private TextView mobileView;
	private TextView orderNumberView;
	private TextView timeView;
	private TextView payMethodView;
	private TextView shortcutPayView;
	private TextView discountView;
	private TextView balanceView;
	private TextView toShopPriceView;
	private TextView oldPriceView;
	private TextView contactView;
	private TextView addressView;
	private TextView taMoneyView;
	private TextView deliveryTimeView;
	private TextView descriptionView;
	private RelativeLayout shortcutLayout;
	private RelativeLayout taLayout;
	private RelativeLayout taMoneyLayout;
	private RelativeLayout contactLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout callLayout;
	private RelativeLayout mapLayout;
	private LinearLayout deliveryInfoLayout;

	private Button actionButton;
	GoodsAdapter goodsAdapter;
	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static My_deliver_order_details_Activity_New instance = null;

	/**
	 * Finds the views, fills them from the fields, then starts the goods request. It must run
	 * after the fields are loaded and after actionBar, httpUtils and requestParams exist, because
	 * it uses all of them.
	 */
	final void initViews() {
		shortcutLayout = (RelativeLayout) findViewById(R.id.rl_my_order_details_shortcutpay);
		deliveryInfoLayout = (LinearLayout) findViewById(R.id.ll_my_order_details_deliver_info);
		taLayout = (RelativeLayout) findViewById(R.id.rl_my_order_details_ta);
		taMoneyLayout = (RelativeLayout) findViewById(R.id.rl_my_order_details_ta_money);
		contactLayout = (RelativeLayout) findViewById(R.id.rl_my_order_details_contact);
		callLayout = (RelativeLayout) findViewById(R.id.rl_my_order_details_call);
		mapLayout = (RelativeLayout) findViewById(R.id.rl_details_map);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_my_order_details_address);
		nicknameView = (TextView) findViewById(R.id.tv_my_order_details_nickname);
		contactView = (TextView) findViewById(R.id.tv_my_order_contact);
		addressView = (TextView) findViewById(R.id.tv_my_order_details_ta_address);
		mobileView = (TextView) findViewById(R.id.tv_my_order_details_mobile);
		orderNumberView = (TextView) findViewById(R.id.tv_my_order_details_order_number);
		timeView = (TextView) findViewById(R.id.tv_my_order_details_time);
		payMethodView = (TextView) findViewById(R.id.tv_my_order_details_pay_method);
		shortcutPayView = (TextView) findViewById(R.id.tv_my_order_details_shortcutpay);
		discountView = (TextView) findViewById(R.id.tv_my_order_details_discount);
		balanceView = (TextView) findViewById(R.id.tv_my_order_details_balance);
		toShopPriceView = (TextView) findViewById(R.id.tv_my_order_details_price);
		oldPriceView = (TextView) findViewById(R.id.tb_show_bn_countToPay);
		stateIcon = (ImageView) findViewById(R.id.iv_my_order_details_state);
		taMoneyView = (TextView) findViewById(R.id.tv_my_order_details_ta_money);
		deliveryTimeView = (TextView) findViewById(R.id.tv_my_order_details_delivery_time);
		descriptionView = (TextView) findViewById(R.id.tv_details_delivery_description);
		callLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.btn_my_order_details_action);
		actionButton.setOnClickListener(this);
		descriptionView.setText(taDescription);
		nicknameView.setText(nickname);
		mobileView.setText(mobile);
		// The order number is the order time as yyyyMMddHHmm followed by the id zero-padded to
		// eight digits; for example, id 123 adds "00000123".
		orderNumberView.setText(dateFormat.format(time)
				+ String.format("%08d", orderId));
		timeView.setText(Utils.FormatDate(time));
		// The discount is what oldPrice exceeds lastPrice plus balance by; for example, oldPrice
		// 50, lastPrice 40 and balance 5 show "-5.00".
		discountView.setText("-"
				+ String.format("%.2f", oldPrice - lastPrice - balance));
		balanceView.setText("-" + String.format("%.2f", balance));
		toShopPriceView.setText("￥" + String.format("%.2f", toShopPrice));
		oldPriceView.setText("￥" + String.format("%.2f", oldPrice));
		// Any other payMarking, including the missing-extra default of -1, leaves the layout's
		// text unchanged.
		switch (payMarking) {
		case 0:
			payMethodView.setText("支付宝支付");
			break;
		case 1:
			payMethodView.setText("微信支付");
			break;
		case 2:
			payMethodView.setText("余额支付");
			break;
		}
		switch (shortcutPay) {
		case 0:
			shortcutLayout.setVisibility(View.GONE);
			break;
		case 1:
			shortcutPayView.setText("买单消费");
			stateIcon.setVisibility(View.VISIBLE);
			break;
		}
		// Any taState other than 1 leaves the delivery views at their layout visibility.
		if (taState == 1) {
			stateIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_delivering));
			stateIcon.setVisibility(View.VISIBLE);
			taLayout.setVisibility(View.VISIBLE);
			taMoneyView.setText("¥" + String.format("%.2f", taMoney));
			taMoneyLayout.setVisibility(View.VISIBLE);
			if (deliveryTime == 0) {
				deliveryTimeView.setText("尽快配送");
			} else {
				deliveryTimeView.setText(Utils.FormatDate(deliveryTime));
			}
			contactLayout.setVisibility(View.VISIBLE);
			contactView.setText(taName + "  " + taPhone);
			addressView.setText(taAddress);
			deliveryInfoLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);
		}
		switch (state) {
		case 7:
			actionBar.setRightTextVisibility(View.GONE);
			actionButton.setText("配送完成");
			break;
		case 10:
			// In state 10 the right title text triggers acceptOrder through the listener set in
			// onCreate.
			actionBar.setRightText("配送");
			actionButton.setText("未配送");
			break;
		case 11:
			actionBar.setRightText("正在配送");
			// In state 11 the right text stays visible but cannot be clicked, so acceptOrder
			// cannot be triggered from it.
			actionBar.getTv_publictop_right().setClickable(false);
			actionButton.setText("正在配送");
			break;
		}
		goodsListView = (MyListView) findViewById(R.id.mlv_my_order_detailsm_goods);
		goodsList = new ArrayList<Goods>();
		loadOrderInfo();
	}

	/**
	 * A null Bundle means a fresh start, so the fields come from the intent with sentinel
	 * defaults. Otherwise they come from the keys that onSaveInstanceState wrote. Note that the
	 * intent key "orderid" differs from the Bundle key "orderId". Both paths end in initViews.
	 */
	private void loadExtras(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// These keys mirror the extras that SendingFragment.onItemClick puts.
			orderId = intent.getLongExtra("orderid", 0);
			shopName = intent.getStringExtra("shop_name");
			mobile = intent.getStringExtra("mobile");
			nickname = intent.getStringExtra("nickname");

			taName = intent.getStringExtra("TAname");
			taPhone = intent.getStringExtra("TAphone");
			taAddress = intent.getStringExtra("TAaddress");

			state = intent.getIntExtra("state", -2);
			payMarking = intent.getIntExtra("payMarking", -1);
			shortcutPay = intent.getIntExtra("shortcutpay", -1);
			time = intent.getLongExtra("time", 0);
			oldPrice = intent.getDoubleExtra("oldPrice", 0);
			shopId = intent.getLongExtra("shopid", -1);
			taState = intent.getLongExtra("TAstate", -1);
			deliveryTime = intent.getLongExtra("deliveryTime", -1);
			balance = intent.getDoubleExtra("balance", 0);

			lastPrice = intent.getDoubleExtra("lastPrice", 0);
			toShopPrice = intent.getDoubleExtra("toshop", 0);
			taMoney = intent.getDoubleExtra("TAmoney", 0);

			taDescription = intent.getStringExtra("TADescription");
		} else {
			orderId = savedInstanceState.getLong("orderId");
			shopName = savedInstanceState.getString("shopname");
			mobile = savedInstanceState.getString("mobile");
			nickname = savedInstanceState.getString("nickname");

			taName = savedInstanceState.getString("TAname");
			taPhone = savedInstanceState.getString("TAphone");
			taAddress = savedInstanceState.getString("TAaddress");

			state = savedInstanceState.getInt("state");
			payMarking = savedInstanceState.getInt("payMarking");
			shortcutPay = savedInstanceState.getInt("shortcutpay");
			time = savedInstanceState.getLong("time");
			oldPrice = savedInstanceState.getDouble("oldPrice");
			shopId = savedInstanceState.getLong("shopid");
			taState = savedInstanceState.getLong("TAstate");
			deliveryTime = savedInstanceState.getLong("deliveryTime");
			balance = savedInstanceState.getDouble("balance");

			lastPrice = savedInstanceState.getDouble("lastPrice");
			toShopPrice = savedInstanceState.getDouble("toshop");
			taMoney = savedInstanceState.getDouble("TAmoney");

			taDescription = savedInstanceState.getString("TADescription");
		}
		initViews();
	}

	private void loadOrderInfo() {
		// requestParams is a single shared object, so every request re-puts orderid and overwrites
		// the previous value.
		requestParams.put("orderid", orderId);
		// Unlike reloadOrderInfo, this shows no loading dialog and uses the getHeaderNoIn headers.
		// GoodsResponseHandler receives the reply.
		httpUtils.get(
				this,
				"http://203.0.113.10:8020/app/orders/getOrderInfo",
				HttpParamsUtils.getHeaderNoIn(this),
				requestParams,
				new GoodsResponseHandler(this));
	}

	/**
	 * Reached from the title bar's right text. It shows the loading dialog before sending, and
	 * OperationResponseHandler receives the reply.
	 */
	private void acceptOrder() {
		requestParams.put("orderid", orderId);
		loadingDialog.show();
		httpUtils.get(
				this,
				"http://203.0.113.10:8020/app/orders/acceptTAOrder.in",
				HttpParamsUtils.getHeader(this),
				requestParams,
				new OperationResponseHandler(this));
	}

	/**
	 * Used when only the order id is known. It hits the same endpoint as loadOrderInfo but uses
	 * getHeader headers and the loading dialog, and sends the reply to DetailResponseHandler.
	 */
	private void reloadOrderInfo() {
		requestParams.put("orderid", orderId);
		loadingDialog.show();
		httpUtils.get(
				this,
				"http://203.0.113.10:8020/app/orders/getOrderInfo",
				HttpParamsUtils.getHeader(this),
				requestParams,
				new DetailResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		// The right title text, the call row, the map row and actionButton are registered with
		// this listener. Taps on actionButton match no case here.
		switch (v.getId()) {
		case R.id.tv_publictop_right:
			acceptOrder();
			break;
		case R.id.rl_my_order_details_call:
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + taPhone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.rl_details_map:
			Intent mapIntent = new Intent(this, CommonMapActivity.class);
			mapIntent.putExtra("isshop", false);
			mapIntent.putExtra("address", taAddress);
			mapIntent.putExtra("shopname", taName);
			mapIntent.putExtra("phone", taPhone);
			startActivity(mapIntent);
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
	/**
	 * Holds getIntent(). It is captured in onCreate before loadExtras reads from it.
	 */
	private Intent intent;
	Dialog loadingDialog;
	Handler handler = new DetailHandler(this);
	double balance = 0.00;

	/**
	 * Order matters here. requestWindowFeature must come before setContentView. loadingDialog,
	 * actionBar, httpUtils, requestParams and intent must all exist before loadExtras or
	 * reloadOrderInfo uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_my_delivery_order_details);
		loadingDialog = DialogUtil.createLoadingDialog(this);
		actionBar = new NewAcitonBar(this, "订单详情");
		actionBar.setLeftDefaultOnClickListener();
		actionBar.setRightTextOnClickListener(this);
		httpUtils = new HttpUtils_2(this);
		requestParams = HttpParamsUtils.getRequest(this);
		intent = getIntent();
		// opened from a notification: only the order id is known, fetch the rest
		if (intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
			orderId = intent.getLongExtra("orderid", 0);
			reloadOrderInfo();
		} else {
			loadExtras(savedInstanceState);
		}
	}

	/**
	 * Android calls this after onCreate, so it overwrites the fields loadExtras set with the same
	 * saved values. The views are not refreshed here.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			orderId = savedInstanceState.getLong("orderId");
			shopName = savedInstanceState.getString("shopname");
			mobile = savedInstanceState.getString("mobile");
			nickname = savedInstanceState.getString("nickname");

			taName = savedInstanceState.getString("TAname");
			taPhone = savedInstanceState.getString("TAphone");
			taAddress = savedInstanceState.getString("TAaddress");

			state = savedInstanceState.getInt("state");
			payMarking = savedInstanceState.getInt("payMarking");
			shortcutPay = savedInstanceState.getInt("shortcutpay");
			time = savedInstanceState.getLong("time");
			oldPrice = savedInstanceState.getDouble("oldPrice");
			shopId = savedInstanceState.getLong("shopid");
			taState = savedInstanceState.getLong("TAstate");
			deliveryTime = savedInstanceState.getLong("deliveryTime");
			balance = savedInstanceState.getDouble("balance");

			lastPrice = savedInstanceState.getDouble("lastPrice");
			toShopPrice = savedInstanceState.getDouble("toshop");
			taMoney = savedInstanceState.getDouble("TAmoney");

			taDescription = savedInstanceState.getString("TADescription");
		}
	}

	/**
	 * Writes every field under the keys that loadExtras and onRestoreInstanceState read back.
	 * Renaming a key here means renaming it in both readers.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("orderId", orderId);
		outState.putString("shopname", shopName);
		outState.putString("mobile", mobile);
		outState.putString("nickname", nickname);

		outState.putString("TAname", taName);
		outState.putString("TAphone", taPhone);
		outState.putString("TAaddress", taAddress);

		outState.putInt("state", state);
		outState.putInt("payMarking", payMarking);
		outState.putInt("shortcutpay", shortcutPay);
		outState.putLong("time", time);
		outState.putDouble("oldPrice", oldPrice);
		outState.putLong("shopid", shopId);
		outState.putLong("TAstate", taState);
		outState.putLong("deliveryTime", deliveryTime);
		outState.putDouble("balance", balance);

		outState.putDouble("lastPrice", lastPrice);
		outState.putDouble("toshop", toShopPrice);
		outState.putDouble("TAmoney", taMoney);

		outState.putString("TADescription", taDescription);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The check keeps a newer instance, one that set itself before this one was destroyed,
		// from being cleared.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
