/*
 * Lists the courier's orders fetched with state "2", 20 per page, in a pull-to-refresh list that
 * refreshes from both ends. onResume resets page to 1 and reloads, so the list is fetched again
 * whenever the fragment resumes. SendingOrdersResponseHandler and SendingRefreshListener both
 * receive this fragment, and the response handler also gets the refresh type. Tapping a row copies
 * that order's fields into extras and opens the delivery detail activity.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class SendingFragment extends MyBaseFragment implements
		AdapterView.OnItemClickListener {
	private View rootView;
	private HttpUtils_2 httpUtils;
	PullToRefreshListView listView;
	OrderAdapter orderAdapter;
	JSONArray orderArray;
	TextView emptyView;
	
	/**
	 * The page number sent with each request, starting at 1.
	 */
	int page = 1;
	/**
	 * onItemClick reads rows from this list at position minus one, so its order must match the
	 * rows shown.
	 */
	List<Order> orderList;
	
	/**
	 * Stores sectionNumber in the fragment arguments under "section_number".
	 */
	public static SendingFragment newInstance(int sectionNumber) {
		SendingFragment fragment = new SendingFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Requests the current page value with state "2" and limit 20. refreshType is only passed on
	 * to the response handler. Callers set page before calling, as onResume does with 1.
	 */
	final void loadOrders(final int refreshType) {
		RequestParams params = HttpParamsUtils.getRequest(getActivity());
		params.put("state", "2");
		params.put("limit", "20");
		params.put("page", page+"");
		httpUtils.get(
				getActivity(),
				"http://203.0.113.10:8020/app/orders/getTAUserOrder.in",
				HttpParamsUtils.getHeader(getActivity()),
				params,
				new SendingOrdersResponseHandler(this, refreshType));
	}

	/**
	 * Must run before loadOrders, because it creates httpUtils; onCreateView runs it before
	 * onResume.
	 */
	public void initViews(View rootView) {
		emptyView = (TextView) rootView.findViewById(R.id.tv_sending_empty_tip);
		httpUtils = new HttpUtils_2(getActivity());
		
		orderList = new ArrayList<Order>();
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.swipe_list);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.swipe_list);
		// BOTH enables pulling down and pulling up, and both go to SendingRefreshListener.
		listView.setMode(Mode.BOTH);
		orderAdapter = new OrderAdapter(getActivity(), orderList, 1);
		listView.setAdapter(orderAdapter);
		listView.setOnRefreshListener(new SendingRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_received_orders,
				container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		// Resetting to page 1 means a resume always starts the list from the first page.
		page = 1;
		loadOrders(1);
		super.onResume();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		if (position > 0) {
			Intent intent = new Intent(getActivity(),
					My_deliver_order_details_Activity_New.class);
			// These keys must match what My_deliver_order_details_Activity_New.loadExtras reads;
			// for example, "toshop" fills toShopPrice and "TAstate" fills taState.
			intent.putExtra("orderid", orderList.get(position - 1).getOrderid());
			intent.putExtra("toshop", orderList.get(position - 1).getToshop());
			intent.putExtra("oldPrice", orderList.get(position - 1).getOldPrice());
			intent.putExtra("lastPrice", orderList.get(position - 1).getLastPrice());
			intent.putExtra("shopid", orderList.get(position - 1).getShopid());
			intent.putExtra("nickname",
					orderList.get(position - 1).getNickname());
			intent.putExtra("shop_name", orderList.get(position - 1)
					.getShopName());
			intent.putExtra("mobile", orderList.get(position - 1).getRmobile());
			intent.putExtra("state", orderList.get(position - 1).getState());
			intent.putExtra("payMarking", orderList.get(position - 1)
					.getPayMarking());
			intent.putExtra("shortcutpay", orderList.get(position - 1)
					.getShortcutpay());
			intent.putExtra("time", orderList.get(position - 1).getMtime());
			intent.putExtra("order_key", orderList.get(position - 1)
					.getOrder_key());
			intent.putExtra("balance", orderList.get(position - 1)
					.getBalance());

			intent.putExtra("TAstate", orderList.get(position - 1).getTAstate());
			intent.putExtra("TAname", orderList.get(position - 1).getTAname());
			intent.putExtra("TAphone", orderList.get(position - 1).getTAphone());
			intent.putExtra("TAmoney", orderList.get(position - 1).getTAmoney());
			intent.putExtra("TAaddress", orderList.get(position - 1)
					.getTAaddress());
			intent.putExtra("deliveryTime", orderList.get(position-1)
					.getDeliveryTime());
			
			intent.putExtra("TADescription", orderList.get(position-1)
					.getTADescription());
			// The detail activity is started with no flags set here, so its onCreate takes the
			// loadExtras path instead of fetching the order by id.
			getActivity().startActivity(intent);
		}
	}
}
