/*
 * Lists the user's paid orders in a pull-to-refresh list. Each onResume resets to page 1 and
 * requests 20 orders per page. The reply and the what flag go to OrderListHandler, and
 * PayedRefreshListener triggers later loads through loadOrders. Tapping a row starts the paid
 * order detail screen and passes the order's fields as extras.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.adapter.OrderAdapter;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.Order;

// 已付款订单。
public class PayedFragment extends MyBaseFragment implements
		OnItemClickListener {

	private View rootView;// Fragment 主视图
	private HttpUtils_2 httpUtils;

	PullToRefreshListView listView;// 刷新列表视图
	TextView emptyView;
	OrderAdapter adapter;// 订单适配器
	List<Order> orders;// 订单列表

	JSONArray resultArray;
	/**
	 * Read by loadOrders when it builds the request, and reset to 1 in onResume.
	 */
	int pageNumber = 1;// 分页的当前页

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static PayedFragment newInstance(int sectionNumber) {
		PayedFragment fragment = new PayedFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 加载订单
	 * 
	 * @param what
	 *            Message标记
	 */
	final void loadOrders(int what) {
		RequestParams params = HttpParamsUtils.getRequest(getActivity());
		// State "1" selects paid orders, while the wait-to-pay list sends "0".
		params.put("state", "1");
		params.put("limit", "20");
		params.put("page", pageNumber + "");

		httpUtils.get(getActivity(), "http://203.0.113.10:8020/ShaoMai/order/getMyOrders.in",
				HttpParamsUtils.getHeader(getActivity()), params,
				new OrderListHandler(this, what));
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	public void initViews(View view) {
		emptyView = (TextView) view.findViewById(R.id.tv_nodata_default);
		
		httpUtils = new HttpUtils_2(getActivity());
		orders = new ArrayList<Order>();
		listView = (PullToRefreshListView) view
				.findViewById(R.id.lv_pay_order_list);
		// Both pull-down and pull-up gestures reach PayedRefreshListener.
		listView.setMode(Mode.BOTH);
		adapter = new OrderAdapter(getActivity(), orders);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PayedRefreshListener(this));
		listView.setOnItemClickListener(this);// 列表项点击。
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_second, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of orders, so position 0 is ignored and, e.g., position 3
		// opens orders.get(2).
		if (position > 0) {
			Intent intent = new Intent(getActivity(),
					MyOrderDetailActivityPaid.class);
			// These extra keys must match the ones MyOrderDetailActivityPaid reads, such as
			// shop_name, order_key, TAstate and TADescription.
			intent.putExtra("orderid", orders.get(position - 1).getOrderid());
			intent.putExtra("oldPrice",
					orders.get(position - 1).getOldPrice());
			intent.putExtra("lastPrice", orders.get(position - 1)
					.getLastPrice());
			intent.putExtra("shopid", orders.get(position - 1).getShopid());
			intent.putExtra("shop_name",
					orders.get(position - 1).getShopName());
			intent.putExtra("mobile", orders.get(position - 1).getRmobile());
			intent.putExtra("state",
					orders.get(position - 1).getState());
			intent.putExtra("payMarking", orders
					.get(position - 1).getPayMarking());
			intent.putExtra("shortcutpay", orders
					.get(position - 1).getShortcutpay());

			intent.putExtra("time", orders.get(position - 1)
					.getMtime());
			intent.putExtra("order_key", orders.get(position - 1).getOrder_key());
			intent.putExtra("balance",
					orders.get(position - 1).getBalance());
			intent.putExtra("TAstate", orders.get(position - 1).getTAstate());
			intent.putExtra("TAname", orders.get(position - 1).getTAname());
			intent.putExtra("TAphone", orders.get(position - 1).getTAphone());
			intent.putExtra("TAmoney", orders.get(position - 1).getTAmoney());
			intent.putExtra("TAaddress", orders.get(position - 1).getTAaddress());
			intent.putExtra("deliveryTime", orders.get(position - 1).getDeliveryTime());
			intent.putExtra("TADescription", orders.get(position - 1).getTADescription());
			// Started without a request code, so no result comes back to this fragment.
			getActivity().startActivity(intent);

		}
	}

	@Override
	public void onResume() {
		// The page is reset before loading, so every return to this screen starts from the first
		// page. The 1 passed in is the what flag handed to OrderListHandler.
		pageNumber = 1;
		loadOrders(1);
		super.onResume();
	}

}
