/*
 * Shows one shop's goods as a category list on the left and a paged product grid on the right. The
 * user picks quantities there, then either places an order directly or merges the picks into a
 * cart kept in a local file. The shared map check, keyed by product id, holds every product whose
 * quantity has been touched. The grid, the popup list, the broadcast receiver and onActivityResult
 * all edit or replace check, then recompute the count and total labels from it. The PdList objects
 * in map cache loaded pages and page numbers per category, and fengleicheckid picks which one the
 * grid shows.
 */
package la.shaomai.android.activity.my.myshop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.login.My_LoginActivity;
import la.shaomai.android.activity.my.ShopingCartActivity;
import la.shaomai.android.activity.my.indent.MyOrderDetailActivity;
import la.shaomai.android.activity.my.myshop.bean.Commodity;
import la.shaomai.android.activity.my.myshop.bean.PdFenglei;
import la.shaomai.android.activity.my.myshop.bean.PdList;
import la.shaomai.android.activity.my.myshop.commodity.CommodityDetalsActivity;
import la.shaomai.android.activity.my.myshop.commodity.bean.SerializableMap;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.myshop.bean.SpTag;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.CommodityPopup;

/**
 * 商品列表
 */
public class My_Commodity_Activity extends MyBaseActivity {

	/**
	 * Product grid with only pull-up refreshing enabled; each pull-up asks initPdData for the next
	 * page of the selected category.
	 */
	PullToRefreshGridView gr_CommodView;
	private LinearLayout gouwuche;

	private TextView rl_gouwuche;
	/**
	 * Adapter for the product grid, cleared and refilled from the PdList of the selected category.
	 */
	ListHelperAdapter<Commodity> mGridAdapter;
	/**
	 * Adapter for the left category list; only the row whose id equals fengleicheckid draws its
	 * marker line.
	 */
	ListHelperAdapter<PdFenglei> mAdapter;

	/** 品类分组 */
	private List<PdFenglei> mDatas;
	private ListView mCategories;

	/**
	 * Sent with every product, tag and order request, and used to find this shop's entry in the
	 * cart file.
	 */
	int shopid;// 开店用户的id

	/**
	 * One PdList per category id, created in getFengleiData, holding the loaded products and the
	 * current page for pull-up paging.
	 */
	Map<Integer, PdList> map = new HashMap<Integer, PdList>();
	/**
	 * Selected category id; -1 and -2 are the two fixed entries added by getFengleiData, and
	 * initPdData requests whatever id is held here.
	 */
	int fengleicheckid;// 用来选中左边listview的值，并且刷新

	/**
	 * JSON array text of categories, each with typeName and id, taken from the intent or saved
	 * state and parsed in getFengleiData.
	 */
	String TypeJsonArr;

	/**
	 * Actions handled by MyBroadcastReceiver: CLEARDATA zeroes every quantity, and UPDATA merges
	 * one changed Commodity into check.
	 */
	public static final String CLEARDATA = "cleardata";
	public static String UPDATA = "upcommodity";
	NewAcitonBar actionbar;

	/**
	 * Entries stay in check at count 0 after a decrement or a clear, so every sum and filter looks
	 * at getCount rather than at presence.
	 */
	HashMap<Integer, Commodity> check = new HashMap<Integer, Commodity>();// 适配器跟+-键时的数据

	String telephone;// 开店用户的电话号码
	private TextView tv_lijizhifu;
	TextView tv_countmoney;
	TextView tv_count;

	/**
	 * A positive value turns on minimum-amount mode: the cart button is hidden, the pay button
	 * waits for startMoney, and orders carry TAstate 1.
	 */
	int TAid;
	/**
	 * Minimum order total, compared by IsPay only when TAid is positive.
	 */
	double startMoney;
	
	Toast toast;
	
	// 商品TAG
	static List<SpTag> listtag;

	String shopName;

	/**
	 * Screen resolution from Utils, read as wh[0] for the width when sizing grid cells and the
	 * popup; assigned at the end of onCreate.
	 */
	int[] wh;

	// 商品tag
	public static List<SpTag> getList() {
		return listtag;
	}

	/**
	 * Order total kept across handlers; reset to 0 after an order, a cart save or a clear, and
	 * sent as oldPrice with a new order.
	 */
	double money = 0;

	/**
	 * Updates the pay button against the minimum total and does nothing unless TAid is positive.
	 * At or above startMoney the button becomes clickable. Below it, a whole startMoney
	 * (startMoney % 1 == 0) is shown itself; otherwise the shortfall is shown. Example: startMoney
	 * 20 with total 15 shows 20, while startMoney 20.5 with total 15 shows the difference 5.5.
	 */
	final void IsPay(double total) {
		if (TAid > 0) {
			if (total >= startMoney) {
				tv_lijizhifu.setText("立即支付");
				tv_lijizhifu.setClickable(true);
				// 设置背景
				tv_lijizhifu.setBackgroundDrawable(getResources().getDrawable(R.drawable.fahuitv_bg));
				// 设置padding值
				tv_lijizhifu.setPadding(0, 0, 0, 0);
			} else {
				double difference = startMoney - total;
				if (startMoney % 1 == 0) {
					tv_lijizhifu.setText("满" + ((int) startMoney) + "元起送");
				} else {
					tv_lijizhifu.setText("差" + Utils.formatDoubleToTwo(difference) + "元起送");
				}
				tv_lijizhifu.setClickable(false);
				// 设置背景
				tv_lijizhifu.setBackgroundDrawable(getResources().getDrawable(R.drawable.hautv_bg));
				// 设置padding值
				tv_lijizhifu.setPadding(0, 0, 0, 0);
			}
		}

	}

	/**
	 * Fetches the shop's tag groups into the static listtag, which the tag popup, the popup list
	 * and the cart file builder read. listtag stays unchanged when the message is not "1" or the
	 * list is empty.
	 */
	private void initTag() {
		HttpUtils_2 http = new HttpUtils_2(this);
		RequestParams params = new RequestParams();
		params.add("shopid", shopid + "");
		String host = "http://203.0.113.10:8020/shop/pdTag/getPdTag";
		http.get(this, host, HttpParamsUtils.getHeaderNoIn(this), params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				System.out.println(0);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String response = new String(arg2);
				// 解析商品标签
				JSONObject jsonobj = JSONObject.parseObject(response);
				if (jsonobj.getString("message").equals("1")) {
					JSONArray jsonarr = jsonobj.getJSONArray("list");
					if (jsonarr != null && jsonarr.size() > 0) {
						listtag = JSONObject.parseArray(jsonobj.getJSONArray("list").toString(), SpTag.class);
					}
				}
			}
		});
	}

	private void initView() {
		tv_countmoney = (TextView) findViewById(R.id.tv_countmoney);
		tv_count = (TextView) findViewById(R.id.tv_count);
		// Both labels start at zero and are rewritten from check after each quantity change.
		tv_count.setText("0");
		tv_countmoney.setText("￥0.00");

		gr_CommodView = (PullToRefreshGridView) findViewById(R.id.gridView);
		gr_CommodView.setMode(Mode.PULL_UP_TO_REFRESH);

		gouwuche = (LinearLayout) findViewById(R.id.gouwuche);
		// Sums the counts over check, also adding each line total to the field money, and opens
		// the picked-items popup only when that sum is above zero.
		gouwuche.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int number = 0;
				for (int id : check.keySet()) {
					number += check.get(id).getCount();
					money += check.get(id).getPrice() * check.get(id).getCount();
				}
				if (number > 0) {
					showPopWin();
				} else {
					Toast.makeText(My_Commodity_Activity.this, "请先添加商品再下单", Toast.LENGTH_SHORT).show();
				}
			}
		});
		actionbar = new NewAcitonBar(this, "商品列表");
		actionbar.setLeftDefaultOnClickListener();
		mCategories = (ListView) findViewById(R.id.mCategories);

		// Picking a category clears the grid and refills it from that category's cached list. The
		// server is asked only when the cached list is empty. An id with no map entry leaves the
		// grid empty.
		mCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				fengleicheckid = mAdapter.getItem(arg2).getId();

				mAdapter.notifyDataSetChanged();

				// 每次点击刷新界面数据
				mGridAdapter.clear();
				if (map.get(fengleicheckid) != null) {
					if (map.get(fengleicheckid).getPdlist() != null && map.get(fengleicheckid).getPdlist().size() > 0) {
						mGridAdapter.addAll(map.get(fengleicheckid).getPdlist());
					} else {
						initPdData();
					}
				}
			}
		});

		mAdapter = new ListHelperAdapter<PdFenglei>(this, R.layout.item_category) {

			@Override
			protected void convert(AdapterHelper helper, PdFenglei item) {
				helper.setText(R.id.mTxtCategory, item.getTypename());

				if (item.getId() == fengleicheckid) {
					helper.getView(R.id.mTxtVLine).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.mTxtVLine).setVisibility(View.GONE);

				}

			}
		};

		gr_CommodView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(gr_CommodView, My_Commodity_Activity.this, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(gr_CommodView, My_Commodity_Activity.this, true);

				// The page advances only when the category already holds items, so the first pull
				// on an empty category asks for the current page again. initPdData undoes the step
				// on failure or on an empty reply.
				if (map.get(fengleicheckid).getPdlist() != null && map.get(fengleicheckid).getPdlist().size() > 0) {
					map.get(fengleicheckid).setPage(map.get(fengleicheckid).getPage() + 1);
				}
				initPdData();// 加载下一页
			}
		});

		// Opening a product also records it in check, even at count 0. The whole check map goes
		// out wrapped in SerializableMap under checkmap, together with the shop data.
		// onActivityResult reads the map back under the key check.
		gr_CommodView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
				// 跳转到商品详情界面
				 Intent intent = new Intent(My_Commodity_Activity.this,
				 CommodityDetalsActivity.class);
				 intent.putExtra("pdid", mGridAdapter.getItem(position).getId());
				 
				 Bundle bundle_a = new Bundle();
				 
				check.put(mGridAdapter.getItem(position).getId(), mGridAdapter.getItem(position));
				//传递字典
				SerializableMap tmpMap=new SerializableMap();   

				tmpMap.setMap(check);   

				bundle_a.putSerializable("checkmap", tmpMap); 
				
				 bundle_a.putString("telephone", telephone);
				 bundle_a.putInt("shopid", shopid);
				 bundle_a.putString("shopName", shopName);
				 bundle_a.putInt("TAid",TAid);
					
				intent.putExtras(bundle_a);
				
				
				// onActivityResult does not compare the request code 110; it handles any result
				// that carries extras.
				My_Commodity_Activity.this.startActivityForResult(intent, 110);

			}
		});
		mCategories.setAdapter(mAdapter);

		// 商品适配器
		mGridAdapter = new ListHelperAdapter<Commodity>(this, R.layout.item_grid) {

			// Binds one product cell: the price text, the image, the quantity, sizes derived from
			// the screen width, and whether the tag button or the +/- controls are shown.
			@Override
			protected void convert(AdapterHelper helper, final Commodity item) {
				double price = item.getPrice();
				String money = Utils.formatDoubleToTwo(price);
				SpannableString ss = new SpannableString("￥" + money);
				// The first span shrinks the currency sign. The second starts three characters
				// before the end of ss, because the prefix shifts indexes by one. Example: if
				// money is "12.50" (length 5), ss is "￥12.50" and the span runs from 3 to 6,
				// covering ".50".
				ss.setSpan(new RelativeSizeSpan(0.7f), 0, 1, 0);
				ss.setSpan(new RelativeSizeSpan(0.7f), money.length() - 2, money.length() + 1, 0);
				helper.setSpannableText(R.id.item_small_price, ss);
				helper.setImageUrl(R.id.large_img, item.getPic() + "/shopList280.jpg", R.drawable.default_logo);

				helper.setText(R.id.item_goods_amount, item.getCount() + "");

				// 图+边计算
				int availableWidth = wh[0] - DpToPxUtils.dipTopx(My_Commodity_Activity.this, 110);
				// The screen width less 110 dp is split 5/9 for the image and 4/9 for the name
				// column. The height is 4/5 of the image width, and the bottom strip is a third of
				// that, all in integer pixels. Example: 1080 px less 330 px leaves 750, giving an
				// image of 416 by 332, a strip of 110 and a name column of 333.
				int width1 = availableWidth * 5 / 9;
				int height = width1 * 4 / 5;

				((FrameLayout) helper.getView(R.id.large_img_fl))
						.setLayoutParams(new LinearLayout.LayoutParams(width1, height));
				((LinearLayout) helper.getView(R.id.ll_line_spacing))
						.setLayoutParams(new RelativeLayout.LayoutParams(width1, height * 1 / 3));

				// 名称部分尺寸
				int width2 = availableWidth * 4 / 9;
				((FrameLayout) helper.getView(R.id.ff_mingcheng))
						.setLayoutParams(new LinearLayout.LayoutParams(width2, height));
				((RelativeLayout) helper.getView(R.id.rl_commoddetails_innermargin))
						.setLayoutParams(new FrameLayout.LayoutParams(width2, height - height * 1 / 3));

				final RelativeLayout tagname = ((RelativeLayout) helper.getView(R.id.rl_commod_tag_name));
				final RelativeLayout addorsub = ((RelativeLayout) helper.getView(R.id.add_commodity_num));

				// Products with tag ids are chosen through CommodityPopup, so their +/- controls
				// are hidden. Products without tag ids get the +/- controls, sized to the bottom
				// strip.
				if (item.getPdTagIds() != null && item.getPdTagIds().length > 0) {
					// 隐藏加减
					addorsub.setVisibility(View.GONE);
					tagname.setVisibility(View.VISIBLE);
					tagname.setLayoutParams(new RelativeLayout.LayoutParams(width2, height * 1 / 3));

				} else {
					tagname.setVisibility(View.GONE);
					addorsub.setVisibility(View.VISIBLE);

					addorsub.setLayoutParams(new RelativeLayout.LayoutParams(width2, height * 1 / 3));

				}

				// Set on every bind, even while the tag view is hidden. CommodityPopup receives
				// the product, an anchor view from the action bar and the static listtag.
				tagname.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 弹出界面
						new CommodityPopup(My_Commodity_Activity.this, item, actionbar.getTv_publictop_left(), listtag).show();

					}
				});

				// Only the last row shows item_gird_view.
				if (helper.getPosition() == getCount() - 1) {
					helper.setVisible(R.id.item_gird_view, true);
				} else {
					helper.setVisible(R.id.item_gird_view, false);
				}

				// 设置tag背景
				if (item.getCount() > 0) {
					// Both controls take the first colour while the product's quantity is above
					// zero, and the second colour otherwise.
					helper.setBackgroundColor2(R.id.rl_commod_tag_name, Color.parseColor("#E73828"));
					helper.setBackgroundColor2(R.id.add_commodity_num, Color.parseColor("#E73828"));
				} else {
					helper.setBackgroundColor2(R.id.rl_commod_tag_name, Color.parseColor("#BCBCBC"));
					helper.setBackgroundColor2(R.id.add_commodity_num, Color.parseColor("#BCBCBC"));

				}

				// 判断是不是饮料，如果是隐藏
				if (item.getIsDrinks() > 0) {
					helper.setVisible(R.id.v_bg, false);// 判断出来是饮料
				} else {
					helper.setVisible(R.id.v_bg, true);
				}

				helper.setText(R.id.tv_dddddddd, item.getName());

				// 减
				helper.getView(R.id.small_decrease).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println("减获取到了焦点");
						// A decrement at zero changes nothing. Otherwise the product is stored in
						// check, and the count, the total and the pay button are recomputed from
						// every entry of check, not only from the visible rows.
						if (item.getCount() == 0) {

						} else {
							item.setCount(item.getCount() - 1);
							check.put(item.getId(), item);

							Set<Integer> sets1 = check.keySet();
							int number = 0;
							double money = 0;

							for (int id : sets1) {
								number += check.get(id).getCount();
								money += check.get(id).getPrice() * check.get(id).getCount();
							}
							tv_count.setText(number + "");
							tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));
							IsPay(money);
						}

						mGridAdapter.notifyDataSetChanged();
					}
				});
				// 加
				helper.getView(R.id.small_increment).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println("加获取到了焦点");
						// 设置totalsum部分
						item.setCount(item.getCount() + 1);
						// Increment has no upper limit; the totals are recomputed over all of
						// check, the same way as for decrement.
						check.put(item.getId(), item);
						Set<Integer> sets1 = check.keySet();
						int number = 0;
						double money = 0;

						for (Integer id : sets1) {
							number += check.get(id).getCount();
							money += check.get(id).getPrice() * check.get(id).getCount();
						}
						tv_count.setText(number + "");
						tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));
						IsPay(money);
						// 刷新数据
						mGridAdapter.notifyDataSetChanged();
					}
				});

			}
		};

		gr_CommodView.setAdapter(mGridAdapter);

		rl_gouwuche = (TextView) findViewById(R.id.rl_gouwuche);

		tv_lijizhifu = (TextView) findViewById(R.id.tv_lijizhifu);
		// In minimum-amount mode the cart button is hidden and the pay button starts disabled. The
		// label shows startMoney as a whole number when it has no fraction, and with Utils
		// formatting otherwise.
		if (TAid > 0) {
			rl_gouwuche.setVisibility(View.GONE);
			if (startMoney % 1 == 0) {
				tv_lijizhifu.setText("满" + ((int) startMoney) + "元起送");
			} else {
				tv_lijizhifu.setText("满" + Utils.formatDoubleToTwo(startMoney) + "元起送");
			}
			tv_lijizhifu.setClickable(false);
			// 设置背景
			tv_lijizhifu.setBackgroundDrawable(getResources().getDrawable(R.drawable.hautv_bg));
			// 设置padding值
			tv_lijizhifu.setPadding(0, 0, 0, 0);
		}

		// Ordering needs the islogin flag in the Users preferences; without it, a dialog offers
		// the login screen.
		tv_lijizhifu.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("Users", MODE_PRIVATE);
				boolean islogin = sp.getBoolean("islogin", false);
				if (islogin) {
					// 判断是否添加了商品
					List<Commodity> listCommod1 = new ArrayList<Commodity>();
					boolean hasItems = false;
					// Only products with a positive count go into the order.
					for (int iId : check.keySet()) {
						if (check.get(iId).getCount() > 0) {
							listCommod1.add(check.get(iId));
							hasItems = true;
						}
					}
					if (hasItems) {
						// 加载框
						final Dialog dialog = DialogUtil.createLoadingDialog(My_Commodity_Activity.this);
						dialog.show();
						// 直接发送请求支付
						JSONObject jsonobj = new JSONObject();
						jsonobj.put("shopid", shopid);
						jsonobj.put("shop_name", shopName);
						// money is rebuilt here as the sum of count times price over the ordered
						// lines. Example: 2 at 3.5 plus 1 at 4 gives 11.
						money = 0;
						JSONArray jsa_pd_behind = new JSONArray();
						for (int i = 0; i < listCommod1.size(); i++) {
							JSONObject obj = new JSONObject();
							obj.put("pdid", listCommod1.get(i).getId());
							obj.put("count", listCommod1.get(i).getCount());
							money += listCommod1.get(i).getCount() * listCommod1.get(i).getPrice();
							// Only the values of the product's tag map are sent, as pdTagid; the
							// keys are dropped.
							if (listCommod1.get(i).getMap() != null) {
								Map<Integer, Integer> tagMap = listCommod1.get(i).getMap();
								JSONArray jointag = new JSONArray();
								Iterator it = tagMap.entrySet().iterator();
								while (it.hasNext()) {
									Map.Entry entry = (Map.Entry) it.next();
									jointag.add(entry.getValue());
								}
								obj.put("pdTagid", jointag);
							}
							jsa_pd_behind.add(obj);

						}
						// TAstate is 1 in minimum-amount mode and 0 otherwise.
						if (TAid > 0) {
							jsonobj.put("TAstate", 1);
						} else {
							jsonobj.put("TAstate", 0);
						}
						jsonobj.put("pd", jsa_pd_behind);
						// The receiver name and phone come from the Users preferences, and are
						// empty strings when absent.
						jsonobj.put("rname", sp.getString("nickname", ""));
						jsonobj.put("rmobile", sp.getString("usersphone", ""));
						HttpUtils_2 http = new HttpUtils_2(My_Commodity_Activity.this);
						RequestParams params = HttpParamsUtils.getRequest(My_Commodity_Activity.this);
						params.add("info", jsonobj.toJSONString());
						String host = "http://203.0.113.10:8020/shop/order/createOrder.in";
						http.get(My_Commodity_Activity.this, host, HttpParamsUtils.getHeader(My_Commodity_Activity.this), params, new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
								Toast.makeText(My_Commodity_Activity.this, "下单失败,请重新下单", Toast.LENGTH_SHORT).show();
								// 取消加载框
								dialog.dismiss();
							}

							@Override
							public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
								dialog.dismiss();
								HeaderTokenUitl.analysisheader(arg1, My_Commodity_Activity.this);
								String string = new String(arg2);
								System.out.println(new String(arg2));
								HeaderTokenUitl.analysisheader(arg1, My_Commodity_Activity.this);
								// A non-null intent from EqalsLogin means the reply asks for a
								// login, and that screen opens instead of the order being read.
								Intent intent = EqalsLogin.boollogin(string, My_Commodity_Activity.this);
								if (intent != null) {
									My_Commodity_Activity.this.startActivity(intent);
								} else {
									JSONObject jsonobj = JSONObject.parseObject(new String(arg2));
									if (jsonobj.getString("message").equals("1")) {
										JSONObject json = JSONObject.parseObject(string);

										Intent intent1 = new Intent(My_Commodity_Activity.this, MyOrderDetailActivity.class);
										// oldPrice takes money before money is reset below,
										// because putExtra stores the double's value at this
										// moment.
										intent1.putExtra("orderid", json.getLongValue("id"));// 订单的id
										intent1.putExtra("oldPrice", money);
										intent1.putExtra("shop_name", shopName);
										intent1.putExtra("shaopiao", json.getDoubleValue("shaoPiaos"));
										intent1.putExtra("shopid", (long) shopid);
										intent1.putExtra("balance", 0);

										// 设置个数为0

										for (int id : check.keySet()) {
											if (check.get(id).getCount() > 0) {
												check.get(id).setCount(0);

											}
										}

										// After a successful order, all counts, the pay button and
										// the labels return to zero before the order detail screen
										// opens.
										money = 0;
										IsPay(money);

										mGridAdapter.notifyDataSetChanged();
										tv_count.setText(0 + "");

										tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));

										if (TAid > 0) {
											intent1.putExtra("TAstate", 1);// 是否是预约订单
										} else {
											intent1.putExtra("TAstate", 0);// 是否是预约订单
										}

										startActivity(intent1);

									} else {
										Toast.makeText(My_Commodity_Activity.this, "下单失败,请重新下单", Toast.LENGTH_SHORT).show();
									}

								}
							}
						});
					} else {
						Toast.makeText(My_Commodity_Activity.this, "你未添加任何商品，请选择商品", Toast.LENGTH_SHORT).show();
					}

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(My_Commodity_Activity.this);
					builder.setTitle("提示");
					builder.setMessage("请先登陆");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(My_Commodity_Activity.this, My_LoginActivity.class);
							startActivity(intent);
						}
					});
					builder.create().show();
				}

			}
		});

		// Merges the picked products into the cart file shaomaishopping.txt, one entry per shop,
		// then zeroes the picks and opens the cart screen.
		rl_gouwuche.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到购物车界面
				// 判断是否选择了商品
				List<Commodity> checks = new ArrayList<Commodity>();
				boolean hasItems = false;
				for (int id : check.keySet()) {
					if (check.get(id).getCount() > 0) {
						checks.add(check.get(id));
						hasItems = true;
					}
				}

				if (hasItems) {
					JSONObject json = new JSONObject();
					json.put("shopid", shopid);
					json.put("shopPhone", telephone);
					json.put("shopname", shopName);
					JSONArray arr = new JSONArray();
					for (int i = 0; i < checks.size(); i++) {
						JSONObject jobj = new JSONObject();

						jobj.put("spid", checks.get(i).getId());
						jobj.put("count", checks.get(i).getCount());
						jobj.put("spname", checks.get(i).getName());
						jobj.put("imageurl", checks.get(i).getPic());
						jobj.put("price", checks.get(i).getPrice());
						jobj.put("shopid", shopid);
						jobj.put("isDrinks", checks.get(i).getIsDrinks());
						// Tag names are resolved through listtag: each map key picks a tag group
						// by id, and each value picks a tag in that group by id. Pairs with no
						// match add nothing. Products without a map get an empty pdTag array.
						if (checks.get(i).getMap() != null) {
							Map<Integer, Integer> tagMap = checks.get(i).getMap();
							JSONArray jssa_pdTag = new JSONArray();
							for (Map.Entry<Integer, Integer> entry : tagMap.entrySet()) {
								for (int g = 0; g < listtag.size(); g++) {
									if (entry.getKey() == listtag.get(g).getId()) {
										List<SpTag> lists = listtag.get(g).getTags();
										for (int j = 0; j < lists.size(); j++) {
											if (lists.get(j).getId() == entry.getValue()) {
												JSONObject jso = new JSONObject();
												jso.put("tagname", lists.get(j).getTagName());
												jso.put("tagid", lists.get(j).getId());
												jssa_pdTag.add(jso);
											}
										}

									}
								}
							}

							jobj.put("pdTag", jssa_pdTag);
						} else {
							jobj.put("pdTag", new JSONArray());

						}

						arr.add(jobj);
					}
					json.put("pdlist", arr);

					// 得到文件内容
					JSONArray contentArr = JSONArray.parseArray(Utils.readFile("shaomaishopping.txt", My_Commodity_Activity.this));
					// flagposition is the index of this shop's stored entry, or -1 when the file
					// has none.
					int flagposition = -1;
					for (int i = 0; i < contentArr.size(); i++) {
						if (contentArr.getJSONObject(i).getInteger("shopid") == shopid) {
							flagposition = i;
							break;
						}
					}

					// For a shop already in the file, each stored line with a matching spid takes
					// the new name, image, price and drink flag. Its count is the sum of the
					// stored and new counts, and pdTag is replaced. Unmatched new lines are
					// appended. Example: stored count 2 plus picked 3 gives 5.
					if (flagposition != -1) {
						// 相同
						// json固定信息
						JSONObject storedShop = contentArr.getJSONObject(flagposition);
						storedShop.put("shopid", shopid);
						storedShop.put("shopPhone", telephone);
						storedShop.put("shopname", shopName);
						// storedShop根据json商品更改,得到storedShop的
						JSONArray storedPdList = storedShop.getJSONArray("pdlist");
						// 拿jsonarr与storedPdList比较
						JSONArray newItems = new JSONArray();
						for (int i = 0; i < arr.size(); i++) {
							// 比较
							boolean found = false;
							for (int j = 0; j < storedPdList.size(); j++) {
								if (storedPdList.getJSONObject(j).getInteger("spid").intValue() == arr.getJSONObject(i).getInteger("spid").intValue()) {
									found = true;
									JSONObject storedItem = storedPdList.getJSONObject(j);
									JSONObject newItem = arr.getJSONObject(i);

									storedItem.put("spname", newItem.getString("spname"));
									storedItem.put("imageurl", newItem.getString("imageurl"));
									storedItem.put("price", newItem.getDouble("price"));
									storedItem.put("shopid", shopid);
									storedItem.put("isDrinks", newItem.getInteger("isDrinks"));

									storedItem.put("count", storedItem.getInteger("count") + newItem.getInteger("count"));

									//加上PdTag的信息
										if(newItem.getJSONArray("pdTag")!=null&&newItem.getJSONArray("pdTag").size()>0){
											storedItem.put("pdTag",newItem.getJSONArray("pdTag"));
										}else{
											storedItem.put("pdTag",new JSONArray());
										}
									
								}
								
							}

							if (!found) {
								// 为false加入
								newItems.add( arr.getJSONObject(i));
								
							}

						}

						if (newItems.size() > 0) {
							storedPdList.addAll(newItems);
						}
						// The updated entry moves to the front. Inserting first shifts the old
						// copy one place, so an entry found at 2 is removed at index 3.
						contentArr.add(0, storedShop);
						contentArr.remove(flagposition + 1);
					} else {
						// 不同
						contentArr.add(0, json);

					}

					// The counts were already copied into arr, so zeroing the Commodity objects
					// here does not change what is written to the file.
					for (int id : check.keySet()) {
						if (check.get(id).getCount() > 0) {
							check.get(id).setCount(0);

						}
					}

					money = 0;
					IsPay(money);

					mGridAdapter.notifyDataSetChanged();
					tv_count.setText(0 + "");

					tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));

					// 写入数据
					Utils.writeFile("shaomaishopping.txt", contentArr + "", My_Commodity_Activity.this);

					// The cart file is written before the cart screen starts, so that screen can
					// read the merged content.
					Intent intent1 = new Intent(My_Commodity_Activity.this, ShopingCartActivity.class);
					startActivity(intent1);

				} else {
					Toast.makeText(My_Commodity_Activity.this, "你未添加任何商品，请选择商品", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 将放在onSaveInstanceState的数据取出
	private void initdata(Bundle savedInstanceState) {
		// Saved state wins over the intent. From the intent, shopid and id default to -1, and TAid
		// and startMoney default to 0. This must run before initView, which reads TAid and
		// startMoney.
		if (savedInstanceState != null) {
			// 取出来
			TAid = savedInstanceState.getInt("TAid");
			startMoney = savedInstanceState.getDouble("startMoney");
			shopid = savedInstanceState.getInt("shopid");
			fengleicheckid = savedInstanceState.getInt("id");
			TypeJsonArr = savedInstanceState.getString("TypeJsonArr");
			telephone = savedInstanceState.getString("telephone");
			shopName = savedInstanceState.getString("shopName");
		} else {
			// 接收参数
			Intent intent = getIntent();
			shopid = intent.getIntExtra("shopid", -1);// 所有分类页面传递过来的
			fengleicheckid = intent.getIntExtra("id", -1); // 让筛选显示
			TypeJsonArr = intent.getStringExtra("TypeJsonArr");
			telephone = intent.getStringExtra("telephone");
			shopName = intent.getStringExtra("shopName");
			TAid = intent.getIntExtra("TAid", 0);
			startMoney = intent.getDoubleExtra("startMoney", 0);
		}
	}

	private MyBroadcastReceiver myBroadcastReceiver;

	private void registerBroadcastReceiver() {
		// 注册广播接收者
		IntentFilter filter = new IntentFilter();
		myBroadcastReceiver = new MyBroadcastReceiver();
		filter.addAction(CLEARDATA);
		filter.addAction(UPDATA);
		registerReceiver(myBroadcastReceiver, filter);
	}

	
	/**
	 * Receives the two actions registered in onCreate. CLEARDATA empties check, zeroes the counts
	 * in every cached list, and reloads the grid from the selected category.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CLEARDATA)) {
				check.clear();
				for (Integer id : map.keySet()) {
					List<Commodity> listCommod = map.get(id).getPdlist();

					for (int i = 0; i < listCommod.size(); i++) {
						listCommod.get(i).setCount(0);
					}
					tv_count.setText("0");
					tv_countmoney.setText("￥0.0");
				}

				// 刷新数据
				mGridAdapter.clear();
				mGridAdapter.addAll(map.get(fengleicheckid).getPdlist());

			} else if (intent.getAction().equals(UPDATA)) {
				// The serialized Commodity replaces the check entry with the same id, whatever its
				// count.
				Commodity commossd = (Commodity) intent.getSerializableExtra("commodity");
				// 不论如何都加入
				check.put(commossd.getId(), commossd);

				Set<Integer> sets1 = check.keySet();
				int number = 0;
				double money = 0;
				for (int id : sets1) {
					number += check.get(id).getCount();
					money += check.get(id).getPrice() * check.get(id).getCount();
				}
				// 选中修改数据
				for (int fengleiid : map.keySet()) {
					// pdlist里面的数据不是最新
					List<Commodity> comoditylist = map.get(fengleiid).getPdlist();
					// Each cached product whose id matches a check entry is replaced by that check
					// instance, so the grid shows the updated counts.
					for (int i = 0; i < comoditylist.size(); i++) {
						for (int id : sets1) {
							if (comoditylist.get(i).getId() == check.get(id).getId()) {
								// 进行重新设置
								comoditylist.set(i, check.get(id));
							}
						}
					}

				}
				mGridAdapter.clear();
				mGridAdapter.addAll(map.get(fengleicheckid).getPdlist());
				tv_count.setText(number + "");
				IsPay(money);
				tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));

			}
		}
	};

	/**
	 * Takes the map returned under the key check as the new check and recomputes the totals.
	 * Matching cached products are then swapped for its instances, as in the UPDATA branch. A
	 * result without extras leaves everything unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				SerializableMap sss = (SerializableMap) bundle.getSerializable("check");
				check = (HashMap<Integer, Commodity>) sss.getMap();

				Set<Integer> sets1 = check.keySet();
				int number = 0;
				double money = 0;
				for (int id : sets1) {
					number += check.get(id).getCount();
					money += check.get(id).getPrice() * check.get(id).getCount();
				}

				// 选中修改数据
				for (int level2id : map.keySet()) {
					// pdlist里面的数据不是最新
					List<Commodity> comoditylist = map.get(level2id).getPdlist();
					for (int i = 0; i < comoditylist.size(); i++) {
						for (int id : sets1) {
							if (comoditylist.get(i).getId() == check.get(id).getId()) {
								// 进行重新设置
								comoditylist.set(i, check.get(id));
							}
						}
					}

				}
				mGridAdapter.clear();
				mGridAdapter.addAll(map.get(fengleicheckid).getPdlist());
				tv_count.setText(number + "");

				IsPay(money);
				tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));
			}
		}
	}

	/**
	 * Order matters here. initdata fills TAid and startMoney, which initView reads. initView
	 * creates mAdapter before getFengleiData fills it and map. The map entries must exist before
	 * initPdData, whose callbacks look them up by category id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_list);

		//创建一个Toast
		toast =new Toast(this);
		// 将savedInstanceState中的数据放在数据取出
		initdata(savedInstanceState);

		initTag();

		initView();

		getFengleiData();

		// 请求左边数据后取请求右边数据，然后进行刷新
		initPdData();
		
		registerBroadcastReceiver();

		// 得到屏幕宽度
		wh=Utils.getDisplayScreenResolution(this);
	}

	/**
	 * Reads the same keys as initdata, after onCreate has already used them.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			TAid = savedInstanceState.getInt("TAid");
			startMoney = savedInstanceState.getDouble("startMoney");
			// 取出来
			shopid = savedInstanceState.getInt("shopid");
			fengleicheckid = savedInstanceState.getInt("id");
			TypeJsonArr = savedInstanceState.getString("TypeJsonArr");
			telephone = savedInstanceState.getString("telephone");
			shopName = savedInstanceState.getString("shopName");
		}
	}

	/**
	 * The selected category is stored under the key id; check, map and the loaded products are not
	 * put into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 要存入的数据
		outState.putInt("TAid", TAid);
		outState.putDouble("startMoney", startMoney);
		outState.putInt("shopid", shopid);
		outState.putInt("id", fengleicheckid);
		outState.putString("TypeJsonArr", TypeJsonArr);
		outState.putString("telephone", telephone);
		outState.putString("shopName", shopName);
		super.onSaveInstanceState(outState);
	}

	
	/**
	 * 分页适配器
	 * 
	 */
	class MypageAdapter extends PagerAdapter {
		/**
		 * The pages given to the constructor, shown in list order.
		 */
		private List<View> views = new ArrayList<View>();

		/**
		 * 
		 * 构造方法，参数是我们的页卡，这样比较方便。
		 */
		public MypageAdapter(List list) {
			this.views = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(views.get(position));

		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public float getPageWidth(int position) {
			// The first page fills the pager; each later page takes 100 dp as a share of the
			// screen width. Example: 300 px on a 1080 px screen gives about 0.28.
			if (position == 0) {

				return 1f;

			} else {

				return DpToPxUtils.dipTopx(My_Commodity_Activity.this, 100) / (float) Utils.getDisplayScreenResolution(My_Commodity_Activity.this)[0];

			}
		}

		@Override
		public Object instantiateItem(View view, int position) {

			((ViewPager) view).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

	}

	/**
	 * 
	 * 显示购物车列表PopWindow
	 */
	final void showPopWin() {
		// Builds a popup listing the products with a positive count and slides it up from below.
		// The user can change or clear those quantities there, and each change is written to
		// check, the labels and the grid.
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_addcleanshopcar, null);
		final ListView addcleanshopcar_listview = (ListView) view.findViewById(R.id.addcleanshopcar_listview);
		TextView addcleanshopcar_tv = (TextView) view.findViewById(R.id.addcleanshopcar_tv);

		// Spans the full screen width and the grid's current height, and is focusable. It is
		// placed below 48 dp plus the status bar height.
		final PopupWindow pw = new PopupWindow(view, wh[0], gr_CommodView.getHeight(), true);
		// 高版本可加上这句，设置背景
		pw.setBackgroundDrawable(new BitmapDrawable());

		// 设置showAtLocation是产生的在X,Y的位置
		pw.showAtLocation(view, Gravity.NO_GRAVITY, 0, DpToPxUtils.dipTopx(this, 48)+Utils.getStatusHeight(this));
		// A snapshot of the positive-count products, taken once when the popup opens.
		final List<Commodity> checks = new ArrayList<Commodity>();
		for (int id : check.keySet()) {
			if (check.get(id).getCount() > 0) {
				checks.add(check.get(id));
			}
		}

		// 弹出动画,从下到顶部
		final LinearLayout addcleanshopcar_translayout = (LinearLayout) view.findViewById(R.id.addcleanshopcar_translayout);
		final ListHelperAdapter<Commodity> mAdapter = new ListHelperAdapter<Commodity>(this, R.layout.item_popwindow_listview) {

			@Override
			protected void convert(final AdapterHelper helper, final Commodity item) {

				helper.setText(R.id.tv_commodityname, item.getName());
				helper.setText(R.id.tv_commodityprice, Utils.formatDoubleToTwo(item.getPrice()));

				helper.setText(R.id.item_goods_amount, item.getCount() + "");

				// Tag names are looked up through listtag, as in the cart file builder, and joined
				// with commas after the first; the break stops at the first matching tag in a
				// group. A product with a map shows the tag line even when no name matched.
				int wordtagNumber = 0;
				String tagcontent = "";
				if (item.getMap() != null) {
					final Map<Integer, Integer> themap = item.getMap();
					Iterator iter = themap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						int key = (int) entry.getKey();
						int val = (int) entry.getValue();
						for (int i = 0; i < listtag.size(); i++) {
							if (key == listtag.get(i).getId()) {
								List<SpTag> tags = listtag.get(i).getTags();
								for (int j = 0; j < tags.size(); j++) {
									if (tags.get(j).getId() == val) {
										++wordtagNumber;
										if (wordtagNumber > 1) {
											tagcontent += "," + tags.get(j).getTagName();
										} else {
											tagcontent += tags.get(j).getTagName();
										}
										break;
									}
								}

							}
						}
					}
					helper.setVisible(R.id.popup_tagname, true);
					helper.setText(R.id.popup_tagname, tagcontent);
				} else {
					helper.setVisible(R.id.popup_tagname, false);
				}

				// 减
				helper.getView(R.id.small_decrease).setOnClickListener(new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						System.out.println("减获取到了焦点");
						// A count above one is decremented. At one, the row is removed and the
						// product is kept in check at count 0. When the last row goes, every count
						// is zeroed and the popup closes.
						if (item.getCount() - 1 > 0) {
							item.setCount(item.getCount() - 1);
							check.put(item.getId(), item);

							Set<Integer> sets1 = check.keySet();
							int number = 0;
							money = 0;

							for (int id : sets1) {
								number += check.get(id).getCount();
								money += check.get(id).getPrice() * check.get(id).getCount();
							}
							tv_count.setText(number + "");
							tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));
							IsPay(money);
						} else {

							item.setCount(0);
							check.put(item.getId(), item);
							// 直接移除
							remove(helper.getPosition());

							if (getCount() == 0) {
								for (int id : check.keySet()) {
									if (check.get(id).getCount() > 0) {
										check.get(id).setCount(0);

									}
								}

								money = 0;
								mGridAdapter.notifyDataSetChanged();
								IsPay(money);

								tv_count.setText(0 + "");

								tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));

								pw.dismiss();
							} else {
								Set<Integer> sets1 = check.keySet();
								int number = 0;
								money = 0;
								for (int id : sets1) {
									number += check.get(id).getCount();
									money += check.get(id).getPrice() * check.get(id).getCount();
								}
								tv_count.setText(number + "");
								tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));
								IsPay(money);
							}
						}
						notifyDataSetChanged();
						mGridAdapter.notifyDataSetChanged();
					}

				});
				// 加
				helper.getView(R.id.small_increment).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println("加获取到了焦点");
						// 设置totalsum部分
						item.setCount(item.getCount() + 1);
						// Updates check and the totals the same way as the grid's increment; the
						// local money declared here hides the field, which is left unchanged.
						check.put(item.getId(), item);
						Set<Integer> sets1 = check.keySet();
						int number = 0;
						double money = 0;
						for (int id : sets1) {
							number += check.get(id).getCount();
							money += check.get(id).getPrice() * check.get(id).getCount();
						}
						tv_count.setText(number + "");
						IsPay(money);
						tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));

						// 刷新数据
						notifyDataSetChanged();

						mGridAdapter.notifyDataSetChanged();
					}
				});

			}

		};

		addcleanshopcar_listview.setAdapter(mAdapter);

		mAdapter.addAll(checks);

		// The slide distance is 60 dp per row plus 50 dp. Example: 3 rows give 230 dp.
		int height_add = DpToPxUtils.dipTopx(this, 60) * mAdapter.getCount() + DpToPxUtils.dipTopx(this, 50);

		// 设置弹出效果
		Animation animation = new TranslateAnimation(0, 0, height_add, 0);
		animation.setDuration(400);
		addcleanshopcar_translayout.startAnimation(animation);
		// 触摸屏幕窗体隐藏
		RelativeLayout addcleanimrelativelayout = (RelativeLayout) view.findViewById(R.id.addcleanimrelativelayout);
		// A touch on the outer area slides the panel down by the recomputed distance and dismisses
		// the popup when the animation ends; returning false leaves the touch unconsumed.
		addcleanimrelativelayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (pw != null) {

					// 设置弹出效果
					int height_add = DpToPxUtils.dipTopx(My_Commodity_Activity.this, 60) * mAdapter.getCount()
							+ DpToPxUtils.dipTopx(My_Commodity_Activity.this, 50);

					Animation animation1 = new TranslateAnimation(0, 0, 0, height_add);
					animation1.setDuration(400);
					animation1.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							pw.dismiss();
						}
					});
					addcleanshopcar_translayout.startAnimation(animation1);
				}

				return false;
			}
		});
		// 清空数据
		addcleanshopcar_tv.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// Clear zeroes every count in check but keeps the entries, then empties the list,
				// resets the labels and closes the popup.
				for (int id : check.keySet()) {
					if (check.get(id).getCount() > 0) {
						check.get(id).setCount(0);
					}
				}
				mAdapter.clear();
				money = 0;
				IsPay(money);
				mGridAdapter.notifyDataSetChanged();
				tv_count.setText(0 + "");

				tv_countmoney.setText("￥" + Utils.formatDoubleToTwo(money));

				pw.dismiss();
			}
		});
	}

	public void getFengleiData() {

		// Two fixed entries with ids -1 and -2 come first, then one entry for each element of
		// TypeJsonArr. Each id gets a fresh PdList in map, so a repeated id shows twice in the
		// list but shares one cache.
		mDatas = new ArrayList<PdFenglei>();
		PdFenglei pdFenglei = null;
		pdFenglei = new PdFenglei();
		pdFenglei.setId(-1);
		pdFenglei.setTypename("全部分类");
		mDatas.add(pdFenglei);

		PdFenglei pdnohasfl = new PdFenglei();
		pdnohasfl.setId(-2);
		pdnohasfl.setTypename("未分类");
		mDatas.add(pdnohasfl);

		JSONArray fengleijsonarr = JSONArray.parseArray(TypeJsonArr);
		for (int i = 0; i < fengleijsonarr.size(); i++) {
			pdFenglei = new PdFenglei();
			pdFenglei.setTypename(fengleijsonarr.getJSONObject(i).getString("typeName"));
			pdFenglei.setId(fengleijsonarr.getJSONObject(i).getIntValue("id"));
			mDatas.add(pdFenglei);

		}
		mAdapter.addAll(mDatas);
		for (int i = 0; i < mDatas.size(); i++) {
			// 新建map
			map.put(mDatas.get(i).getId(), new PdList());
		}

	}

	// 初始化商品数据
	void initPdData() {
		// The reply belongs to the category asked for, even if another has been tapped meanwhile.
		final int typeId = fengleicheckid;

		// Asks for one page of 20 products in the selected category, using that category's stored
		// page, or 1 when it has no map entry.
		HttpUtils_2 http = new HttpUtils_2(this);
		RequestParams params = new RequestParams();
		params.add("shopid", shopid + "");
		params.add("typeId", fengleicheckid + "");
		// 当前是第几页
		if (map.get(fengleicheckid) != null) {
			params.add("page", map.get(fengleicheckid).getPage() + "");
		} else {
			params.add("page", 1 + "");

		}
		// 每一页多少个商品
		params.add("row", 20 + "");
		String host = ApiConfig.baseUrl + "/pd/getPdByType";
		http.get(this, host, HttpParamsUtils.getHeaderNoIn(this), params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// A failed request undoes the page step made by pull-up.
				gr_CommodView.onRefreshComplete();
				// 非正常刷新，当前页减一
				map.get(typeId).setPage(map.get(typeId).getPage() - 1);
				Toast.makeText(My_Commodity_Activity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String response = new String(arg2);
				Intent intent = EqalsLogin.boollogin(response, My_Commodity_Activity.this);
				if (intent != null) {
					My_Commodity_Activity.this.startActivity(intent);
				} else {
					HeaderTokenUitl.analysisheader(arg1, My_Commodity_Activity.this);
					// 得到商品列表简单信息，没戏请求成功就刷新一次数据
					JSONObject jss = JSONObject.parseObject(response);
					// On message "1", each list element becomes a Commodity; pdTagIds is copied
					// into an int array only when it is present and non-empty.
					if (jss.getString("message").equals("1")) {
						
						mGridAdapter.clear();
						
						JSONArray contentJsonArr=jss.getJSONArray("list");
						List<Commodity> list_mid=new ArrayList<Commodity>();
						for(int i=0;i<contentJsonArr.size();i++){
							JSONObject jsonObj= contentJsonArr.getJSONObject(i);
							Commodity commodity = new Commodity();
							commodity.setId(jsonObj.getIntValue("id"));
							commodity.setShopid(jsonObj.getIntValue("shopid"));
							commodity.setPrice(jsonObj.getDoubleValue("price"));
							commodity.setName(jsonObj.getString("name"));
							commodity.setTypeid(jsonObj.getIntValue("typeid"));
							commodity.setShopSign(jsonObj.getIntValue("shopSign"));
							commodity.setPic(jsonObj.getString("pic"));
							// 进行加减的tag数据
							JSONArray tagarr = jsonObj.getJSONArray("pdTagIds");
									
							commodity.setIsDrinks(jsonObj.getIntValue("isDrinks"));
							if (tagarr != null && tagarr.size() > 0) {
								int[] tagints = new int[tagarr.size()];
								for (int j = 0; j < tagints.length; j++) {
									tagints[j] = tagarr.getIntValue(j);
								}
								commodity.setPdTagIds(tagints);
							}
							list_mid.add(commodity);
						}
						
						
						// An empty page undoes the step but never drops below 1. Example: page 3
						// becomes 2, page 2 becomes 1, and page 1 stays 1.
						if(list_mid.size()>0){
							map.get(typeId).addDataPdlist(list_mid);
						}else{
							if(map.get(typeId).getPage()-1>1){
								map.get(typeId).setPage(map.get(typeId).getPage() - 1);
							}else{
								map.get(typeId).setPage(1);
							}
						}
						
						
						map.get(typeId).setTypeid(typeId);
					} else {
						// Any other message undoes the page step.
						map.get(typeId).setPage(map.get(typeId).getPage() - 1);
					}
					// The grid is filled from whichever category is selected now, which may differ
					// from typeId.
					mGridAdapter.addAll(map.get(fengleicheckid).getPdlist());
					gr_CommodView.onRefreshComplete();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerBroadcastReceiver, called in onCreate.
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}
}
