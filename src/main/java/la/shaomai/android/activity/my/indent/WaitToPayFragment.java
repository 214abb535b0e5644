/*
 * Lists the user's orders awaiting payment in a pull-to-refresh list and reloads page 1 on every
 * onResume. Replies go to WaitToPayResponseHandler with the what flag, and
 * WaitToPayRefreshListener triggers later loads. Tapping a row opens the order detail screen for a
 * result and passes the row's index. A RESULT_OK reply to request code 0 removes that order from
 * the list.
 */
package la.shaomai.android.activity.my.indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

// 待付款订单。
public class WaitToPayFragment extends MyBaseFragment implements
		OnItemClickListener {

	private View rootView;// Fragment 主视图

	private HttpUtils_2 httpUtils;

	// 数据绑定
	PullToRefreshListView listView;
	TextView emptyView;
	OrderAdapter2 adapter;
	List<Order> orders;
	/**
	 * Read by loadOrders and reset to 1 in onResume.
	 */
	int pageNumber = 1;// 分页的当前页


	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static WaitToPayFragment newInstance(int sectionNumber) {
		WaitToPayFragment fragment = new WaitToPayFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 加载订单
	 * @param what
	 *            返回消息标识
	 */
	final void loadOrders(int what) {
		RequestParams params = HttpParamsUtils.getRequest(getActivity());
		// State "0" selects unpaid orders, while the paid list sends "1".
		params.put("state", "0");
		params.put("limit", "20");
		params.put("page", pageNumber + "");

		httpUtils.get(getActivity(), "http://203.0.113.10:8020/ShaoMai/order/getMyOrders.in",
				HttpParamsUtils.getHeader(getActivity()), params,
				new WaitToPayResponseHandler(this, what));
	}

	/**
	 * 初始化控件
	 * @param view
	 */
	public void initViews(View view) {
		emptyView = (TextView) view.findViewById(R.id.tv_nodata_default);
		httpUtils = new HttpUtils_2(getActivity());
		orders = new ArrayList<Order>();
		listView = (PullToRefreshListView) view
				.findViewById(R.id.lv_wait_to_pay_order_list);
		// Both pull-down and pull-up gestures reach WaitToPayRefreshListener.
		listView.setMode(Mode.BOTH);
		adapter = new OrderAdapter2(getActivity(), orders);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new WaitToPayRefreshListener(this));
		listView.setOnItemClickListener(this);// 列表项点击。
	}

	/**
	 * 取消交易后返回刷新订单视图
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (Activity.RESULT_OK == resultCode) {
				// The index is the orderIndex sent by onItemClick, so it only points at the right
				// row while the list is unchanged. If the extra is missing, index 0 is removed.
				int index = data.getIntExtra("orderIndex", 0);
				orders.remove(index);
				// Tells the adapter to redraw, since orders is the same list the adapter was built
				// with.
				adapter.notifyDataSetChanged();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_first, container, false);
		initViews(rootView);
		return rootView;
	}

	/*
	 * 列表项点击时触发，跳转至订单详情页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of orders, so position 0 is ignored and, e.g., position 3
		// opens orders.get(2).
		if (position > 0) {
			Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);

			intent.putExtra("orderid", orders.get(position - 1).getOrderid());
			intent.putExtra("oldPrice", orders.get(position - 1).getOldPrice());
			intent.putExtra("lastPrice", orders.get(position - 1)
					.getLastPrice());
			intent.putExtra("shop_name", orders.get(position - 1).getShopName());
			intent.putExtra("mobile", orders.get(position - 1).getRmobile());
			intent.putExtra("state", orders.get(position - 1).getState());
			intent.putExtra("shopPhone", orders.get(position - 1).getShopPhone());
			intent.putExtra("shopid", orders.get(position - 1).getShopid());

			intent.putExtra("shortcutpay", orders
					.get(position - 1).getShortcutpay());
			// Sent so the detail screen can return it as orderIndex for removal in
			// onActivityResult.
			intent.putExtra("orderIndex", position - 1);
			// Cast to int, so the detail screen must read TAstate with getIntExtra.
			intent.putExtra("TAstate", (int)orders.get(position - 1).getTAstate());
			intent.putExtra("TAname", orders.get(position - 1).getTAname());
			intent.putExtra("TAphone", orders.get(position - 1).getTAphone());
			intent.putExtra("TAmoney", orders.get(position - 1).getTAmoney());
			intent.putExtra("TAaddress", orders.get(position - 1).getTAaddress());
			intent.putExtra("deliveryTime", orders.get(position - 1).getDeliveryTime());
			// Request code 0 matches the only case handled in onActivityResult.
			startActivityForResult(intent, 0);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page is reset before loading, so every return starts from the first page. The 1
		// passed on is the what flag for WaitToPayResponseHandler.
		pageNumber = 1;
		loadOrders(1);
	}
}
