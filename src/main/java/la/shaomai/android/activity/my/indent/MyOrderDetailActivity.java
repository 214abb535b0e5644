/*
 * Runs the payment screen for one order: it takes the order price, chosen coupon ids (shaopiaos),
 * wallet balance and delivery flag from the launching intent or from saved state, then keeps
 * payAmount in step with coupon, wallet and delivery-fee changes. onCreate works in a fixed order:
 * load the money state, bind views, start the delivery loads, paint prices, attach listeners,
 * fetch balance and order details, then register a receiver for "paycheck" and "wxpay" broadcasts.
 * Submitting sends a shortcut-order request, a zero-pay request or one of two prepay requests,
 * picked from shortcutPay, payMode, payAmount and alipayCheckBox. Helper listener and handler
 * classes get this activity and use its package-private fields.
 */
package la.shaomai.android.activity.my.indent;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.My_SlelectShaoPiaoActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Address;
import la.shaomai.android.bean.indent.ShopOrderDetail;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.MyListView;

/**
 * 我的订单详情界面
 * 
 * @name MyOrderDetailActivity
 * 
 */
public class MyOrderDetailActivity extends MyBaseActivity implements View.OnClickListener {
	NewAcitonBar mAcitonBar;// 导航
	IWXAPI api;
	long orderid; // 订单ID
	long shopid; // 商店ID
	long ReservedId;// 暂时没用
	double oldPrice; // 商品原价格
	private Button commit;
	/**
	 * DetailMessageHandler is built with this activity at field-initialisation time, before
	 * onCreate runs.
	 */
	Handler handler = new DetailMessageHandler(this);
	SharedPreferences mUsersPreferences;
	/**
	 * May be null when the intent has no "shaopiaos" extra; every submit path sends a single 0 id
	 * when this is null or empty.
	 */
	int shaopiaos[];// 使用的优惠券的Id
	double balance;// 使用的钱包的数目
	double shaoPiaoMoney; // 使用的优惠卷金额
	/**
	 * Starts equal to oldPrice on a fresh launch; wallet, coupon and delivery-fee changes then
	 * adjust it.
	 */
	double payAmount; // 付款的总金额
	String orderPhone;// 商家电话
	double drinksmoney;
	String shop_name;// 烧铺名
	/**
	 * A value above 0 shows the delivery section, loads address and delivery times, and makes an
	 * address required before paying.
	 */
	int TAstate;// 状态位
	private int shortcutPay;// 快捷支付的标志位
	/**
	 * Static, so every instance and MyBroadCast share it; each initMoneyState call overwrites it.
	 * 1 means there is no order yet and submit creates one through shortcutOrder.
	 */
	public static int payMode = 2;
	private RelativeLayout shaopiao_layout;
	int selectedIndex = 0;
	TextView noteView;
	private RelativeLayout noteLayout;

	/**
	 * On a fresh start values come from the intent; after recreation they come from the bundle
	 * written by onSaveInstanceState under the same keys. Missing numbers read as 0 and missing
	 * strings as null.
	 */
	private void initMoneyState(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (savedInstanceState == null) {// 判断是否销毁重建
			orderid = intent.getLongExtra("orderid", 0);
			shortcutPay = intent.getIntExtra("shortcutpay", 0);
			shopid = intent.getLongExtra("shopid", 0);
			TAstate = intent.getIntExtra("TAstate", 0);
			oldPrice = intent.getDoubleExtra("oldPrice", 0.0);
			shop_name = intent.getStringExtra("shop_name");
			shaoPiaoMoney = intent.getDoubleExtra("shaopiao", 0);
			orderPhone = intent.getStringExtra("shopPhone");
			balance = intent.getDoubleExtra("balance", 0);
			shaopiaos = intent.getIntArrayExtra("shaopiaos");
			payAmount = oldPrice;
			orderIndex = intent.getIntExtra("orderIndex", 0);
		} else {
			orderid = savedInstanceState.getLong("orderid", 0);
			shortcutPay = savedInstanceState.getInt("shortcutpay", 0);
			shopid = savedInstanceState.getLong("shopid");
			TAstate = savedInstanceState.getInt("TAstate");
			oldPrice = savedInstanceState.getDouble("oldPrice");
			shop_name = savedInstanceState.getString("shop_name");
			shaoPiaoMoney = savedInstanceState.getDouble("shaopiao");
			orderPhone = savedInstanceState.getString("shopPhone");
			balance = savedInstanceState.getDouble("balance");
			shaopiaos = savedInstanceState.getIntArray("shaopiaos");
			orderIndex = savedInstanceState.getInt("orderIndex");
		}
		// Example: shortcutPay 1 with orderid 0 gives payMode 1; shortcutPay 1 with orderid 42, or
		// shortcutPay 0, gives 2.
		if (shortcutPay == 1 && orderid == 0) {
			payMode = 1;
		} else {
			payMode = 2;
		}
	}

	double unusedAmount;
	CheckBox invoiceCheckBox;
	/**
	 * The fee currently included in payAmount; onActivityResult takes it out before adding a new
	 * one, so only one fee is ever counted.
	 */
	double deliveryFee = 0;
	EditText balanceEdit;// 钱包输入栏
	TextView shaoPiaoDiscountView;
	CheckBox shaoPiaoCheckBox;
	CheckBox balanceCheckBox;
	EditText priceEdit;
	CheckBox wxPayCheckBox;
	CheckBox alipayCheckBox;
	String unusedText;
	TextView unusedView;
	TextView payAmountView;
	TextView totalView;

	/**
	 * Switches the coupon and wallet controls as a group and sets shaoPiaoEnabled, which onClick
	 * checks before opening coupon selection. Disabling swaps only the background; enabling also
	 * restores the checkbox button drawable.
	 */
	final void setInputEnabled(boolean enabled) {
		balanceCheckBox.setClickable(enabled);
		shaoPiaoCheckBox.setClickable(enabled);
		shaoPiaoEnabled = enabled;
		balanceEdit.setFocusable(enabled);// 设置EditText是否可以编辑
		balanceEdit.setFocusableInTouchMode(enabled);// 设置EditText是否可以获取焦点
		if (enabled) {
			balanceCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_coupon_bg));
			shaoPiaoCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_coupon_bg));
			balanceCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_selector_item));
			shaoPiaoCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_selector_item));
		} else {
			balanceCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_coupon_disabled_bg));
			shaoPiaoCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_coupon_disabled_bg));
		}
	}

	Address address;
	List<Long> deliveryTimes;

	/**
	 * Does nothing for non-delivery orders; otherwise the address request and the server-time
	 * request run in parallel, and their handlers fill the delivery data.
	 */
	private void loadDeliveryInfo() {
		if (TAstate > 0) {// 如果是配送
			deliveryTimes = new ArrayList<Long>();
			// The seeded 0L lets deliveryTimes.get(deliveryTimeIndex) with the default index 0
			// work before the time response arrives.
			deliveryTimes.add(0L);
			RequestParams params = HttpParamsUtils.getRequest(this);
			params.add("shopid", "" + shopid);
			new HttpUtils_2(this).get(this, ApiConfig.baseUrl + "/orders/getTAaddress.in", HttpParamsUtils.getHeader(this), params,
					new AddressListHandler(this));
			new HttpUtils_2(this).get(this, ApiConfig.baseUrl + "/system/getSystemTime", null, null,
					new DeliveryTimeHandler(this));
		}
	}

	// 两个支付方式互斥选中
	final void updateAlipayCheck(boolean ischecked) {
		// Checking this option clears alipayCheckBox. Unchecking it while alipayCheckBox is also
		// unchecked turns wxPayCheckBox back on, so one of the two always stays selected.
		if (ischecked) {
			alipayCheckBox.setChecked(false);
		} else {
			if (!alipayCheckBox.isChecked()) {
				wxPayCheckBox.setChecked(true);
			}
		}
	}

	// 两个支付方式互斥选中
	final void updateWxCheck(boolean ischecked) {
		// Mirror of updateAlipayCheck with the two checkboxes swapped.
		if (ischecked) {
			wxPayCheckBox.setChecked(false);
		} else {
			if (!wxPayCheckBox.isChecked()) {
				alipayCheckBox.setChecked(true);
			}
		}
	}

	ListHelperAdapter<ShopOrderDetail> mAdapter;

	private void setupAdapter() {
		mAdapter = new OrderDetailAdapter(this, this, R.layout.item_order_details);
		goodsListView.setAdapter(mAdapter);
	}

	/**
	 * Runs only for an existing order. It uses plain RequestParams and getHeaderNoIn, not the
	 * getRequest/getHeader pair the other calls use.
	 */
	private void loadOrderDetail() {
		if (orderid != 0) {
			HttpUtils_2 utils = new HttpUtils_2(this);
			RequestParams params = new RequestParams();
			params.add("orderid", "" + orderid);
			utils.get(this, "http://203.0.113.10:8020/app/order/getOrderPdInfo", HttpParamsUtils.getHeaderNoIn(this), params,
					new ShopOrderDetailHandler(this));
		}
	}

	/**
	 * Runs after refreshPriceViews, so the setChecked calls made there fire none of these
	 * listeners.
	 */
	private void bindListeners() {
		shaopiao_layout.setOnClickListener(this);
		balanceEdit.setOnKeyListener(enterKeyListener);
		balanceCheckBox.setOnCheckedChangeListener(new BalanceToggleListener(this));
		invoiceCheckBox.setOnCheckedChangeListener(new DeductToggleListener(this));
		shaoPiaoCheckBox.setOnCheckedChangeListener(new CouponCheckListener(this));
		alipayLayout.setOnClickListener(new FirstToggleClickListener(this));
		wxPayLayout.setOnClickListener(new SecondToggleClickListener(this));
		wxPayCheckBox.setOnCheckedChangeListener(new OptionCheckListener(this));
		alipayCheckBox.setOnCheckedChangeListener(new SecondOptionCheckListener(this));
		// Called after its listener is attached, so SecondOptionCheckListener reacts to this
		// default choice.
		alipayCheckBox.setChecked(true);
		priceEdit.addTextChangedListener(new AmountTextWatcher(this));
		noteEdit.addTextChangedListener(new ScoreTextWatcher(this));
		balanceEdit.addTextChangedListener(new BalanceTextWatcher(this));
		// 提交按钮
		commit.setOnClickListener(this);
	}

	final void refreshTotals() {
		// Rebuilds the amount from scratch, unlike the incremental updates elsewhere. Example:
		// oldPrice 50, balance 10, shaoPiaoMoney 5, deliveryFee 3 gives payAmount 38.00, and the
		// discount total shows 15.00.
		payAmount = oldPrice - balance - shaoPiaoMoney + deliveryFee;
		totalView.setText("￥" + String.format("%.2f", shaoPiaoMoney + balance));
		payAmountView.setText("￥" + String.format("%.2f", payAmount));
	}

	@SuppressWarnings("deprecation")
	private void refreshPriceViews() {
		if (payMode == 1) {// 闪购
			resetBalance();
			setInputEnabled(false);
		} else {
			priceEdit.setFocusable(false);// 设置EditText不可以编辑，
			priceEdit.setFocusableInTouchMode(false);// 设置EditText不可编辑并且无法获取焦点了
			priceEdit.setText(oldPrice + "");
		}
		// The wallet field ends up non-editable in both branches; only the checkbox state and text
		// differ.
		if (balance > 0) {
			balanceCheckBox.setChecked(true);
			balanceEdit.setText("" + balance);
			payAmount -= balance;
			balanceEdit.setFocusable(false);// 设置EditText不可以编辑，
			balanceEdit.setFocusableInTouchMode(false);// 设置EditText不可编辑并且无法获取焦点了
		} else {
			balanceEdit.setFocusable(false);// 设置EditText不可以编辑，
			balanceEdit.setFocusableInTouchMode(false);// 设置EditText不可编辑并且无法获取焦点了
		}
		// The coupon amount is subtracted only when coupon ids exist.
		if (shaopiaos != null && shaopiaos.length > 0) {
			shaoPiaoCheckBox.setChecked(true);
			shaoPiaoDiscountView.setText("-￥" + String.format("%.2f", shaoPiaoMoney));
			payAmount -= shaoPiaoMoney;
		} else {
			shaoPiaoDiscountView.setText("-￥" + String.format("%.2f", 0d));
		}
		payAmountView.setText("￥" + String.format("%.2f", payAmount));
		totalView.setText("￥" + String.format("%.2f", shaoPiaoMoney + balance));
		// 烧铺txt
		shopLabelView.setText("烧铺：" + shop_name);
	}

	private MyListView goodsListView;
	private LinearLayout wxPayLayout;
	private LinearLayout alipayLayout;

	int orderIndex;
	private MyBroadCast broadCast;

	/**
	 * Paired with unregisterReceiver in onDestroy; both actions go to the same MyBroadCast
	 * instance.
	 */
	void registerPayReceiver() {
		broadCast = new MyBroadCast(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("paycheck");
		filter.addAction("wxpay");
		registerReceiver(broadCast, filter);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("onRestoreInstanceState进入到了这个方法");
		if (savedInstanceState != null) {// 判断是否销毁重建
			orderid = savedInstanceState.getLong("orderid", 0);
			shortcutPay = savedInstanceState.getInt("shortcutpay", 0);
			shopid = savedInstanceState.getLong("shopid");
			TAstate = savedInstanceState.getInt("TAstate");
			oldPrice = savedInstanceState.getDouble("oldPrice");
			shop_name = savedInstanceState.getString("shop_name");
			shaoPiaoMoney = savedInstanceState.getDouble("shaopiao");
			orderPhone = savedInstanceState.getString("shopPhone");
			balance = savedInstanceState.getDouble("balance");
			shaopiaos = savedInstanceState.getIntArray("shaopiaos");
			orderIndex = savedInstanceState.getInt("orderIndex");
		}
	}

	/**
	 * 保存一些必要的数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys must match the ones read in initMoneyState and onRestoreInstanceState.
		// payAmount, deliveryFee, address and drinksmoney are not saved.
		System.out.println("saveinstanc进入到了这个方法");
		outState.putLong("orderid", orderid);
		outState.putInt("shortcutpay", shortcutPay);
		outState.putLong("shopid", shopid);
		outState.putInt("TAstate", TAstate);
		outState.putDouble("oldPrice", oldPrice);
		outState.putString("shop_name", shop_name);
		outState.putDouble("shaopiao", shaoPiaoMoney);
		outState.putString("shopPhone", orderPhone);
		outState.putDouble("balance", balance);
		outState.putIntArray("shaopiaos", shaopiaos);
		outState.putInt("orderIndex", orderIndex);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Opens MyOrderDetailActivityPaid with only the order id.
	 */
	final void openPaidPage() {
		Intent intent = new Intent(MyOrderDetailActivity.this, MyOrderDetailActivityPaid.class);
		intent.putExtra("orderid", orderid);
		startActivity(intent);
	}

	private boolean shaoPiaoEnabled = true;// 设置优惠卷是否可用

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.shaopiao_layout:
			if (shaoPiaoEnabled) {
				// The coupon ceiling passed as "num" is oldPrice minus drinksmoney, e.g. 40 - 10 =
				// 30. onActivityResult picks up the reply by resultCode 100, not by this request
				// code.
				if (drinksmoney < oldPrice) {
					intent = new Intent(this, My_SlelectShaoPiaoActivity.class);
					intent.putExtra("num", oldPrice - drinksmoney);
					intent.putExtra("shopid", shopid);
					startActivityForResult(intent, 100);
				} else {
					Toast.makeText(this, "不可抵扣金额大于了原价", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "金额不能为零", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_commitdindan:
			// Nothing is submitted unless the price is positive.
			if (oldPrice > 0) {
				// A shortcut payment without an order creates it here through shortcutOrder. A
				// shortcut payment with an order, and every normal order, goes to submitPayment.
				if (shortcutPay == 1) {
					if (payMode == 1) {
						Dialog createLoadingDialog = DialogUtil.createLoadingDialog(this);
						createLoadingDialog.show();
						HttpUtils_2 h = new HttpUtils_2(this);
						RequestParams params = HttpParamsUtils.getRequest(this);
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("shopid", shopid);
						jsonObject.put("price", oldPrice);
						if (shaopiaos != null && shaopiaos.length > 0) {
							JSONArray array = new JSONArray();
							for (int i = 0; i < shaopiaos.length; i++) {
								array.add(shaopiaos[i]);
							}
							jsonObject.put("shaopiaos", array);
						} else {
							JSONArray array = new JSONArray();
							array.add(0);
							jsonObject.put("shaopiaos", array);
						}
						jsonObject.put("balance", balance);
						// Recipient nickname and phone come from the "Users" preferences and
						// default to empty strings.
						SharedPreferences pres = getSharedPreferences("Users", Context.MODE_PRIVATE);
						jsonObject.put("rname", pres.getString("nickname", ""));// 用户昵称
						// 用户手机号码
						jsonObject.put("rmobile", pres.getString("usersphone", ""));
						jsonObject.put("drinksMoney", drinksmoney);
						params.add("info", jsonObject.toJSONString());// 下单的数据
						// The shown loading dialog goes to CreateOrderHandler together with the
						// activity.
						h.get(MyOrderDetailActivity.this, ApiConfig.baseUrl + "/orders/shortcutOrder.in",
								HttpParamsUtils.getHeader(this), params, new CreateOrderHandler(this,
										createLoadingDialog));
					} else {
						submitPayment();
					}
				} else {
					submitPayment();
				}
			} else {
				Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_publictop_right:
			cancelOrder();
			break;
		}
	}

	/**
	 * Shows a loading dialog and passes it to CancelOrderHandler with the order id.
	 */
	private void cancelOrder() {
		Dialog loadingDialog = DialogUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpUtils_2 utils = new HttpUtils_2(MyOrderDetailActivity.this);
		RequestParams params = HttpParamsUtils.getRequest(MyOrderDetailActivity.this);
		params.add("orderid", orderid + "");
		utils.get(this, "http://203.0.113.10:8020/app/order/cancel.in", HttpParamsUtils
				.getHeader(MyOrderDetailActivity.this), params, new CancelOrderHandler(this, loadingDialog));
	}

	/**
	 * Runs for every order type, including payMode 1, where the wallet controls are locked.
	 */
	private void loadUsableBalance() {
		RequestParams requestParams = HttpParamsUtils.getRequest(this);
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		requestParams.add("shopid", shopid + "");
		httpUtils.get(this, "http://203.0.113.10:8020/app/pocket/getShopUsableMoeny.in", HttpParamsUtils
				.getHeader(this), requestParams, new BalanceHandler(this));
	}

	private void updateShopNameView() {
		// shortcutPay 0 hides the shop-name row. Otherwise the name is shown, and the payment-type
		// row and the goods list are hidden.
		if (shortcutPay == 0) {
			shopNameView.setVisibility(View.GONE);
			shopNameLayout.setVisibility(View.GONE);
		} else {
			shopNameView.setText(shop_name);
			payTypeLayout.setVisibility(View.GONE);
			goodsListView.setVisibility(View.GONE);
		}
	}

	/**
	 * The info JSON is built in full before the address check. With delivery set but no address,
	 * the toast appears, the dialog is never shown and nothing is sent.
	 */
	private void submitAdvancePay() {
		Dialog dialog = DialogUtil.createLoadingDialog(this);
		HttpUtils_2 h = new HttpUtils_2(this);
		RequestParams params = HttpParamsUtils.getRequest(this);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("orderid", orderid + "");
		jsonObject.put("balance", balance + "");
		if (TAstate > 0 && address != null) {

			jsonObject.put("userAddressId", address.getId());
			// deliveryTimes exists here, because loadDeliveryInfo creates it whenever TAstate > 0.
			jsonObject.put("deliveryTime", deliveryTimes.get(deliveryTimeIndex));
			// The note placeholder text counts as no description and is sent as an empty string.
			if (noteView.getText().toString().equals("点我添加备注")) {
				jsonObject.put("description", "");
			} else {
				jsonObject.put("description", noteView.getText().toString());
			}
		}
		if (shaopiaos != null && shaopiaos.length > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < shaopiaos.length; i++) {
				array.add(shaopiaos[i]);
			}
			// This endpoint takes the key "shaoPiaos"; the prepay call below uses "shaopiaos".
			jsonObject.put("shaoPiaos", array);
		} else {
			JSONArray array = new JSONArray();
			array.add(0);
			jsonObject.put("shaoPiaos", array);
		}
		jsonObject.put("drinksMoney", drinksmoney);
		params.add("info", jsonObject.toJSONString());
		if (TAstate > 0 && address == null) {
			Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
		} else {
			dialog.show();
			h.get(this, ApiConfig.baseUrl + "/orders/advance.in", HttpParamsUtils.getHeader(this), params,
					new AlipayPrepayHandler(this, dialog));
		}
	}

	/**
	 * Same payload and address guard as submitAdvancePay, except the coupon key is lowercase and
	 * the coupons come before the delivery fields.
	 */
	private void submitWeixinPrepay() {
		Dialog dialog = DialogUtil.createLoadingDialog(this);
		HttpUtils_2 h = new HttpUtils_2(this);
		RequestParams params = HttpParamsUtils.getRequest(this);
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("orderid", orderid + "");
		jsonObject.put("balance", balance + "");
		if (shaopiaos != null && shaopiaos.length > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < shaopiaos.length; i++) {
				array.add(shaopiaos[i]);
			}
			jsonObject.put("shaopiaos", array);
		} else {
			JSONArray array = new JSONArray();
			array.add(0);
			jsonObject.put("shaopiaos", array);
		}
		if (TAstate > 0 && address != null) {

			jsonObject.put("userAddressId", address.getId());
			jsonObject.put("deliveryTime", deliveryTimes.get(deliveryTimeIndex));
			if (noteView.getText().toString().equals("点我添加备注")) {
				jsonObject.put("description", "");
			} else {
				jsonObject.put("description", noteView.getText().toString());
			}
		}
		jsonObject.put("drinksMoney", drinksmoney);
		params.add("info", jsonObject.toJSONString());
		if (TAstate > 0 && address == null) {
			Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
		} else {
			dialog.show();
			h.get(this, ApiConfig.baseUrl + "/order/weixinPrepay.in", HttpParamsUtils.getHeader(this), params,
					new WechatPayHandler(this, dialog));
		}
	}

	/**
	 * payAmount is compared exactly to zero. Any other value, negative included, goes to the
	 * prepay path chosen by alipayCheckBox.
	 */
	final void submitPayment() {
		if (payAmount == 0.00) {
			submitZeroPay();
		} else if (alipayCheckBox.isChecked()) {
			submitAdvancePay();
		} else {
			submitWeixinPrepay();
		}
	}

	/**
	 * Sends flat form fields instead of an "info" JSON string; the coupon array is still
	 * serialised as JSON text.
	 */
	private void submitZeroPay() {
		Dialog dialog = DialogUtil.createLoadingDialog(this);
		RequestParams params = HttpParamsUtils.getRequest(this);
		if (shaopiaos != null && shaopiaos.length > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < shaopiaos.length; i++) {
				array.add(shaopiaos[i]);
			}
			params.add("shaopiaos", array.toJSONString());
		} else {
			JSONArray array = new JSONArray();
			array.add(0);
			params.add("shaopiaos", array.toJSONString());
		}
		if (TAstate > 0 && address != null) {
			params.put("userAddressId", address.getId());
			params.put("deliveryTime", deliveryTimes.get(deliveryTimeIndex));
			if (noteView.getText().toString().equals("点我添加备注")) {
				params.put("description", "");
			} else {
				params.put("description", noteView.getText().toString());
			}
		}
		params.put("drinksMoney", drinksmoney);
		// The wallet amount is formatted to two decimals, e.g. 12.5 is sent as "12.50".
		params.add("balance", String.format("%.2f", balance));
		params.add("orderid", orderid + "");
		if (TAstate > 0 && address == null) {
			Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
		} else {
			HttpUtils_2 httpUtils = new HttpUtils_2(this);
			dialog.show();
			httpUtils.get(this, "http://203.0.113.10:8020/app/order/zeroPay.in", HttpParamsUtils.getHeader(this), params,
					new PayResultHandler(this, dialog));
		}
	}

	/**
	 * Leaves a zero-length coupon array, which submit paths then send as [0]. payAmount and the
	 * discount views are left unchanged; refreshTotals recomputes from the cleared values.
	 */
	final void resetBalance() {
		balance = 0;
		shaoPiaoMoney = 0;
		shaopiaos = new int[] {};
		balanceEdit.setText("");
	}

	RelativeLayout discountLayout;
	TextView deliveryFeeView;
	private RelativeLayout payTypeLayout;
	private View divider;

	EditText noteEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_my_indent_detail_pager);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		initMoneyState(savedInstanceState);
		mUsersPreferences = getSharedPreferences("Users", Context.MODE_PRIVATE);// 用户信息的缓存
		bindViews();
		loadDeliveryInfo();
		refreshPriceViews();
		updateShopNameView();
		bindListeners();
		mAcitonBar = new NewAcitonBar(this, "订单详情");
		mAcitonBar.setLeftDefaultOnClickListener();
		if (orderid != 0) {
			mAcitonBar.setRightText("取消订单");
			mAcitonBar.getTv_publictop_right().setOnClickListener(this);
		}
		loadUsableBalance();
		setupAdapter();
		loadOrderDetail();
		registerPayReceiver();
	}

	/* 绑定View资源 */
	private void bindViews() {
		commit = (Button) findViewById(R.id.tv_commitdindan);
		invoiceCheckBox = (CheckBox) findViewById(R.id.remind_other_doucment);
		shopNameView = (TextView) findViewById(R.id.tv_shopname);
		shopNameLayout = (LinearLayout) findViewById(R.id.shopname_layout);
		shaoPiaoDiscountView = (TextView) findViewById(R.id.jine);
		unusedView = (TextView) findViewById(R.id.text_benci_yue_yong_jine);
		payAmountView = (TextView) findViewById(R.id.text_yingfu_yuanjia_jine);
		totalView = (TextView) findViewById(R.id.text_jine_heji_qian);
		balanceEdit = (EditText) findViewById(R.id.edit_ye_money);
		shaopiao_layout = (RelativeLayout) findViewById(R.id.shaopiao_layout);
		shaoPiaoCheckBox = (CheckBox) findViewById(R.id.shaopiao_button);
		balanceCheckBox = (CheckBox) findViewById(R.id.use_yue);
		shopLabelView = (TextView) findViewById(R.id.tv_shopname);
		goodsListView = (MyListView) findViewById(R.id.id_listview_order);
		wxPayLayout = (LinearLayout) findViewById(R.id.weixinzhufu_layout);
		alipayCheckBox = (CheckBox) findViewById(R.id.weixinzhufu_chenkbox);
		wxPayCheckBox = (CheckBox) findViewById(R.id.alipay_checkbox);
		alipayLayout = (LinearLayout) findViewById(R.id.linearlayout_alipay);
		payTypeLayout = (RelativeLayout) findViewById(R.id.Rlayout_weixindianfu_checkbox);
		priceEdit = (EditText) findViewById(R.id.edit_dingdan_money);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		receiverNameView = (TextView) findViewById(R.id.name_tel_tv);
		receiverPhoneView = (TextView) findViewById(R.id.tel_tv);
		receiverAddressView = (TextView) findViewById(R.id.userphoneadress_id);
		defaultTagView = (TextView) findViewById(R.id.move_defalub);
		discountLayout = (RelativeLayout) findViewById(R.id.rrelativelayout_button);
		deliveryFeeView = (TextView) findViewById(R.id.jine2);
		addressLayout.setOnClickListener(new ShippingAddressClickListener(this));
		deliveryLayout = (LinearLayout) findViewById(R.id.layout_delivery);
		deliveryTimeView = (TextView) findViewById(R.id.text_zhengchangshijian);
		deliveryTimeView.setOnClickListener(new DeliveryTimeClickListener(this));
		divider = findViewById(R.id.divider_jb);
		noteEdit = (EditText) findViewById(R.id.ed_beizhu);
		noteView = (TextView) findViewById(R.id.text_my_indent_dindan_beizhu);
		noteLayout = (RelativeLayout) findViewById(R.id.dindan_beizhu);
		noteLayout.setOnClickListener(new NoteClickListener(this));
		if (TAstate > 0) {
			deliveryLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
		} else {
			deliveryLayout.setVisibility(View.GONE);
		}
	}

	// 当选择烧票，钱包，备注等返回来的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With null data, every result is ignored. The coupon and note branches test resultCode
		// while the address branch tests requestCode, so one result can enter more than one
		// branch.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// 烧票的数据
			if (resultCode == 100) {
				shaoPiaoMoney = data.getDoubleExtra("shaopiaomoney", 0);
				shaopiaos = data.getIntArrayExtra("shaopiaos");
				// A returned coupon amount of 0 leaves payAmount and balance unchanged, but the
				// discount text still resets to 0.00.
				if (shaoPiaoMoney != 0) {
					shaoPiaoCheckBox.setChecked(true);
					// payAmount 0 means the wallet covered everything, so balance absorbs the
					// change: 50 - 12 = 38, and payAmount stays 0. Otherwise, e.g. 50 - 12 - 10 +
					// 3 = 31.
					if (payAmount == 0) {// 这个时候就表示选择了钱包的东西
						balance = oldPrice - shaoPiaoMoney;
					} else {
						payAmount = oldPrice - shaoPiaoMoney - balance + deliveryFee;
					}
				}
				shaoPiaoDiscountView.setText("-￥" + String.format("%.2f", shaoPiaoMoney));
				if (balance > 0) {
					balanceEdit.setText(String.format("%.2f", balance));
				}
				totalView.setText("￥" + String.format("%.2f", shaoPiaoMoney + balance));
				payAmountView.setText("￥" + String.format("%.2f", payAmount));
			}
			// 配送的数据
			if (requestCode == 101) {
				address = (Address) data.getSerializableExtra("myaddress");
				// This local shadows the field; the field keeps the previous fee until the swap
				// below.
				double deliveryFee = data.getDoubleExtra("money", 0);
				// An address state of 0 shows no default tag; any other value shows one.
				if (address.getState() == 0) {
					defaultTagView.setText("");
				} else {
					defaultTagView.setText("[默认]");
				}

				// Replaces the old fee instead of adding to it: payAmount 40 with old fee 3 and
				// new fee 5 becomes 42.
				payAmount -= this.deliveryFee;
				this.deliveryFee = deliveryFee;
				payAmount += deliveryFee;// 订单价格+配送费
				payAmountView.setText("￥" + String.format("%.2f", payAmount));
				totalView.setText("￥" + String.format("%.2f", shaoPiaoMoney + balance));
				deliveryFeeView.setText("￥" + Utils.formatDoubleToTwo(deliveryFee));
				receiverNameView.setText(address.getName());
				receiverPhoneView.setText(address.getPhone());
				receiverAddressView.setText(address.getCity() + address.getRegions() + address.getAddress());
			}
			// 备注的数据
			if (resultCode == 200) {
				String contentStr = data.getStringExtra("note");
				// A null or empty note restores the grey placeholder, which the submit methods
				// send as an empty description.
				if (contentStr != null && !"".equals(contentStr)) {
					noteView.setText(contentStr);
					noteView.setTextColor(Color.parseColor("#e73828"));
				} else {
					noteView.setText("点我添加备注");
					noteView.setTextColor(Color.parseColor("#999999"));
				}
			}
		}
	}

	private LinearLayout deliveryLayout;
	TextView receiverNameView;
	TextView receiverPhoneView;
	TextView receiverAddressView;
	TextView defaultTagView;
	TextView deliveryTimeView;
	private TextView shopNameView;
	private LinearLayout shopNameLayout;
	private TextView shopLabelView;// 商品价格列表那个位置显示的名字，
	private LinearLayout addressLayout;
	int deliveryTimeIndex = 0;

	/**
	 * 钱包金额输入框的按键监听
	 */
	private View.OnKeyListener enterKeyListener = new EnterKeyListener(this);

	@Override
	protected void onResume() {
		// && binds tighter than ||, so this means payMode 1, or payMode 2 with no delivery and
		// shortcut pay. Each guide tip runs on a background thread only while its "Users"
		// preference flag is false.
		if (payMode == 1 || payMode == 2 && TAstate == 0 && shortcutPay == 1) {
			if (!mUsersPreferences.getBoolean("MY_INDENT_NOMONEYyindao", false)) {
				new Thread(new NoMoneyTipTask(this)).start();
			}
		} else {
			if (!mUsersPreferences.getBoolean("MY_INDENT_SHAOPIAOyindao", false)) {
				new Thread(new ShaoPiaoTipTask(this)).start();
			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerPayReceiver in onCreate, so the receiver stops getting broadcasts
		// once the activity is destroyed.
		unregisterReceiver(broadCast);
		super.onDestroy();
	}

	/**
	 * 广播的接受者
	 */
	static class MyBroadCast extends BroadcastReceiver { 
		//基类继承了Android的BroadcastReceiver
		@Override
		public void onReceive( Context c , Intent intent ) {
			// 当接收到广播后进行的动作
			if(intent.getAction().equals("paycheck")){
				// "paycheck" closes the screen only when the shared payMode is 1. Any other
				// action, which the filter limits to "wxpay", is treated as a successful payment.
				if (MyOrderDetailActivity.payMode == 1) {
					activity.finish();
				}
			}else{
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				HttpUtils_2 utils = new HttpUtils_2(activity);
				RequestParams params = new RequestParams();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("orderid", activity.orderid+"");
				jsonObject.put("balance", activity.balance+"");
				// Unlike the submit paths, an empty coupon list is sent here as an empty array,
				// not [0].
				if(activity.shaopiaos!=null&&activity.shaopiaos.length>0){
					JSONArray array = new JSONArray();
					for(int i=0; i<activity.shaopiaos.length; i++){
						array.add(activity.shaopiaos[i]);
					}
					jsonObject.put("shaoPiaos", array);
				}else{
					JSONArray array = new JSONArray();
					jsonObject.put("shaoPiaos", array);
				}
				params.add("info", jsonObject.toJSONString());
				// OrderStateHandler gets the receiver itself, not the activity.
				utils.get(activity, ApiConfig.baseUrl + "/order/weixinOrderQuery", HttpParamsUtils.getHeaderNoIn(activity), params, new OrderStateHandler(this));
				// finish only marks the activity to close, so starting the paid page right after
				// still works.
				activity.finish();
				activity.openPaidPage();
			}
		}
		

		/**
		 * A strong reference to the activity; it stays live until onDestroy unregisters the
		 * receiver.
		 */
		final MyOrderDetailActivity activity;

		MyBroadCast(MyOrderDetailActivity activity) {
			super();
			this.activity = activity;
		}
	}
}
