/*
 * Loads a shop's delivery settings from the server, shows them in three edit fields and four check
 * boxes, and sends the edited values back when the user saves. onCreate reads shopid, wires the
 * views in initView and then calls getTAInfo, whose callback fills the views; its setChecked calls
 * fire the same listeners a user tap would. The two delivery-mode boxes are kept mutually
 * exclusive, and the fee boxes only apply under cb_seletemy. The save branch of onClick validates
 * the form, builds an info JSON and closes the activity on success. Both requests share the dialog
 * field.
 */
package la.shaomai.android.activity.my.myshop.deliver;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

import org.apache.http.Header;

/**
 * 配送管理
 * @Package la.shaomai.android.activity.my.myshop.deliver
 */
public class DeliverAdminActivity extends MyBaseActivity implements android.view.View.OnClickListener
{

	/**
	 * These fields are filled from the loaded settings and read back on save; distance and start
	 * price are sent as the raw text typed.
	 */
	EditText et_start_price, et_deliver_distance, et_deliver_price;

	/**
	 * cb_seletemy and cb_deliver_select are the two delivery modes, kept exclusive by the
	 * listeners in initView; cb_free and cb_deliver_price are fee choices that are read only when
	 * cb_seletemy is checked.
	 */
	CheckBox cb_free, cb_deliver_price, cb_seletemy, cb_deliver_select;

	private HttpUtils_2 http = new HttpUtils_2(this);

	private NewAcitonBar actionbar;
	/**
	 * Set from the intent extra "shopid" (-1 when absent) or from saved state, and sent with both
	 * requests.
	 */
	private int shopid;

	/**
	 * Written only in the save branch of onClick; the loader uses its own local variable with the
	 * same name.
	 */
	private double deliverPrice;
	/**
	 * Each request replaces this with a new loading dialog and dismisses it in both of its
	 * callbacks.
	 */
	Dialog dialog;
	// 查询配送管理信息
	private void getTAInfo()
	{
		RequestParams params = HttpParamsUtils.getRequest(this);
		params.put("shopid", shopid);
		dialog = DialogUtil.createLoadingDialog(this);
		dialog.show();
		http.get(this, "http://203.0.113.10:8020/ShaoMai/shop/getTAInfo.in", HttpParamsUtils.getHeader(this), params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error)
			{
				dialog.dismiss();
				Toast.makeText(DeliverAdminActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body)
			{
				try
				{
					dialog.dismiss();
					// Response headers go to HeaderTokenUitl before the body is examined.
					HeaderTokenUitl.analysisheader(headers, DeliverAdminActivity.this);
					String boll = new String(body);

					// 判断是否登录
					Intent intent = EqalsLogin.boollogin(boll, DeliverAdminActivity.this);
					// When EqalsLogin returns an intent, that intent is started and the body is
					// not parsed further.
					if (intent != null)
					{
						startActivity(intent);
						return;
					}

					JSONObject json = JSONObject.parseObject(boll);
					String message = json.getString("message");
					// "-1" shows a failure toast and "1" fills the form; any other message leaves
					// the form unchanged without a toast.
					if ("-1".equals(message))
					{
						Toast.makeText(DeliverAdminActivity.this, "获取配送管理信息失败！", Toast.LENGTH_SHORT).show();
					}
					else if ("1".equals(message))
					{
						json = json.getJSONObject("data");
						// An empty data object leaves every view in its layout default state.
						if (!json.isEmpty())
						{
							Double distance = json.getDouble("distance");
							Double startPrice = json.getDouble("startMoney");
							Double deliverPrice = json.getDouble("money");

							// Example: distance 3.0 and startMoney 20.0 appear as the texts "3.0"
							// and "20.0".
							et_deliver_distance.setText(String.valueOf(distance));
							et_start_price.setText(String.valueOf(startPrice));

							// 商品配送和订单选择配送方式
							// 注意这个两个储存在一个deliveryState字段中，0是商品配送，1是订单选择配送
							if (json.getInteger("deliveryState") == 0)
							{
								// Checking this box fires its listener, which unchecks
								// cb_deliver_select and enables the fee controls. A positive money
								// such as 5.0 then checks cb_deliver_price and shows "5.0"; zero
								// checks cb_free.
								cb_seletemy.setChecked(true);
								if (deliverPrice > 0)
								{
									cb_deliver_price.setChecked(true);
									et_deliver_price.setText(String.valueOf(deliverPrice));
								}
								else
								{
									cb_free.setChecked(true);
								}

							}
							else
							{
								// Checking this box fires its listener, which unchecks cb_seletemy
								// and clears and disables the fee controls.
								cb_deliver_select.setChecked(true);

							}

						}

					}
				}
				catch (JSONException e)
				{
					// The loading dialog was already dismissed at the start of the try, so a
					// malformed body only adds this toast.
					Toast.makeText(DeliverAdminActivity.this, "数据异常！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * When the activity is recreated, shopid comes from saved state; otherwise it comes from the
	 * launch intent.
	 */
	private void initData(Bundle savedInstanceState)
	{
		if (savedInstanceState == null)
		{
			shopid = getIntent().getIntExtra("shopid", -1);
		}
		else
		{
			shopid = savedInstanceState.getInt("shopid");
		}
	}

	/**
	 * Must run before getTAInfo, because that request's callback writes into these views and
	 * relies on the listeners wired here.
	 */
	private void initView()
	{
		et_start_price = (EditText) findViewById(R.id.et_start_price);
		et_deliver_distance = (EditText) findViewById(R.id.et_deliver_distance);
		et_deliver_price = (EditText) findViewById(R.id.et_deliver_price);

		cb_free = (CheckBox) findViewById(R.id.cb_free);
		// The fee boxes are handled in onClick, which makes them act as a radio pair.
		cb_free.setOnClickListener(this);
		cb_deliver_price = (CheckBox) findViewById(R.id.cb_deliver_price);
		cb_deliver_price.setOnClickListener(this);

		cb_seletemy = (CheckBox) findViewById(R.id.cb_seletemy);
		cb_deliver_select = (CheckBox) findViewById(R.id.cb_deliver_select);

		cb_deliver_select.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Choosing order-time selection clears the fee choice and the price text, then
				// makes the fee boxes unclickable and the price field unfocusable.
				if (isChecked)
				{
					cb_seletemy.setChecked(false);
					cb_free.setClickable(false);
					cb_deliver_price.setClickable(false);
					et_deliver_price.setFocusable(false);
					et_deliver_price.setFocusableInTouchMode(false);
					cb_free.setChecked(false);
					cb_deliver_price.setChecked(false);
					et_deliver_price.setText("");

					// The disabled drawable shows that the fee boxes no longer respond to clicks.
					cb_free.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_login_cb_select_disable));
					cb_deliver_price.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_login_cb_select_disable));

				}
				else
				{
					// 两种配送方式必须勾选一种，取消勾选时若另一个未勾选则重新勾选
					if (!cb_seletemy.isChecked())
					{
						cb_deliver_select.setChecked(true);
					}

				}
			}
		});

		cb_seletemy.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					// Order matters: unchecking cb_deliver_select fires its listener, which finds
					// this box already checked and so leaves it checked.
					cb_deliver_select.setChecked(false);
					// This re-enables the fee boxes and price editing but does not restore the fee
					// choice cleared earlier.
					cb_free.setClickable(true);
					cb_deliver_price.setClickable(true);
					et_deliver_price.setFocusable(true);
					et_deliver_price.setFocusableInTouchMode(true);

					cb_free.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_login_cb_select_able));
					cb_deliver_price.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_login_cb_select_able));
				}
				else
				{
					// A tap that unchecks this box while the other mode is off is undone here.
					// When cb_deliver_select's listener unchecks this box, that box is already
					// checked, so nothing is undone.
					if (!cb_deliver_select.isChecked())
					{
						cb_seletemy.setChecked(true);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cb_free:
				// A CheckBox toggles itself before onClick runs, so these calls force the tapped
				// box on and the other box off, even when the tapped box was already checked.
				cb_free.setChecked(true);
				cb_deliver_price.setChecked(false);
				break;

			case R.id.cb_deliver_price:
				cb_deliver_price.setChecked(true);
				cb_free.setChecked(false);
				break;

			case R.id.tv_publictop_right:// 保存
				String start_price = et_start_price.getText().toString();
				String deliver_distance = et_deliver_distance.getText().toString();

				// Only empty text is rejected here; both values are sent as typed, without numeric
				// parsing.
				if (start_price.equals("") || deliver_distance.equals(""))
				{
					Toast.makeText(this, "不能有空白哦", Toast.LENGTH_SHORT).show();
					return;
				}
				// 判断是否选中了一种配送方式
				if (!cb_seletemy.isChecked() && !cb_deliver_select.isChecked())
				{
					Toast.makeText(this, "请选择配送方式", Toast.LENGTH_SHORT).show();
					return;
				}
				// type is sent as deliveryState, using the values the loader reads: 1 when
				// cb_deliver_select is checked, else 0.
				int type = 1;
				if (!cb_deliver_select.isChecked())
				{
					type = 0;
				}

				// 判断是否输入配送金额
				String price_et = et_deliver_price.getText().toString();
				// Under order-time selection the price field was cleared, so this branch gives
				// 0.00 and money is sent as 0.0.
				if (price_et.equals(""))
				{
					deliverPrice = 0.00;
				}
				else
				{
					try
					{
						deliverPrice = Double.parseDouble(price_et);
					}
					catch (NumberFormatException e)
					{
						Toast.makeText(this, "配送金额格式不正确", Toast.LENGTH_SHORT).show();
						return;
					}

				}
				// 如果用户选择了商品配送
				if (cb_seletemy.isChecked())
				{
					// 判断选中了免费配送还是配送费用
					if (!cb_free.isChecked() && !cb_deliver_price.isChecked())
					{
						Toast.makeText(this, "请选择配送金额", Toast.LENGTH_SHORT).show();
						return;
					}
					// Example: with the fee box checked and "8" typed, money is sent as 8.0; with
					// cb_free checked it is 0.0, whatever the field holds.
					if (cb_deliver_price.isChecked())
					{
						if (!et_deliver_price.getText().toString().equals(""))
						{
							deliverPrice = Double.parseDouble(et_deliver_price.getText().toString());
						}
						else
						{
							Toast.makeText(this, "配送金额不能为空", Toast.LENGTH_SHORT).show();
							return;
						}

					}
					else
					{
						deliverPrice = 0.00;
					}
				}
				// distance and startMoney go into the info JSON as strings, money as a double and
				// deliveryState as an int; shopid is sent as a separate parameter.
				RequestParams params = HttpParamsUtils.getRequest(this);
				JSONObject json = new JSONObject();
				json.put("distance", deliver_distance);
				json.put("startMoney", start_price);
				json.put("money", deliverPrice);
				json.put("deliveryState", type);
				params.put("info", json.toString());
				params.put("shopid", shopid);
				dialog = DialogUtil.createLoadingDialog(this);
				dialog.show();
				http.get(this, "http://203.0.113.10:8020/ShaoMai/shop/saveTAInfo.su", HttpParamsUtils.getHeader(this), params, new AsyncHttpResponseHandler()
				{
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error)
					{
						dialog.dismiss();
						Toast.makeText(DeliverAdminActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body)
					{
						try
						{
							dialog.dismiss();
							HeaderTokenUitl.analysisheader(headers, DeliverAdminActivity.this);
							JSONObject json = JSONObject.parseObject(new String(body));
							String message = json.getString("message");
							// Unlike the loader, the login check here receives the message value
							// instead of the whole body.
							Intent intent = EqalsLogin.boollogin(message, DeliverAdminActivity.this);
							if (intent != null)
							{
								startActivity(intent);
							}
							else if ("-1".equals(message))
							{
								Toast.makeText(DeliverAdminActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();

							}
							else if ("1".equals(message))
							{
								// Only "1" closes the screen; messages other than "-1" and "1"
								// give no feedback.
								Toast.makeText(DeliverAdminActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
						catch (JSONException e)
						{
							Toast.makeText(DeliverAdminActivity.this, "数据异常！", Toast.LENGTH_SHORT).show();
						}

					}
				});
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_deliver_admin);

		// 初始化头部
		actionbar = new NewAcitonBar(this, "配送管理", "取消", "保存");
		actionbar.setLeftDrawableInvisible();
		actionbar.setLeftDefaultOnClickListener();
		actionbar.setRightTextOnClickListener(this);

		// shopid must be set before getTAInfo sends it, and initView must run before the load
		// callback fills the views.
		initData(savedInstanceState);

		initView();

		getTAInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Stores shopid so that a recreated activity loads the same shop.
		outState.putInt("shopid", shopid);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			// This reapplies the same shopid that initData already read from this bundle in
			// onCreate.
			shopid = savedInstanceState.getInt("shopid");
		}
	}
}
