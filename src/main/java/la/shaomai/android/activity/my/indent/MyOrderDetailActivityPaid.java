/*
 * Shows one paid order and lets the user ask for a refund or confirm receipt. onCreate reads the
 * order fields from the launching intent or from a saved bundle. When no shop id was passed, it
 * first requests order info. Otherwise populateViews fills the labels, QR code and buttons from
 * those fields and then requests the goods list. Refund, confirm-receipt and user-confirm requests
 * show the shared loading dialog, and each reply goes to its own handler class, which is given
 * this activity. The fields are saved to the bundle under the keys that the restore branch of
 * readOrderState reads back.
 */
package la.shaomai.android.activity.my.indent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mining.app.zxing.camera.CreateQRCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.StringUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.GoodsAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Goods;
import la.shaomai.android.config.LocationConfig;
import la.shaomai.android.view.InputPopup;
import la.shaomai.android.view.MyListView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MyOrderDetailActivityPaid extends MyBaseActivity implements
		OnClickListener {

	String shopName;// 商铺名称
	List<Goods> goodsList;// 商品列表。
	long shopId;// 商户id
	long orderId;// 订单id。
	int state;// 订单状态
	/**
	 * Picks the payment label in populateViews: 0, 1 and 2 each set a text, any other value sets
	 * none, and -1 is the default when the extra is missing.
	 */
	int payMarking;// 支付方式标记。
	/**
	 * 0 hides the shortcut row, 1 labels it and shows the arrow, and any other value, including
	 * the default -1, changes nothing.
	 */
	int shortcutPay;// 快捷消费标记
	/**
	 * Order time in milliseconds, used both as the displayed date and as the prefix of the order
	 * number.
	 */
	long time;// 订单时间。
	double oldPrice;// 订单原价。
	double lastPrice;// 订单最终价格。
	/**
	 * Subtracted together with lastPrice from oldPrice to give the displayed discount.
	 */
	double balance = 0;// 余额抵扣
	/**
	 * Never null after reading from the intent, because a missing extra becomes an empty string.
	 */
	String orderKey;// 订单券号
	/**
	 * orderKey after StringUtils.myTextStyleBlank with 4. It is shown in the receiver row unless
	 * the order is a delivery order.
	 */
	private String displayOrderKey;

	String taName, taAddress, taPhone; // 收货人姓名、地址、电话
	double taMoney;// 代收货款
	/**
	 * 1 marks a delivery order, which reveals the receiver, address, collected amount and delivery
	 * time rows.
	 */
	long taState;// 送货状态
	/**
	 * 0 shows the as-soon-as-possible text instead of a formatted time.
	 */
	long deliveryTime;// 送货时间

	
	String taDescription;// 收货人备注
	private HttpUtils_2 httpUtils;
	LocationConfig appSession;

	private NewAcitonBar actionBar;

	// 控件
	Dialog loadingDialog;
	private View rootView;
	private TextView shopNameView, receiverView, orderNoView, timeView, payMethodView,
			shortcutPayView, discountView, balanceView, lastPriceView,
			oldPriceView, addressLabelView, addressView, taMoneyView,
			deliveryTimeView, remarkView;// 文本控件
	private RelativeLayout shortcutLayout, deliveryLayout, moneyLayout,
			taLayout, addressLayout,deliveryTimeLayout;// 收货地址相关布局控件
	private ImageView arrowImage;// 箭头图片
	private ImageView qrCodeImage;// 二维码图片控件
	private Button actionButton;// 操作按钮
	private MyListView goodsListView;// 商品列表
	GoodsAdapter goodsAdapter;// 商品适配器
	/**
	 * Gives a 12-digit year-to-minute string that prefixes the order number.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");// 时间格式转换
	Handler handler = new PaidHandler(this);

	/**
	 * 读取订单状态信息
	 */
	private void readOrderState(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Intent defaults act as markers: -1 for ids and flags, -2 for state, 0 for amounts.
		// onCreate checks shopId == -1 to decide whether order info must be fetched first.
		if (savedInstanceState == null) {
			shopName = intent.getStringExtra("shop_name");
			taName = intent.getStringExtra("TAname");
			taAddress = intent.getStringExtra("TAaddress");
			taPhone = intent.getStringExtra("TAphone");
			taMoney = intent.getDoubleExtra("TAmoney", 0);

			orderId = intent.getLongExtra("orderid", -1);
			state = intent.getIntExtra("state", -2);
			this.payMarking = intent.getIntExtra("payMarking", -1);
			shortcutPay = intent.getIntExtra("shortcutpay", -1);
			time = intent.getLongExtra("time", 0);
			oldPrice = intent.getDoubleExtra("oldPrice", 0);
			shopId = intent.getLongExtra("shopid", -1);
			taState = intent.getLongExtra("TAstate", -1);
			deliveryTime=intent.getLongExtra("deliveryTime", -1);
			balance = intent.getDoubleExtra("balance", 0);
			lastPrice = intent.getDoubleExtra("lastPrice", 0);
			orderKey = intent.getStringExtra("order_key") == null ? "" : intent
					.getStringExtra("order_key");
			taDescription = intent.getStringExtra("TADescription") == null ? ""
					: intent.getStringExtra("TADescription");
		} else {
			// The restore branch uses the keys written by onSaveInstanceState. These differ from
			// the intent keys for the shop name (shopname) and the order key (quanhao).
			shopName = savedInstanceState.getString("shopname");
			taName = savedInstanceState.getString("TAname");
			taAddress = savedInstanceState.getString("TAaddress");
			taPhone = savedInstanceState.getString("TAphone");
			taMoney = savedInstanceState.getDouble("TAmoney");
			orderId = savedInstanceState.getLong("orderid",0);
			state = savedInstanceState.getInt("state", -2);
			this.payMarking = savedInstanceState.getInt("payMarking", -1);
			shortcutPay = savedInstanceState.getInt("shortcutpay", -1);
			time = savedInstanceState.getLong("time");
			oldPrice = savedInstanceState.getDouble("oldPrice");
			shopId = savedInstanceState.getLong("shopid");
			taState = savedInstanceState.getLong("TAstate");
			deliveryTime = savedInstanceState.getLong("deliveryTime");
			balance = savedInstanceState.getDouble("balance");
			lastPrice = savedInstanceState.getDouble("lastPrice");
			orderKey = savedInstanceState.getString("quanhao");
			taDescription = savedInstanceState.getString("TADescription");
		}
	}
		
	/**
	 * 初始化控件
	 */
	final void populateViews() {
		appSession=LocationConfig.getInstance();
		goodsList = new ArrayList<Goods>();
		displayOrderKey = StringUtils.myTextStyleBlank(orderKey, 4);
		qrCodeImage = (ImageView) findViewById(R.id.order_detail_image_qrcode);
		// Needs orderKey, shopId and orderId, so readOrderState must already have run. The content
		// is drawn as a 200 by 200 QR image into qrCodeImage.
		String content = buildQrContent(); // 二维码内容
		if (content != null && !content.equals("")) {
			CreateQRCode.createQRImage(content, 200, 200, qrCodeImage,
					MyOrderDetailActivityPaid.this);
		}
		shortcutLayout = (RelativeLayout) findViewById(R.id.order_detail_relative_shortcutpay);
		deliveryLayout = (RelativeLayout) findViewById(R.id.order_deatil_relative_TA);
		moneyLayout=(RelativeLayout)findViewById(R.id.order_deatil_relative_taMoney);
		deliveryTimeLayout=(RelativeLayout)findViewById(R.id.order_deatil_relative_deliveryTime);
		taLayout = (RelativeLayout) findViewById(R.id.rl_code);
		addressLayout = (RelativeLayout) findViewById(R.id.order_detail_relative_taaddress);// 收货地址
		shopNameView = (TextView) findViewById(R.id.my_order_detail_text_remindTime);
		receiverView = (TextView) findViewById(R.id.order_deatil_text_TName);
		orderNoView = (TextView) findViewById(R.id.order_detail_text_no);// 订单编号
		timeView = (TextView) findViewById(R.id.order_detail_text_time);// 订单下单时间
		payMethodView = (TextView) findViewById(R.id.order_detail_text_paymentmethod);// 支付方式
		shortcutPayView = (TextView) findViewById(R.id.order_detail_text_shortcutpay);
		discountView = (TextView) findViewById(R.id.order_detail_text_discount);
		balanceView = (TextView) findViewById(R.id.order_detail_text_balance);
		lastPriceView = (TextView) findViewById(R.id.order_detail_text_lastprice);
		oldPriceView = (TextView) findViewById(R.id.order_detail_text_oldprice);
		arrowImage = (ImageView) findViewById(R.id.order_detail_image_arrowright);// 箭头
		addressLabelView = (TextView) findViewById(R.id.order_detail_text_receivername);
		addressView = (TextView) findViewById(R.id.my_order_detail_text_deliver_address);
		taMoneyView = (TextView) findViewById(R.id.order_deatil_text_taMoney);
		deliveryTimeView = (TextView) findViewById(R.id.order_detail_text_delivery_time);
		remarkView = (TextView) findViewById(R.id.order_detail_text_remark);
		actionButton = (Button) findViewById(R.id.my_order_detail_btn_call_shop);
		remarkView.setText(taDescription);
		
		// The right action defaults to the refund request. The state switch below may relabel or
		// hide it, and onClick decides what to do by this text.
		actionBar.setRightText("申请退款");
		shopNameView.setText(shopName);
		// For delivery orders this is overwritten below with the receiver's name and phone.
		receiverView.setText(displayOrderKey);
		// The order number is the 12-digit order time followed by the order id zero-padded to 8
		// digits, e.g. id 42 ends in 00000042.
		orderNoView.setText(dateFormat.format(time)
				+ String.format("%08d", orderId));
		timeView.setText(Utils.FormatDate(time));
		// The discount is whatever remains of the original price after the final price and the
		// balance, e.g. 50.00 - 40.00 - 5.00 shows -5.00.
		discountView.setText("-"
				+ String.format("%.2f", oldPrice - lastPrice - balance));
		balanceView.setText("-" + String.format("%.2f", balance));
		lastPriceView.setText("￥" + String.format("%.2f", lastPrice));
		// The original-price row shows the difference between oldPrice and lastPrice, e.g. 50.00
		// and 40.00 show ￥10.00.
		oldPriceView.setText("￥" + String.format("%.2f", oldPrice - lastPrice));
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
			arrowImage.setVisibility(View.VISIBLE);
			break;
		}

		// 送货订单，显示收货相关信息
		if (taState == 1) {
			// The arrow is shown for every delivery order, even when shortcutPay is 0.
			arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_arraw_right));
			arrowImage.setVisibility(View.VISIBLE);
			deliveryLayout.setVisibility(View.VISIBLE);// 收货布局可见
			taMoneyView.setText("¥" + String.format("%.2f", taMoney));// 代收货款
			moneyLayout.setVisibility(View.VISIBLE);
			if (deliveryTime == 0) {
				deliveryTimeView.setText("尽快配送");
			} else {
				deliveryTimeView.setText(Utils.FormatDate(deliveryTime));
			}
			deliveryTimeLayout.setVisibility(View.VISIBLE);
			addressLabelView.setText("收货地址：");
			receiverView.setText(taName + "  " + taPhone);
			// The order-key row is hidden, so only the receiver row shows the name and phone.
			taLayout.setVisibility(View.GONE);
			addressView.setText(taAddress);
			addressLayout.setVisibility(View.VISIBLE);
		}

		// Sets the main button and the right action by state. Only state 1 makes the button
		// clickable and routes its taps to onClick. States 0 and 4 and values below -1, including
		// the default -2, change nothing.
		switch (state) {
		case -1:// 取消交易
			actionButton.setText("交易取消");
			break;
		case 1:
			actionButton.setText("确认收货");
			actionButton.setClickable(true);
			actionButton.setBackgroundResource(R.drawable.btn_green_shape);
			actionButton.setPadding(0, 0, 0, 0);
			actionButton.setOnClickListener(this);
			break;
		case 2:// 待退款
			actionBar.setRightText("已申请退款");
			actionBar.getTv_publictop_right().setClickable(false);
			actionButton.setText("待退款");
			break;
		case 3:// 退款完成
			actionBar.setRightText("已完成退款");
			actionBar.getTv_publictop_right().setClickable(false);
			actionButton.setText("已完成退款");
			break;
		case 9:// 未接单
			actionButton.setText("未接单");
			break;
		case 10:// 接单
			actionBar.setRightText("卖家已接单");
			actionBar.getTv_publictop_right().setClickable(false);
			actionButton.setText("卖家已接单");
			break;
		case 11:// 配送中
			// Setting the right text to 确认收货 makes onClick open the receipt popup instead of the
			// refund popup.
			actionBar.setRightText("确认收货");
			actionButton.setText("正在配送");
			break;
		default:
			// States 5 and above that are not 9, 10 or 11 count as finished and hide the right
			// action.
			if (state >= 5 && state != 9 && state != 10
					&& state != 11) {// 完成交易。
				actionBar.setRightTextVisibility(View.GONE);
				actionButton.setText("交易完成");
			}
			break;
		}

		goodsListView = (MyListView) findViewById(R.id.mylistview_order_detail_goods);// 商品清单
		goodsAdapter = new GoodsAdapter(MyOrderDetailActivityPaid.this, goodsList);
		goodsListView.setAdapter(goodsAdapter);
		// The goods list is requested last, after the adapter has been bound to the empty
		// goodsList.
		requestOrderDetail();
	}

	/**
	 * 申请退款
	 */
	private void requestRefund() {
		// The loading dialog is shown before the request is sent, and RefundResponseHandler
		// receives the reply.
		loadingDialog.show();
		RequestParams params = HttpParamsUtils.getRequest(this);
		params.put("orderid", orderId);
		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/order/refund.in",
				HttpParamsUtils.getHeader(this), params, new RefundResponseHandler(this));
	}

	/**
	 * 确认收货
	 */
	private void requestConfirmReceipt() {
		// Sent only from the state-1 action button, and the reply goes to ConfirmReceiptHandler.
		loadingDialog.show();
		RequestParams params = HttpParamsUtils.getRequest(this);
		params.put("orderid", orderId);
		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/orders/myConfirm.in",
				HttpParamsUtils.getHeader(this), params,
				new ConfirmReceiptHandler(this));
	}

	private void requestOrderDetail() {
		// Unlike the other requests, this one uses getHeaderNoIn and shows no loading dialog.
		RequestParams params = HttpParamsUtils.getRequest(this);
		params.put("orderid", orderId);
		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/order/getOrderDetail",
				HttpParamsUtils.getHeaderNoIn(this),params, new GoodsListHandler(this));
	}

	// 用户确认订单
	final void requestUserConfirm() {
		// Package-visible and final, so other classes in this package can call it. The reply goes
		// to OperationResultHandler.
		loadingDialog.show();

		RequestParams params = HttpParamsUtils.getRequest(this);
		params.put("orderid", orderId);

		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/orders/userConfirm.in",
				HttpParamsUtils.getHeader(this), params,
				new OperationResultHandler(this));
	}

	private void requestOrderInfo() {
		// Called from onCreate when no shop id was passed. OrderDetailHandler takes the reply.
		loadingDialog.show();

		RequestParams params = HttpParamsUtils.getRequest(this);
		params.put("orderid", orderId);

		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/orders/getOrderInfo",
				HttpParamsUtils.getHeader(this), params,
				new OrderDetailHandler(this));
	}

	// 生成二维码所需字符串。
	public String buildQrContent() {
		// Holds a fixed shaomaiType of 2 plus the order key as card, the shop id and the order id.
		// On a JSONException the trace is printed and the object built so far is still returned.
		JSONObject json = new JSONObject();
		try {
			json.put("shaomaiType", 2);
			json.put("card", orderKey);
			json.put("shopid", shopId);
			json.put("orderid", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	@Override
	public void onClick(View v) {
		// Taps arrive from three places: the action button (state 1 only), the action bar's right
		// text, and the refund popup's confirm button.
		switch (v.getId()) {
	
		
		case R.id.my_order_detail_btn_call_shop:
			requestConfirmReceipt();
			break;
		case R.id.tv_publictop_right:
			// Decides by the current right text. Receipt confirmation hands the popup to
			// PaidClickListener. Otherwise this activity is the confirm listener, and the
			// input_popup_confirm case sends the refund request.
			if (actionBar.getTv_publictop_right().getText().equals("确认收货")) {
				InputPopup confirmPopup = new InputPopup(this, rootView);
				confirmPopup.setTitle("确认收货？");
				confirmPopup.setConfirmListener(new PaidClickListener(this));
			} else {
				InputPopup confirmPopup = new InputPopup(this, rootView);
				confirmPopup.setTitle("确认申请该订单退款？");
				confirmPopup.setConfirmListener(this);
			}
			break;
		case R.id.input_popup_confirm:
			requestRefund();
			break;
		}
	}

	// 活动创建。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtils = new HttpUtils_2(this);
		// Android requires window features to be requested before setContentView, so this must
		// stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_my_order_detail_paid);
		loadingDialog = DialogUtil.createLoadingDialog(this);
		// The action bar and loading dialog are created before populateViews and the requests,
		// which both rely on them.
		actionBar = new NewAcitonBar(this, "订单详情");
		actionBar.setLeftDefaultOnClickListener();
		actionBar.setRightTextOnClickListener(this);
		rootView = findViewById(R.id.order_deatil_layout);
	
		readOrderState(savedInstanceState);
		// shopId is -1 only when the intent had no shopid. A missing value in a saved bundle reads
		// as 0, so that path goes straight to populateViews.
		if (shopId == -1) {
			requestOrderInfo();// 未传入商户信息时先获取订单信息
		} else {
			populateViews();
		}
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate has already filled the views, so it only overwrites fields. No view
		// is updated here.
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			shopName = savedInstanceState.getString("shopname");
			taName = savedInstanceState.getString("TAname");
			taAddress = savedInstanceState.getString("TAaddress");
			taPhone = savedInstanceState.getString("TAphone");
			taMoney = savedInstanceState.getDouble("TAmoney");

			orderId = savedInstanceState.getLong("orderid",0);
			state = savedInstanceState.getInt("state", -2);
			this.payMarking = savedInstanceState.getInt("payMarking", -1);
			shortcutPay = savedInstanceState.getInt("shortcutpay", -1);
			time = savedInstanceState.getLong("time");
			oldPrice = savedInstanceState.getDouble("oldPrice");
			shopId = savedInstanceState.getLong("shopid");
			taState = savedInstanceState.getLong("TAstate");
			lastPrice = savedInstanceState.getDouble("lastPrice");
			orderKey = savedInstanceState.getString("quanhao");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys must match those read by readOrderState and onRestoreInstanceState. super is
		// called after the fields are stored.
		outState.putString("shopname", shopName);
		outState.putString("TAname", taName);
		outState.putString("TAaddress", taAddress);
		outState.putString("TAphone", taPhone);
		outState.putDouble("TAmoney", taMoney);

		outState.putLong("orderid", orderId);
		outState.putInt("state", state);
		outState.putInt("payMarking", payMarking);
		outState.putInt("shortcutpay", shortcutPay);
		outState.putLong("time", time);
		outState.putDouble("oldPrice", oldPrice);
		outState.putLong("shopid", shopId);
		outState.putLong("TAstate", taState);
		outState.putLong("deliveryTime", deliveryTime);
		outState.putDouble("lastPrice", lastPrice);
		outState.putDouble("balance", balance);
		outState.putString("quanhao", orderKey);
		outState.putString("TADescription", taDescription);
		super.onSaveInstanceState(outState);
	}
}
