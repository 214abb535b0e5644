/*
 * Shows the orders waiting to be sent, 20 per page, in a list that can be pulled in both
 * directions. loadOrders requests one page using the shared page field and hands the reply to
 * WaitToSendOrdersResponseHandler, which fills orders; WaitToSendRefreshListener sets page before
 * each load. Tapping a row opens the detail screen with request code 0, and a RESULT_OK reply
 * removes the returned index from orders. Every onResume resets to page 1 and reloads.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.adapter.OrderAdapter2;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.bean.Order;

public class WaitToSendFragment extends MyBaseFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * The position is kept as the "section_number" argument so it survives fragment re-creation.
	 */
	public static WaitToSendFragment newInstance(int sectionNumber) {
		WaitToSendFragment fragment = new WaitToSendFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	// 视图树
	private View rootView;
	private HttpUtils_2 httpUtils;
	/**
	 * The adapter wraps this same list instance, so handlers change it in place and then notify;
	 * reassigning it would detach it from the adapter.
	 */
	List<Order> orders;
	PullToRefreshListView listView;
	/**
	 * One-based page number shared with the refresh listener and the response handler, which
	 * lowers it when a load-more fails or is empty.
	 */
	int page = 1;
	OrderAdapter2 orderAdapter;
	TextView emptyView;

	public WaitToSendFragment() {
	}

	/**
	 * Needs httpUtils, so it may only run after initViews; refreshType is passed unchanged to the
	 * response handler.
	 */
	final void loadOrders(final int refreshType) {// 这个方法加载要配送的订单
		/* 封装请求参数 */
		RequestParams requestParams = HttpParamsUtils.getRequest(getActivity());
		// Asks for state "0" orders, 20 at a time, for the current page.
		requestParams.put("state", "0");
		requestParams.put("limit", "20");
		requestParams.put("page", "" + page);
		/* 发送请求 */
		httpUtils.get(
				getActivity(),
				"http://203.0.113.1:8020/App/orders/getTAUserOrder.in",
				HttpParamsUtils.getHeader(getActivity()),
				requestParams,
				new WaitToSendOrdersResponseHandler(this, refreshType));

	}

	public void initViews(View view) {// 这个方法初始化所有的控件
		emptyView = (TextView) view.findViewById(R.id.txtEmpty);
		httpUtils = new HttpUtils_2(getActivity());
		orders = new ArrayList<Order>();
		listView = (PullToRefreshListView) view.findViewById(R.id.lvPrListView);
		// BOTH enables pull-down reload and pull-up load-more.
		listView.setMode(Mode.BOTH);
		orderAdapter = new OrderAdapter2(getActivity(), orders, 1);
		listView.setAdapter(orderAdapter);
		listView.setOnRefreshListener(new WaitToSendRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// Without an "orderIndex" extra the default 0 removes the first order.
				int orderIndex = data.getIntExtra("orderIndex", 0);// 在orders里移除返回的下标所对应的订单
				orders.remove(orderIndex);
				orderAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_deliver_wait_to_send,
				container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list's header row, so tapping the first order gives position 1 and
		// reads orders.get(0).
		if (position > 0) {
			Intent intent = new Intent(getActivity(),
					My_deliver_order_details_Activity_New.class);
			intent.putExtra("orderid", orders.get(position - 1).getOrderid());
			intent.putExtra("toshop", orders.get(position - 1).getToshop());
			intent.putExtra("oldPrice", orders.get(position - 1).getOldPrice());
			intent.putExtra("lastPrice", orders.get(position - 1)
					.getLastPrice());
			intent.putExtra("shopid", orders.get(position - 1).getShopid());
			intent.putExtra("nickname", orders.get(position - 1).getNickname());
			intent.putExtra("shop_name", orders.get(position - 1)
					.getShopName());
			intent.putExtra("mobile", orders.get(position - 1)
					.getRmobile());
			intent.putExtra("state", orders.get(position - 1).getState());
			intent.putExtra("payMarking", orders.get(position - 1)
					.getPayMarking());
			intent.putExtra("shortcutpay", orders.get(position - 1)
					.getShortcutpay());
			intent.putExtra("time", orders.get(position - 1).getMtime());
			intent.putExtra("order_key", orders.get(position - 1)
					.getOrder_key());
			intent.putExtra("balance", orders.get(position - 1).getBalance());
			intent.putExtra("TAstate", orders.get(position - 1).getTAstate());
			intent.putExtra("TAname", orders.get(position - 1).getTAname());
			intent.putExtra("TAphone", orders.get(position - 1).getTAphone());
			intent.putExtra("TAmoney", orders.get(position - 1).getTAmoney());
			intent.putExtra("TAaddress", orders.get(position - 1).getTAaddress());
			intent.putExtra("deliveryTime", orders.get(position - 1)
					.getDeliveryTime());
			intent.putExtra("TADescription", orders.get(position - 1)
					.getTADescription());
			// Request code 0 routes the result to the case 0 branch of onActivityResult.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a returned removal is applied and then
		// followed by a fresh reload of page 1.
		page = 1;
		loadOrders(1);
	}

}
