/*
 * Lists the shop's orders requested with state 0 (marked as not yet shipped), fetched twenty per
 * page from the order endpoint and shown through IndentAdapter. onResume and pull-down reload page
 * one, and pull-up asks for the next page. Callers set jiazai and dispatchedpage before calling
 * http(), and the asynchronous response handler reads jiazai to decide whether the parsed page
 * replaces listdispatched (1, 2) or is appended to it (3). listdispatched is then copied into
 * shoplist, which the adapter displays. Tapping a row opens the order detail screen with the
 * order's fields packed into a Bundle. The shop id and permissions come from the static
 * MyShopIndentActivity.instance, so that activity must exist first.
 */
package la.shaomai.android.activity.my.myshop.indent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;
import la.shaomai.android.adapter.IndentAdapter;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.ShopIndent;
import la.shaomai.android.config.ApiConfig;

/**
 * 未发货订单
 * 
 */
public class My_Shop_NonDeliveredIndentFragment extends MyBaseFragment
		implements OnItemClickListener {

	/**
	 * The fragment lifecycle runs onCreateView before onResume, so the lists, adapter and list
	 * view used by http() already exist here.
	 */
	@Override
	public void onResume() {
		// Reloads from the first page each time the fragment becomes visible.
		jiazai = 1;
		dispatchedpage = 1;
		http();
		super.onResume();
	}

	PullToRefreshListView lv_shop_indent;
	/**
	 * Both lists are created in onCreateView. The adapter is bound to the shoplist object itself,
	 * so its contents are replaced in place and the field is never reassigned.
	 */
	List<ShopIndent> shoplist, listdispatched = null;
	// shoplist未发货数据
	// listdispatched仓库
	IndentAdapter myAdpter;
	private int limit = 20;
	/**
	 * The response handler reads this only when the reply arrives, so it must hold the mode of the
	 * request that is in flight.
	 */
	int jiazai = 1;// 1默认加载,2刷新最新,3刷新加载更多
	/**
	 * A failed load-more decrements this, so the next pull-up asks for the same page again.
	 */
	int dispatchedpage = 1;
	private View view;
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static My_Shop_NonDeliveredIndentFragment newInstance(
			int sectionNumber) {
		My_Shop_NonDeliveredIndentFragment fragment = new My_Shop_NonDeliveredIndentFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public My_Shop_NonDeliveredIndentFragment() {
	}

	/**
	 * Sends one GET and returns at once. All list updates happen in the callbacks below.
	 */
	void http() {
		HttpUtils_2 utils = new HttpUtils_2(getActivity());
		RequestParams params = HttpParamsUtils.getRequest(getActivity());
		String url = ApiConfig.baseUrl + "/order/shopGets.su";
		// Reads the static activity instance; if that activity has not been created, this line
		// fails before any request is sent.
		params.add("shopid", MyShopIndentActivity.instance.shopid + "");

		params.add("limit", limit + "");
		params.add("page", dispatchedpage + "");
		params.add("state", "0");// 未发货

		params.put("version", 2.1);// 请求参数
		utils.get(getActivity(), url, HttpParamsUtils.getHeader(getActivity()),
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							// A body that is not valid JSON throws fastjson's JSONException, which
							// the catch below turns into a toast.
							JSONObject jsonobject = JSONObject
									.parseObject(new String(responseBody));
							// When the login check returns an Intent, that screen is started and
							// the list is left unchanged.
							Intent intent = EqalsLogin.boollogin(jsonobject,
									getActivity());
							if (intent != null) {
								startActivity(intent);
							} else {

								switch (jiazai) {
								case 1:
									// Only a message of "1" clears and refills listdispatched. For
									// any other message the old rows stay and are copied back into
									// shoplist.
									if (jsonobject.getString("message").equals(
											"1")) {
										JSONArray jsonArray = jsonobject
												.getJSONArray("list");
										listdispatched.clear();

										// A list serialised as "[{}]" counts as an empty page, so
										// after the clear the list shows no rows.
										if (jsonArray.toJSONString().equals(
												"[{}]")) {

										} else {
											// The array is serialised again and parsed into
											// ShopIndent beans in one pass.
											listdispatched
													.addAll(JSONArray
															.parseArray(
																	jsonArray
																			.toJSONString(),
																	ShopIndent.class));
										}

									}
									// shoplist is rebuilt from listdispatched rather than
									// reassigned, because the adapter holds this exact list
									// object.
									shoplist.clear();
									shoplist.addAll(listdispatched);
									myAdpter.notifyDataSetChanged();

									break;

								case 2:
									if (jsonobject.getString("message").equals(
											"1")) {
										JSONArray jsonArray = jsonobject
												.getJSONArray("list");
										listdispatched.clear();

										if (jsonArray.toJSONString().equals(
												"[{}]")) {

										} else {
											listdispatched
													.addAll(JSONArray
															.parseArray(
																	jsonArray
																			.toJSONString(),
																	ShopIndent.class));
										}
									}
									shoplist.clear();
									shoplist.addAll(listdispatched);
									myAdpter.notifyDataSetChanged();
									// Only the gesture modes end the refresh indicator. Mode 1 is
									// started by onResume and has no indicator running.
									lv_shop_indent.onRefreshComplete();

									break;

								case 3:
									// Unlike modes 1 and 2 there is no clear, so pages add up. For
									// example, page 1 with 20 rows plus page 2 with 7 rows gives
									// 27 rows in shoplist.
									if (jsonobject.getString("message").equals(
											"1")) {
										JSONArray jsonArray = jsonobject
												.getJSONArray("list");

										if (jsonArray.toJSONString().equals(
												"[{}]")) {

										} else {
											listdispatched
													.addAll(JSONArray
															.parseArray(
																	jsonArray
																			.toJSONString(),
																	ShopIndent.class));
										}
									}
									shoplist.clear();
									shoplist.addAll(listdispatched);
									myAdpter.notifyDataSetChanged();
									lv_shop_indent.onRefreshComplete();

									break;

								default:
									break;
								}

							}
						} catch (JSONException e) {
							Toast.makeText(getActivity(), "数据异常",
									Toast.LENGTH_SHORT).show();
							// Ends a running pull indicator so the list does not stay stuck in its
							// refreshing state after bad data.
							lv_shop_indent.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(getActivity(), "网络异常",
								Toast.LENGTH_SHORT).show();
						// Undoes the increment made in onPullUpToRefresh, so the page that failed
						// is requested again next time.
						if (jiazai == 3) {
							dispatchedpage--;
						}
						lv_shop_indent.onRefreshComplete();
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_shop_indent_dispatch_new,
				container, false);
		shoplist = new ArrayList<ShopIndent>();
		listdispatched = new ArrayList<ShopIndent>();

		myAdpter = new IndentAdapter(shoplist, getActivity());

		lv_shop_indent = (PullToRefreshListView) view
				.findViewById(R.id.shop_indent_dispatch);
		// BOTH enables pull-down (reload) and pull-up (next page) on the same list.
		lv_shop_indent.setMode(Mode.BOTH);
		lv_shop_indent.setVisibility(View.VISIBLE);
		lv_shop_indent.setOnItemClickListener(this);
		lv_shop_indent.setAdapter(myAdpter);
		lv_shop_indent
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						PullToRefreshListViewTitleTextUtil
								.defaltPullDownToRefreshLable(lv_shop_indent,
										getActivity(), false);
						jiazai = 2;

						// A reload always starts again from page 1. Mode 2 then replaces the
						// accumulated rows.
						dispatchedpage = 1;
						http();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						PullToRefreshListViewTitleTextUtil
								.defaltPullDownToRefreshLable(lv_shop_indent,
										getActivity(), true);

						// The page advances before the request, so http() sends the new page
						// number.
						dispatchedpage++;
						http();
						// Set after http() but still in time: the async reply is delivered after
						// this method returns, so the handler sees mode 3.
						jiazai = 3;

					}

				});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent(getActivity(),
				My_Shop_Indent_details_Activity_New.class);

		// Position 0 is the pull-to-refresh header row, so list positions are one ahead of
		// shoplist indices.
		ShopIndent shop = shoplist.get(position - 1);
		Bundle bundle = new Bundle();
		// Some values go under two keys: payMarking/PayMarking, shortcutpay/Shortcutpay, and the
		// nickname as both nickname and shopname.
		bundle.putLong("orderid", shop.getId());

		bundle.putLong("mtime", shop.getMtime());
		bundle.putDouble("oldPrice", shop.getPrice());
		bundle.putDouble("lastPrice", shop.getPrice2());// 实际价格
		bundle.putString("mobile", shop.getMobile());
		bundle.putString("nickname", shop.getNickname());
		bundle.putInt("payMarking", shop.getPayMarking());
		bundle.putInt("shortcutpay", shop.getShortcutpay());
		bundle.putDouble("balance", shop.getBalance());

		bundle.putInt("state", shop.getState());
		bundle.putLong("shopid", MyShopIndentActivity.instance.shopid);
		bundle.putString("shopname", shop.getNickname());

		bundle.putInt("PayMarking", shop.getPayMarking());// 支付方式
		bundle.putInt("Shortcutpay", shop.getShortcutpay());// 是否允许快捷支付
		bundle.putDouble("toShop", shop.getToshop());
		bundle.putLong("TAstate", shop.getTAstate());
		bundle.putString("TAname", shop.getTAname());
		bundle.putString("TAphone", shop.getTAphone());
		bundle.putString("TAaddress", shop.getTAaddress());
		bundle.putDouble("TAmoney", shop.getTAmoney());
		bundle.putLong("deliveryTime", shop.getDeliveryTime());
		bundle.putInt("deliveryState", shop.getDeliveryState());
		bundle.putStringArrayList("permission",
				(ArrayList<String>) MyShopIndentActivity.instance
						.getPermission());
		bundle.putString("TADescription", shop.getTADescription());
		intent.putExtras(bundle);
		startActivity(intent);

	}
}
