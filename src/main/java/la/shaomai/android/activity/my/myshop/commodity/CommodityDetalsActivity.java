/*
 * Shows one product's details and lets the user change how many of it are in a cart handed over by
 * the calling screen. onCreate reads the product id and an extras bundle, from the intent or from
 * saved state. It then registers a receiver, binds views, requests name, description, price and
 * picture URLs, and wires cart controls from the bundle. The cart map is shared by the plus and
 * minus buttons, the receiver that swaps in an updated entry, and both back paths, which return it
 * with result code 110. The carousel's current page is tracked in checkPageIndex by the arrow
 * buttons and the pager listener.
 */
package la.shaomai.android.activity.my.myshop.commodity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.ViewPagerAdapter;
import la.shaomai.android.activity.my.myshop.My_Commodity_Activity;
import la.shaomai.android.activity.my.myshop.bean.Commodity;
import la.shaomai.android.activity.my.myshop.commodity.bean.SerializableMap;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.CommodityPopup;

import org.apache.http.Header;

/*
 * 商品详情
 */
public class CommodityDetalsActivity extends MyBaseActivity {
	TextView tv_pddetails,// 商品详情
			tv_pagecount,// 页数
			tv_pd_name,// 商品名
			tv_pd_money;// 商品价格

	private ImageView defaultpageimag;// 默认的首页轮播图
	private FrameLayout fr_framepage;
	ViewPager home_pager;
	private ImageView im_page_left, im_page_right;// 翻页按钮

	/**
	 * Filled in onSuccess from the "pics" array; showviewpage reads it, and every page counter
	 * uses its length as the total.
	 */
	String[] pagelist;// 轮播页的图片url
	private PagerAdapter pagerAdapter;
	private String shopName;// 店铺的名字
	private String telephone;// 商铺的电话

	/**
	 * Zero-based index of the shown carousel page; counters print it plus one, so index 2 of 5
	 * pages reads "3/5".
	 */
	int checkPageIndex = 0;// 当前选择的轮播页的值

	/**
	 * Set to -1 when the launching intent carries no "pdid" extra, and that value is then sent in
	 * the request.
	 */
	int pdid;// 商品的id
	Bundle ban;// 传入的参数
	int shopid;// 店铺id

	/**
	 * Keyed by product id; stays null when the bundle holds no "checkmap" entry, and then no cart
	 * controls are wired.
	 */
	HashMap<Integer, Commodity> checkmap;// 购物车

	private BroadcastReceiver receiver;// 规格更新的广播接收者

	/*
	 * 购物车的UI
	 */
	TextView tv_commoidty_count, tv_tag;// tv_commoidty_count：购物车的内容显示框
										// tv_tag：规格的显示框

	RelativeLayout rl_layout, rl_tag;// 下方的结合框：rl_layout用于显示加减按钮，rl_tag用于选择规格

	private ImageView im_countjia, im_countjian;// im_countjia:加 im_countjian:减

	NewAcitonBar actionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commodity_detals);
		actionbar = new NewAcitonBar(CommodityDetalsActivity.this, "商品详情");
		actionbar.getTv_publictop_left().setVisibility(View.VISIBLE);
		actionbar.setLeftDefaultOnClickListener();
		// After recreation the id and bundle come from the keys written in onSaveInstanceState
		// rather than from the intent.
		if (savedInstanceState == null) {
			pdid = getIntent().getIntExtra("pdid", -1);
			ban = getIntent().getExtras();
		} else {
			pdid = savedInstanceState.getInt("pdid");
			ban = savedInstanceState.getBundle("ban");
		}
		registerBroadcastReceiver();
		initView();
		// The request uses pdid, so the id must be read before this call.
		initDate();
		/**** 购物车相关的处理 ***/
		initGwc(savedInstanceState);
		ban.getInt("TAid", 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("pdid", pdid);
		outState.putBundle("ban", ban);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			pdid = savedInstanceState.getInt("pdid");
			ban = savedInstanceState.getBundle("ban");
		}
	}

	@Override
	protected void onDestroy() {
		// The field is nulled after unregistering so a second pass through here skips the call.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/*
	 * 布局的初始化控标
	 */
	void initView() {
		im_countjia = (ImageView) findViewById(R.id.im_countjia);
		im_countjian = (ImageView) findViewById(R.id.im_countjian);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		tv_pagecount = (TextView) findViewById(R.id.tv_pagecount);
		tv_pd_name = (TextView) findViewById(R.id.tv_pd_name);
		tv_pddetails = (TextView) findViewById(R.id.tv_pddetails);
		defaultpageimag = (ImageView) findViewById(R.id.defaultpageimag);
		fr_framepage = (FrameLayout) findViewById(R.id.fr_framepage);
		home_pager = (ViewPager) findViewById(R.id.homepager);
		tv_pd_money = (TextView) findViewById(R.id.tv_pd_money);
		im_page_left = (ImageView) findViewById(R.id.im_page_left);
		im_page_right = (ImageView) findViewById(R.id.im_page_right);
		// 购物车的显示框
		rl_tag = (RelativeLayout) findViewById(R.id.rl_tag);
		tv_commoidty_count = (TextView) findViewById(R.id.tv_commoidty_count);
		tv_tag = (TextView) findViewById(R.id.tv_tag);
	}

	/**
	 * 
	 * checkmap :购物车的商品 hashmap
	 */
	@SuppressWarnings("unchecked")
	private void initGwc(Bundle savedInstanceState) {
		// The cart arrives under "checkmap", but results go back to the caller under "check".
		SerializableMap serializable = (SerializableMap) ban
				.getSerializable("checkmap");// 取得购物车
		if (serializable != null) {
			checkmap = (HashMap<Integer, Commodity>) serializable.getMap();
		}
		telephone = ban.getString("telephone");// 商铺的电话
		shopid = ban.getInt("shopid");// 商铺id
		shopName = ban.getString("shopName");// 店名

		// Everything in this block reads checkmap.get(pdid) directly, so the map must hold an
		// entry for this product.
		if (checkmap != null) {// 购物车不为空
			// Replaces the action bar's default back handler so that tapping it also returns the
			// cart with result code 110, as onBackPressed does.
			actionbar.getTv_publictop_left().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					SerializableMap map = new SerializableMap();
					map.setMap(checkmap);
					bundle.putSerializable("check", map);
					intent.putExtras(bundle);
					CommodityDetalsActivity.this.setResult(110, intent);
					CommodityDetalsActivity.this.finish();
				}
			});
			int sum_Items = 0;// 所有产品的数量总和
			double sum_Price = 0;// 所有产品的价钱总和
			for (int keys : checkmap.keySet()) {
				sum_Items = sum_Items + checkmap.get(keys).getCount();
				double price = checkmap.get(keys).getPrice();
				sum_Price = sum_Price + checkmap.get(keys).getCount() * price;
			}
			
			// Shows only this product's quantity, not the cart total.
			tv_commoidty_count.setText(checkmap.get(pdid).getCount() + "");
			// Red when the quantity is above zero and grey at zero; the plus and minus handlers
			// repeat this rule after each change.
			if (checkmap.get(pdid).getCount() > 0)
				rl_layout.setBackgroundColor(Color.parseColor("#E73828"));// 已选购该商品,色彩变为红色
			else
				rl_layout.setBackgroundColor(Color.parseColor("#BCBCBC"));// 未选购该商品,色彩变为灰色
			tv_pd_money.setVisibility(View.VISIBLE);

			im_countjian.setOnClickListener(new OnClickListener() {// 数量减少

						@Override
						public void onClick(View v) {
							// Decrement stops at zero: at count 1 a tap gives 0 and turns the box
							// grey, and further taps do nothing.
							if (checkmap.get(pdid).getCount() != 0) {
								checkmap.get(pdid).setCount(
										checkmap.get(pdid).getCount() - 1);
								// The count was already changed on the stored object, so this put
								// stores the same instance again.
								checkmap.put(pdid, checkmap.get(pdid));
								if (checkmap.get(pdid).getCount() > 0)
									rl_layout
											.setBackgroundColor(Color
													.parseColor("#E73828"));// 已选购该商品,色彩变为红色
								else
									rl_layout
											.setBackgroundColor(Color
													.parseColor("#BCBCBC"));// 未选购该商品,色彩变为灰色
								tv_commoidty_count.setText(checkmap.get(pdid)
										.getCount() + "");
							}
						}
					});

			im_countjia.setOnClickListener(new OnClickListener() {// 数量增加
						@Override
						public void onClick(View v) {
							// No upper limit is applied; a count of 2 becomes 3 and the box stays
							// red.
							checkmap.get(pdid).setCount(
									checkmap.get(pdid).getCount() + 1);
							checkmap.put(pdid, checkmap.get(pdid));
							if (checkmap.get(pdid).getCount() > 0)
								rl_layout.setBackgroundColor(Color
										.parseColor("#E73828"));// 已选购该商品,色彩变为红色
							else
								rl_layout.setBackgroundColor(Color
										.parseColor("#BCBCBC"));// 未选购该商品,色彩变为灰色
							tv_commoidty_count.setText(checkmap.get(pdid)
									.getCount() + "");
						}
					});
			// Products that have tag ids hide the plus and minus box and show the spec selector
			// instead.
			if (checkmap.get(pdid).getPdTagIds() == null
					|| checkmap.get(pdid).getPdTagIds().length <= 0) {// 如果该商品没有规格存在
				rl_layout.setVisibility(View.VISIBLE);
				rl_tag.setVisibility(View.GONE);
			} else {
				rl_layout.setVisibility(View.GONE);
				rl_tag.setVisibility(View.VISIBLE);
			}
			// Red when this cart entry already carries a chosen spec map, grey otherwise.
			if (checkmap.get(pdid).getMap() != null) {// 如果已经选择了规格组合，则标为红色
				tv_tag.setBackgroundColor(Color.parseColor("#E73828"));// 已选择规格
			} else {
				tv_tag.setBackgroundColor(Color.parseColor("#BCBCBC"));// 未选择规格
			}
			rl_tag.setOnClickListener(new OnClickListener() {// 点击后创建一个选择规格的弹出框

						@Override
						public void onClick(View v) {
							// A new popup is built on each tap from this product's cart entry, the
							// action-bar left view and the list from
							// My_Commodity_Activity.getList().
							new CommodityPopup(CommodityDetalsActivity.this,
									checkmap.get(pdid), actionbar
											.getTv_publictop_left(),
									My_Commodity_Activity.getList()).show();// 显示出这个弹出框来

						}
					});
		}
	}

	/**
	 * 注册广播，接收选择规格后更新的商品
	 */
	private void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		BroadcastReceiver br = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Replaces this product's cart entry with the Commodity from the "commodity"
				// extra, so later quantity changes and the returned cart use the updated object.
				checkmap.put(pdid,
						(Commodity) intent.getSerializableExtra("commodity"));
				if (checkmap.get(pdid).getMap() != null) {
					tv_tag.setBackgroundColor(Color.parseColor("#E73828"));// 已选择规格
				} else
					tv_tag.setBackgroundColor(Color.parseColor("#BCBCBC"));
			}

		};
		// Only broadcasts with the My_Commodity_Activity.UPDATA action reach this receiver.
		filter.addAction(My_Commodity_Activity.UPDATA);
		registerReceiver(br, filter);
		receiver = br;

	}

	/*
	 * 初始化数据
	 */
	void initDate() {
		RequestParams params;
		HttpUtils_2 client;

		client = new HttpUtils_2(CommodityDetalsActivity.this);
		params = new RequestParams();
		params.add("pdid", pdid + "");
		client.get(CommodityDetalsActivity.this, ApiConfig.baseUrl
				+ "/pd/getPdInfo", HttpParamsUtils
				.getHeaderNoIn(CommodityDetalsActivity.this), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On failure only a toast is shown, and the views keep their layout
						// defaults.
						Toast.makeText(CommodityDetalsActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String resultStr = new String(responseBody);
						JSONObject object;
						object = JSONObject.parseObject(resultStr);
						String message = object.getString("message");
						// A "message" of "1" marks success; for any other value no view is filled.
						if (message.equals("1")) {
							JSONArray array = object.getJSONArray("pics");
							// URLs are copied in order; an empty "pics" array gives a zero-length
							// list, and showviewpage then keeps the default image.
							pagelist = new String[array.size()];
							for (int i = 0; i < array.size(); i++) {
								pagelist[i] = array.getString(i);
							}
							showviewpage();
							tv_pd_name.setText(object.getString("name"));
							tv_pddetails.setText(object.getString("des"));
							double price = object.getDoubleValue("price");
							// The price is passed through Utils.formatDoubleToTwo and shown after
							// a yuan sign.
							String money = Utils.formatDoubleToTwo(price);
							tv_pd_money.setText("￥" + money);
						}

					}
				});
	}

	void showviewpage() {
		final List<View> mPageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < pagelist.length; i++) {

			// One inflated page per URL, each holding a single ImageView.
			View page = inflater.inflate(R.layout.dialog_lookbig, null);// 拿到每一页的视图
			ImageView imgadvertisement = (ImageView) page
					.findViewById(R.id.imgadvertisement);
			Log.d("pagelist", pagelist[i]);
			// "/full.jpg" is appended to each stored URL, and the placeholder shows until Picasso
			// finishes loading.
			Picasso.with(CommodityDetalsActivity.this).load(pagelist[i] + "/full.jpg")
					.placeholder(CommodityDetalsActivity.this.getResources().getDrawable(R.drawable.background_default))
					.into(imgadvertisement);
			mPageViews.add(page);// 加载到viewPager
		}
		Utils.getDisplayScreenResolution(CommodityDetalsActivity.this);
		// With at least one page the frame is shown and the counter starts at "1/n"; with none the
		// default image stays.
		if (mPageViews.size() > 0) {
			fr_framepage.setVisibility(View.VISIBLE);
			tv_pagecount.setText("1" + "/" + pagelist.length);
			defaultpageimag.setVisibility(View.GONE);
		} else {
			defaultpageimag.setVisibility(View.VISIBLE);
		}
		pagerAdapter = new ViewPagerAdapter(mPageViews);
		home_pager.setAdapter(pagerAdapter);
		// Both arrows are hidden when there are fewer than two pages, since wrapping would have
		// nowhere to go.
		if (mPageViews.size() < 2) {
			im_page_right.setVisibility(View.GONE);
			im_page_left.setVisibility(View.GONE);
		}
		im_page_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The right arrow wraps: with 3 pages at index 2 it moves to page 0 and shows
				// "1/3". checkPageIndex is then updated by onPageSelected, not here.
				if (checkPageIndex == home_pager.getAdapter().getCount() - 1) {
					home_pager.setCurrentItem(0);
					tv_pagecount.setText("1" + "/" + pagelist.length);
				} else {
					checkPageIndex++;
					home_pager.setCurrentItem(checkPageIndex);
					tv_pagecount.setText(checkPageIndex + 1 + "/"
							+ pagelist.length);
				}
			}
		});
		im_page_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left arrow wraps the other way: with 3 pages at index 0 it moves to the last
				// page and shows "3/3".
				if (checkPageIndex == 0) {
					home_pager.setCurrentItem(home_pager.getAdapter()
							.getCount() - 1);
					tv_pagecount.setText(pagelist.length + "/"
							+ pagelist.length);
				} else {
					checkPageIndex--;
					home_pager.setCurrentItem(checkPageIndex);
					tv_pagecount.setText(checkPageIndex + 1 + "/"
							+ pagelist.length);
				}
			}
		});
		home_pager.setOnPageChangeListener(new OnPageChangeListener() {
			// Set false when a drag starts and true once the pager settles, so at idle it tells
			// whether the drag actually moved to a new page.
			boolean isScrolled = false;

			// 当页面在滚动的时候会调用此方法
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// 页面被选中的时候调用此方法，position为选中页的位置
			public void onPageSelected(int position) {
				checkPageIndex = position;
				tv_pagecount.setText(position + 1 + "/" + pagelist.length);
			}

			// state==1的时候表示正在拖动，state==2的时候表示正在自动滑到目标页，state==0的时候表示停在那
			public void onPageScrollStateChanged(int state) {

				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// A drag past either end settles nowhere, so at idle the pager wraps: from the
					// last page to the first, or from the first page to the last. With one page,
					// index 0 is also the last index, so the first branch applies.
					if (home_pager.getCurrentItem() == home_pager.getAdapter()
							.getCount() - 1
							&& !isScrolled) {
						home_pager.setCurrentItem(0);
						tv_pagecount.setText("1" + "/" + pagelist.length);
					} else if (home_pager.getCurrentItem() == 0 && !isScrolled) {
						home_pager.setCurrentItem(home_pager.getAdapter()
								.getCount() - 1);
						tv_pagecount.setText(pagelist.length + "/"
								+ pagelist.length);
					}
					break;

				case ViewPager.SCROLL_STATE_DRAGGING:// 手势拖动中
					isScrolled = false;
					break;

				case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
					isScrolled = true;
					break;
				}
			}
		});
	}

	@Override
	public void onBackPressed() {

		// The hardware back key returns the cart under "check" with result code 110; when checkmap
		// is null the wrapper holds null.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		SerializableMap map = new SerializableMap();
		map.setMap(checkmap);
		bundle.putSerializable("check", map);
		intent.putExtras(bundle);
		CommodityDetalsActivity.this.setResult(110, intent);
		super.onBackPressed();
	}

}
