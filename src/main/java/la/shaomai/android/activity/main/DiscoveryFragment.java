/*
 * Shows a paged, pull-to-refresh list of shops fetched from a server and filtered by the city and
 * region saved in shared preferences, a category type, a distance key and a sort key picked from
 * drop-down popups, and an optional search keyword. Every reload path (pull down, pull up, search,
 * popup choice, broadcast, becoming visible) goes through refreshData or moreData into getData.
 * getData builds a JSON "info" filter plus page and limit parameters, and its async callback
 * replaces or appends to businessesList and notifies the adapter. Popup contents come from
 * DataManager lists 0, 1 and 2, which feed the classify, nearby and sort tabs. The static type and
 * isChanged fields let updateData queue a category before the fragment is shown.
 */
package la.shaomai.android.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.App;
import la.shaomai.android.DiscoveryActivity;
import la.shaomai.android.R;
import la.shaomai.android.SearchActivity;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.PopupListAdapter;
import la.shaomai.android.adapter.ShopAdapter;
import la.shaomai.android.adapter.SimpleMapAdapter;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.PopupItem;
import la.shaomai.android.bean.ShopMode2;
import la.shaomai.android.image.ShakeAnimator;
import la.shaomai.android.view.ClearEditText;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on rows of the shop list itself; each popup list installs its own anonymous
 * listener.
 */
public class DiscoveryFragment extends MyBaseFragment implements OnItemClickListener {
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Holds the instance most recently built by newInstance, which is what getInstance returns; it
	 * stays null until newInstance has run.
	 */
	static DiscoveryFragment discoveryFragment;

	private View line;
	FrameLayout list_layout;
	TextView text_classify;
	TextView text_nearby;
	TextView text_sort;
	private RelativeLayout classify;
	private RelativeLayout nearby;
	private RelativeLayout sortView;
	private HttpUtils_2 http;

	private RequestParams params;
	PopupWindow mPopWin;
	private ImageView sanjiao;
	private LinearLayout layout;
	ListView childList;
	ShopAdapter adapter;
	ListView rootList;
	private LinearLayout lv_ll;
	PullToRefreshListView mPullToRefreshListView;
	/**
	 * Backing list shared with the ShopAdapter built in init, so every change to it must be
	 * followed by notifyDataSetChanged.
	 */
	List<ShopMode2> businessesList;
	ImageView pb;
	RelativeLayout rl_shake;
	LinearLayout ll_wait_discovery;

	private SharedPreferences sp;
	private String city;
	private String region;
	/**
	 * City and region last loaded when the fragment became visible; onHiddenChanged compares fresh
	 * preference values against these to decide whether to reload.
	 */
	private String oldCity;
	private String oldRegion;

	// 搜索框
	private RelativeLayout header1;
	private RelativeLayout header2;
	private ImageView ivSearch;
	private ImageView ivBack;
	private TextView tvSearch;
	private ClearEditText etSearch;
	private ArrayList<HashMap<String, Object>> itemList;
	ArrayList<HashMap<String, Object>> childitemList;
	DataManager data;

	String[] classify_firstArray;
	String[][] classify_secondArray;
	String[] nearby_firstArray;
	String[][] nearby_secondArray;
	String[] sort_array;

	/**
	 * An empty string means no keyword filter; any other value is sent as keyTag and shown in the
	 * search toast.
	 */
	private String keyTag = "";
	/**
	 * Distance key from the nearby popup's child rows; it is sent only together with coordinates,
	 * when the located place matches the chosen one.
	 */
	String km = "";
	/**
	 * Sort key sent until a row of the sort popup replaces it with that row's key.
	 */
	String sort = "-2";
	/**
	 * Category key shared by all instances; it is set by updateData or by the category popup and
	 * is sent as "type" on every request.
	 */
	static String type = "";
	/**
	 * Root row last chosen in the two-level popup; child clicks use it to index secondArray and
	 * the item's children, and it stays -1 until a root row has been clicked.
	 */
	int flag = -1;
	private FrameLayout popupShadow;

	private App app;
	private MyViewPagerBroadcastReceiver mBroadcastReceiver;

	public static DiscoveryFragment getInstance() {
		return discoveryFragment;
	}

	/**
	 * Message 1 dismisses the open popup; selection listeners send it so the dismissal runs from
	 * the message queue after their click handling returns.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (mPopWin != null) {
					mPopWin.dismiss();
				}
			}
		}

	};
	/**
	 * Set by updateData; onHiddenChanged treats it as a reason to reload, and getData clears it
	 * after relabelling the category tab.
	 */
	private static boolean isChanged;
	/**
	 * One-based page number sent with each request; moreData raises it before requesting, and an
	 * empty or failed append lowers it again.
	 */
	private int page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered once per view creation and unregistered in onDestroyView, so the receiver's
		// life matches the view's.
		registerBroadcastReceiver();
		app = (App) getActivity().getApplication();
		sp = app.sp;
		View view = inflater.inflate(R.layout.fragment_discovery, container, false);
		data = DataManager.getData(getActivity());

		header1 = (RelativeLayout) view.findViewById(R.id.header1);
		header2 = (RelativeLayout) view.findViewById(R.id.header2);
		ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
		ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchToSearch(true);
			}
		});
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInput();
				switchToSearch(false);
			}
		});
		tvSearch = (TextView) view.findViewById(R.id.tvSearch);
		etSearch = (ClearEditText) view.findViewById(R.id.etSearch);
		tvSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				performSearch();
			}
		});
		etSearch.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					hideInput();
					performSearch();
					return true;
				}
				return false;
			}
		});

		list_layout = (FrameLayout) view.findViewById(R.id.list_layout);
		text_classify = (TextView) view.findViewById(R.id.text_classify);
		text_nearby = (TextView) view.findViewById(R.id.text_nearby);
		text_sort = (TextView) view.findViewById(R.id.text_sort);
		classify = (RelativeLayout) view.findViewById(R.id.classify);
		nearby = (RelativeLayout) view.findViewById(R.id.nearby);
		sortView = (RelativeLayout) view.findViewById(R.id.sort);
		line = view.findViewById(R.id.line);
		// Runs after the tab text views and the divider have been found, because init starts the
		// first load and getData may write text_classify straight away.
		init(view);
		// Returns early while DataManager has no lists; the onGetDataSuccess broadcast calls it
		// again once data arrives.
		initPopupData();

		return view;
	}

	/**
	 * An empty keyword only triggers the field's warning and keeps the current keyTag;
	 * whitespace-only text counts as a keyword, since it is not trimmed.
	 */
	final void performSearch() {
		String keyword = etSearch.getText().toString();
		if ("".equals(keyword)) {
			etSearch.warnEmpty();
		} else {
			this.keyTag = keyword;
			hideInput();
			refreshData();
		}
	}

	/**
	 * If the activity's decor view has not been created, peekDecorView returns null and there is
	 * no window token to hide the keyboard with.
	 */
	final void hideInput() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getActivity().getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Leaving search clears the field but reloads only when a keyword was active, so opening and
	 * closing the bar without searching makes no request.
	 */
	final void switchToSearch(Boolean flag) {
		if (flag) {
			header2.setVisibility(View.VISIBLE);
			header1.setVisibility(View.GONE);
			etSearch.requestFocus();
		} else {
			header1.setVisibility(View.VISIBLE);
			header2.setVisibility(View.GONE);
			etSearch.setText("");
			if (!"".equals(this.keyTag)) {
				this.keyTag = "";
				refreshData();
			}
		}
	}

	/**
	 * Needs getFirstArraysList to hold at least three entries and getSecondArraysList at least two
	 * whenever getListList is non-empty; the tabs get click listeners only after that data exists.
	 */
	final void initPopupData() {
		if (data.getListList().size() > 0) {
			classify_firstArray = data.getFirstArraysList().get(0);
			classify_secondArray = data.getSecondArraysList().get(0);
			nearby_firstArray = data.getFirstArraysList().get(1);
			nearby_secondArray = data.getSecondArraysList().get(1);
			sort_array = data.getFirstArraysList().get(2);
		} else {
			return;
		}
		final OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(final View v) {
				hideInput();
				switch (v.getId()) {
				case R.id.classify:
					// Popups are sized to the list area's height plus 58dp, so they reach across
					// the tab bar area above the list.
					showPopupWindow(list_layout.getWidth(), list_layout.getHeight() + DpToPxUtils.dipTopx(getActivity(), 58), 0,
							text_classify.getText().toString(), classify_firstArray, classify_secondArray);
					break;
				case R.id.nearby:
					showPopupWindow(list_layout.getWidth(), list_layout.getHeight() + DpToPxUtils.dipTopx(getActivity(), 58), 1, text_nearby
							.getText().toString(), nearby_firstArray, nearby_secondArray);
					break;
				case R.id.sort:
					showPopupWindowSingle(list_layout.getWidth(), list_layout.getHeight() + DpToPxUtils.dipTopx(getActivity(), 58), 2, text_sort
							.getText().toString(), sort_array);
					break;
				}
			}
		};
		classify.setOnClickListener(listener);
		nearby.setOnClickListener(listener);
		sortView.setOnClickListener(listener);
	}

	public static DiscoveryFragment newInstance(int sectionNumber) {
		DiscoveryFragment fragment = new DiscoveryFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		discoveryFragment = fragment;
		return fragment;
	}

	/**
	 * The first load uses the city and region read from preferences, each defaulting to an empty
	 * string, and replaces the list (flag 1).
	 */
	public void init(View view) {
		oldCity = sp.getString("city", "");
		oldRegion = sp.getString("region", "");
		http = new HttpUtils_2(getActivity());
		params = new RequestParams();
		businessesList = new ArrayList<ShopMode2>();
		adapter = new ShopAdapter(getActivity(), businessesList);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setAdapter(adapter);
		TextView tv = new TextView(getActivity());
		int height = DpToPxUtils.dipTopx(getActivity(), 7.5f);
		tv.setHeight(height);
		// The spacer row is not selectable; onItemClick subtracts 2 from the clicked position to
		// skip header rows, and this spacer is one of them.
		mPullToRefreshListView.getRefreshableView().addHeaderView(tv, null, false);

		pb = (ImageView) view.findViewById(R.id.pbtishi);
		rl_shake = (RelativeLayout) view.findViewById(R.id.rl_shake);
		ShakeAnimator.shake(pb);
		ll_wait_discovery = (LinearLayout) view.findViewById(R.id.ll_wait_discovery);
		ll_wait_discovery.setOnClickListener(new OpenScreenClickListener(getActivity(), SearchActivity.class, null));
		view.findViewById(R.id.tv_top_left).setOnClickListener(new OpenScreenClickListener(getActivity(), DiscoveryActivity.class, null));

		page = 1;
		getData(1, oldCity, oldRegion);
		// In BOTH mode, pulling down reloads page 1 and pulling up appends the next page.
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				moreData();
			}
		});
		mPullToRefreshListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Once the first row has scrolled off, the pull label reads as a next-page prompt;
				// at the top it reads as pull-to-refresh; both update the last-updated label to
				// now.
				if (firstVisibleItem > 0) {
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

					// 更新显示的label
					mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下一页…");
				} else {
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

					// 更新显示的label
					mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新…");
				}
			}
		});
		mPullToRefreshListView.setOnItemClickListener(this);
	}

	/**
	 * When the fragment is shown, it reloads page 1 only if the saved city or region differs from
	 * the values last compared (first those read in init), or a category change is pending. When hidden, it leaves search
	 * mode.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			switchToSearch(false);
		} else {
			city = sp.getString("city", "");
			region = sp.getString("region", "");
			if (!city.equals(oldCity) || !region.equals(oldRegion) || isChanged) {
				page = 1;
				getData(1, city, region);
				oldCity = city;
				oldRegion = region;
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Reads city and region from preferences on every call, so changes saved by other screens
	 * apply to the next reload.
	 */
	final void refreshData() {
		page = 1;
		city = sp.getString("city", "");
		region = sp.getString("region", "");
		getData(1, city, region);
	}

	/**
	 * Example: on page 3 a pull-up requests page 4; if that page is empty or the request fails,
	 * the callback puts page back to 3 so the next pull asks for page 4 again.
	 */
	final void moreData() {
		page += 1;
		city = sp.getString("city", "");
		region = sp.getString("region", "");
		getData(0, city, region);
	}

	/**
	 * The flag parameter hides the field of the same name: 1 replaces the list and 0 appends to
	 * it; the page sent is the page field, not this argument.
	 */
	private void getData(final int flag, String city, String region) {

		if (isChanged) {
			String headerText = null;
			if (data.getListList().size() > 0) {
				// Picks the category item whose key equals type: for an empty key it shows the
				// item's own value, otherwise its first child's value; with no match the label
				// becomes null.
				for (PopupItem item : data.getListList().get(0)) {
					if (type.equals(item.getKey())) {
						headerText = "".equals(item.getKey()) ? item.getValue() : item.getChildren().get(0).getValue();
					}
				}
			} else {
				// With no popup data loaded, the tab falls back to its default label and a
				// poor-network toast is shown.
				headerText = "全部分类";
				Toast.makeText(getActivity(), "当前的网络状况不太好！", Toast.LENGTH_SHORT).show();
			}
			// The key "more" always gets its fixed label, whatever the lookup found.
			if ("more".equals(type)) {
				headerText = "更多";
			}
			text_classify.setText(headerText);
			isChanged = false;
		}
		// The search toast appears only for page-1 loads while the fragment is visible, not for
		// appends.
		if (!this.isHidden()) {
			if (flag == 1)
				Toast.makeText(getActivity(), "正在搜索 " + city + region + " " + keyTag, Toast.LENGTH_SHORT).show();
		}
		Map<String, String> o = new HashMap<String, String>();
		o.put("type", DiscoveryFragment.type);
		o.put("sort", sort);
		double latitude = app.getLatitude();
		double longitude = app.getLongitude();
		// Coordinates and km are sent only when the requested city and region equal the located
		// ones and neither coordinate is 0; otherwise the server receives only the place names.
		if (app.getLocationCity().equals(city) && app.getLocationRegion().equals(region) && latitude != 0 && longitude != 0) {
			o.put("lat", latitude + "");
			o.put("lng", longitude + "");
			o.put("km", km);
		}
		// Cuts the city at its first "市", e.g. "杭州市" becomes "杭州".
		if (city.contains("市")) {
			o.put("city", city.substring(0, city.indexOf("市")));
		} else {
			o.put("city", city);
		}
		// An empty region is left out of the filter rather than sent as an empty value.
		if (!region.equals("")) {
			o.put("region", region);
		}
		if (!"".equals(keyTag)) {
			o.put("keyTag", keyTag);
		}
		JSONObject jo = new JSONObject(o);
		// params is a single reused field, so these puts overwrite the values from the previous
		// request under the same keys.
		params.put("info", jo.toString());
		params.put("page", page);
		// Each page holds at most 20 shops.
		params.put("limit", "20");
		http.get(getActivity(), "http://203.0.113.10:8020/app/shop/gets", HttpParamsUtils.getHeaderNoIn(getActivity()), params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				if (flag == 0) {
					page -= 1;
				}
				mPullToRefreshListView.onRefreshComplete();
				pb.setVisibility(View.GONE);
				rl_shake.setVisibility(View.GONE);
				if (!DiscoveryFragment.this.isHidden()) {
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Decodes the body with the platform default charset before parsing it as JSON.
				String res = new String(arg2);
				JSONArray datalist = null;
				try {
					JSONObject json = new JSONObject(res);
					datalist = json.getJSONArray("data");
				} catch (JSONException e) {
					e.printStackTrace();
					pb.setVisibility(View.GONE);
					rl_shake.setVisibility(View.GONE);
					if (!DiscoveryFragment.this.isHidden()) {
						Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
					}
				}
				// On a JSON parse failure datalist stays null and execution still reaches this
				// check. The refresh indicator is then completed below, and for a page append the
				// page steps back and the no-new-data toast shows as well.
				if (datalist != null && datalist.length() != 0) {
					// Append adds the parsed page after the current rows; replace clears first, so
					// a page-1 reload never keeps stale rows.
					switch (flag) {
					case 0:
						businessesList.addAll(JSON.parseArray(datalist.toString(), ShopMode2.class));
						break;
					case 1:
						businessesList.clear();
						businessesList.addAll(JSON.parseArray(datalist.toString(), ShopMode2.class));
						break;
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty append rolls the page back and tells the user; an empty replace
					// clears the list so old results are not shown under the new filter.
					switch (flag) {
					case 0:
						page -= 1;
						Toast.makeText(getActivity(), "没有新的数据", Toast.LENGTH_SHORT).show();
						break;
					case 1:
						businessesList.clear();
						adapter.notifyDataSetChanged();
						break;
					}
				}
				mPullToRefreshListView.onRefreshComplete();
				pb.setVisibility(View.GONE);
				rl_shake.setVisibility(View.GONE);
				// The placeholder view, which opens SearchActivity on click, shows exactly when
				// the list ends up empty.
				if (businessesList.size() == 0) {
					ll_wait_discovery.setVisibility(View.VISIBLE);
				} else if (businessesList.size() > 0) {
					ll_wait_discovery.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Shops whose confirm value is "1" open the detail screen; all others open the map screen with
	 * their coordinates and address. A non-numeric id makes Integer.valueOf throw.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideInput();
		// Subtracts 2 so the adapter position skips the header rows above the first shop.
		ShopMode2 business = businessesList.get(position - 2);
		Bundle bundle = new Bundle();
		if ("1".equals(business.getConfirm())) {
			Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
			bundle.putInt("businessId", -1);
			bundle.putInt("id", Integer.valueOf(business.getId()));
			bundle.putString("shopname", business.getName());
			bundle.putString("shopphone", business.getTelephone());
			bundle.putString("shopimage", business.getPhoto_url());
			bundle.putInt("TAid", business.getTAid());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), CommonMapActivity.class);
			bundle.putInt("businessId", -1);
			bundle.putInt("id", Integer.valueOf(business.getId()));
			bundle.putDouble("latitude", business.getLatitude());
			bundle.putDouble("longitude", business.getLongitude());
			bundle.putString("address", business.getAddress());
			bundle.putString("shopname", business.getName());
			bundle.putString("phone", business.getTelephone());
			bundle.putString("photo", business.getPhoto_url());
			bundle.putString("region", business.getRegions());
			bundle.putString("city", business.getCity());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onStop() {
		// Dismisses any open popup so it does not outlive the visible fragment.
		if (mPopWin != null) {
			mPopWin.dismiss();
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Nulling the receiver after unregistering stops a second call from unregistering it
		// twice.
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		super.onDestroyView();
	}

	/**
	 * Places the popup arrow under the centre of the tab at index, counting three equal tabs, less
	 * 12dp. Example: width 900 and index 1 give space 300, half 150, 600 - 150 = 450, then minus
	 * 12dp.
	 */
	private int getArrowX(int width, int index) {
		int space = width / 3;
		int halfLastWidth = space / 2;
		int spaceBetween = space * (index + 1);
		int leftMargin = spaceBetween - halfLastWidth - DpToPxUtils.dipTopx(getActivity(), 12);
		return leftMargin;
	}

	/**
	 * Builds the root list from firstArray and the child list from the chosen row of secondArray.
	 * For the category popup (index 0), row 0 is pre-checked with an empty child list; other
	 * popups click row 0 themselves so its children show at once.
	 */
	final void showPopupWindow(int width, int height, final int index, final String text, final String[] firstArray, final String[][] secondArray) {
		itemList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < firstArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", firstArray[i]);
			itemList.add(map);
		}
		// 获取自定义布局文件的视图
		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.composite_classify_list, null);
		// 创建PopupWindow实例,width，height分别是宽，高
		mPopWin = new PopupWindow(layout, width, height, true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		int marginTop = DpToPxUtils.dipTopx(getActivity(), 5);
		// Anchored below the divider line and lifted 5dp so it overlaps it slightly.
		mPopWin.showAsDropDown(line, 0, -marginTop);
		mPopWin.update();

		sanjiao = (ImageView) layout.findViewById(R.id.sanjiao_image);
		Utils.setLayoutX(sanjiao, getArrowX(width, index));
		lv_ll = (LinearLayout) layout.findViewById(R.id.lv_ll);
		LinearLayout.LayoutParams lp_ll = (LinearLayout.LayoutParams) lv_ll.getLayoutParams();
		lp_ll.height = Utils.dpToPx(320, getActivity().getResources());
		lv_ll.setLayoutParams(lp_ll);
		rootList = (ListView) layout.findViewById(R.id.classify_list);
		rootList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		PopupListAdapter rootListAdapter = new PopupListAdapter(getActivity(), itemList, rootList, index);
		rootList.setAdapter(rootListAdapter);

		childList = (ListView) layout.findViewById(R.id.composite_list);
		childitemList = new ArrayList<HashMap<String, Object>>();

		if (index == 0) {
			rootList.setItemChecked(0, true);
			SimpleMapAdapter adapter = new SimpleMapAdapter(getActivity(), childitemList, text);
			childList.setAdapter(adapter);
		}
		rootList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 of the category popup applies its own key directly, with no child step,
				// then reloads and closes the popup.
				if (position == 0 && index == 0) {
					text_classify.setText(data.getListList().get(0).get(position).getValue());
					type = data.getListList().get(0).get(position).getKey();
					refreshData();
					handler.sendEmptyMessage(1);
				} else {
					rootList.setItemChecked(position, true);
					childitemList.clear();
					// Empty strings are skipped, but child clicks index secondArray and the item's
					// children by the shown position, so empty entries must sit only at the end of
					// each row for the two to line up.
					int length = secondArray[position].length;
					for (int i = 0; i < length; i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						if (!"".equals(secondArray[position][i])) {
							map.put("name", secondArray[position][i]);
							childitemList.add(map);
						}
					}
					SimpleMapAdapter adapter = new SimpleMapAdapter(getActivity(), childitemList, text);
					childList.setAdapter(adapter);
					flag = position;
				}
			}
		});
		childList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Category children set type and nearby children set km; for any other index a
				// click only closes the popup.
				switch (index) {
				case 0:
					text_classify.setText(secondArray[flag][position]);
					type = data.getListList().get(0).get(flag).getChildren().get(position).getKey();
					refreshData();
					break;
				case 1:
					text_nearby.setText(secondArray[flag][position]);
					km = data.getListList().get(1).get(flag).getChildren().get(position).getKey();
					refreshData();
					break;
				}
				handler.sendEmptyMessage(1);
			}
		});
		if (index != 0) {
			// Simulated click on row 0 fills the child list and sets flag to 0 for the nearby
			// popup.
			rootList.performItemClick(rootList, 0, rootList.getItemIdAtPosition(0));
		}

		popupShadow = (FrameLayout) layout.findViewById(R.id.popupShadowLeft);
		// Any touch on the shaded area closes the popup; returning false leaves the event
		// unconsumed.
		popupShadow.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 消失
				if (mPopWin != null) {
					mPopWin.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * One-level variant used for the sort tab; only index 2 applies a choice, any other index just
	 * closes the popup.
	 */
	final void showPopupWindowSingle(int width, int height, final int index, String text, final String[] firstArray) {
		itemList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < firstArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", firstArray[i]);
			itemList.add(map);
		}
		// 获取自定义布局文件的视图
		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.composite_classify_list_single, null);
		// 创建PopupWindow实例,width，height分别是宽，高
		mPopWin = new PopupWindow(layout, width, height, true);
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		int marginTop = DpToPxUtils.dipTopx(getActivity(), 5);
		mPopWin.showAsDropDown(line, 0, -marginTop);
		mPopWin.update();

		sanjiao = (ImageView) layout.findViewById(R.id.sanjiao_image);
		Utils.setLayoutX(sanjiao, getArrowX(width, index));
		rootList = (ListView) layout.findViewById(R.id.single_category);
		LayoutParams lp_ll = rootList.getLayoutParams();
		lp_ll.height = Utils.dpToPx(320, getActivity().getResources());
		rootList.setLayoutParams(lp_ll);

		SimpleMapAdapter rootListAdapter = new SimpleMapAdapter(getActivity(), itemList, text);
		rootList.setAdapter(rootListAdapter);

		rootList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (index) {
				case 2:
					text_sort.setText(firstArray[position]);
					// The sort key is taken from list 2 at the same position as the label in
					// firstArray, so the two must stay in the same order.
					sort = data.getListList().get(2).get(position).getKey();
					refreshData();
					break;
				}
				handler.sendEmptyMessage(1);
			}
		});

		popupShadow = (FrameLayout) layout.findViewById(R.id.popupShadowLeft);
		popupShadow.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 消失
				if (mPopWin != null) {
					mPopWin.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Listens for three actions: opening the search bar, reloading after a location or
	 * connectivity change, and wiring up the popups once their data has loaded.
	 */
	private void registerBroadcastReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mBroadcastReceiver = new MyViewPagerBroadcastReceiver(this);
		mIntentFilter.addAction("la.shaomai.search");
		mIntentFilter.addAction("onReceiveLocationOrConnectivityChangeAction");
		mIntentFilter.addAction("onGetDataSuccess");
		getActivity().registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	/**
	 * Forwards each received action to the fragment given at construction; onGetDataSuccess wires
	 * the popup tabs before reloading, so the reload can relabel the category tab.
	 */
	static class MyViewPagerBroadcastReceiver extends BroadcastReceiver {
		private final DiscoveryFragment fragment;

		MyViewPagerBroadcastReceiver(DiscoveryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("la.shaomai.search")) {
				fragment.switchToSearch(true);
			}
			if (action.equals("onReceiveLocationOrConnectivityChangeAction")) {
				fragment.refreshData();
			}
			if (action.equals("onGetDataSuccess")) {
				fragment.initPopupData();
				fragment.refreshData();
			}
		}
	}

	/**
	 * Does not load anything itself; the new type is applied on the next getData, and
	 * onHiddenChanged reloads because isChanged is set.
	 */
	public static void updateData(String type) {
		DiscoveryFragment.type = type;
		isChanged = true;
	}
}
