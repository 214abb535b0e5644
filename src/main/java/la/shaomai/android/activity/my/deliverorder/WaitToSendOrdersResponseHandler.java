/*
 * Parses one page of waiting-to-send orders into Order objects and merges them into
 * WaitToSendFragment.orders. refreshType 1 is the pull-down or onResume reload that replaces the
 * list, and 0 is the pull-up load-more that appends. The handler restores fragment.page when a
 * load-more fails or yields an empty page, and each callback ends the pull-to-refresh animation.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.bean.Order;

import org.apache.http.Header;

class WaitToSendOrdersResponseHandler extends AsyncHttpResponseHandler {
    final WaitToSendFragment fragment;

	/**
	 * 1 clears orders before adding and any other value appends; on an empty page only 1 and 0
	 * act.
	 */
	private final int refreshType;

	WaitToSendOrdersResponseHandler(WaitToSendFragment waitToSendFragment, int refreshType) {
		super();
		fragment=waitToSendFragment;
		this.refreshType=refreshType;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (refreshType == 0) {
			// WaitToSendRefreshListener already raised page for this load-more; lowering it again
			// lets the next pull-up retry the same page: 4 becomes 5 on the pull and 4 again here.
			fragment.page--;
		}
		// Runs before the detached check so the loading header stops even without an activity.
		fragment.listView.onRefreshComplete();
		if (fragment.getActivity() == null) {
			return;
		}
		Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Without an attached activity there is no Context for toasts or the login screen, so the
		// reply is discarded.
		if (fragment.getActivity() == null) {
			return;
		}
		try {
			HeaderTokenUitl.analysisheader(headers, fragment.getActivity());
			// Decoded as UTF-8; the checked UnsupportedEncodingException is the only exception
			// caught below.
			String response = new String(responseBody, "UTF-8");
			// A non-null intent from EqalsLogin is started instead of parsing the list.
			Intent intent = EqalsLogin.boollogin(response, fragment.getActivity());
			if (null != intent) {
				fragment.startActivity(intent);
			} else {
				JSONObject jsonObject = JSONObject.parseObject(response);
				String message = jsonObject.getString("message");
				if (message.equals("-1")) {
					Toast.makeText(fragment.getActivity(), "请求失败！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("1")) {
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					if (jsonArray.size() != 0) {
						fragment.emptyView.setVisibility(View.GONE);
						List<Order> list = new ArrayList<Order>();
						for (int i = 0; i < jsonArray.size(); i++) {
							jsonObject = jsonArray.getJSONObject(i);
							Order order = new Order();
							order.setShopid(jsonObject.getIntValue("shopid"));
							order.setOrderid(jsonObject.getLongValue("id"));
							order.setNickname(jsonObject.getString("nickname"));
							order.setShopName(jsonObject.getString("shopName"));
							order.setRmobile(jsonObject.getString("mobile"));
							order.setRaddress(jsonObject.getString("raddress"));
							order.setToshop(jsonObject.getDoubleValue("toshop"));
							order.setOldPrice(jsonObject.getDoubleValue("price"));
							// "price" becomes the old price and "price2" the last price of the
							// order.
							order.setLastPrice(jsonObject.getDoubleValue("price2"));
							order.setMtime(jsonObject.getLongValue("mtime"));
							order.setState(jsonObject.getIntValue("state"));
							order.setBalance(jsonObject.getDoubleValue("balance"));
							order.setPayMarking(jsonObject.getIntValue("payMarking"));
							order.setShortcutpay(jsonObject.getIntValue("shortcutpay"));
							order.setOrder_key(jsonObject.getString("order_key"));
							order.setTAid(jsonObject.getLongValue("TAid"));
							order.setTAstate(jsonObject.getLongValue("TAstate"));
							order.setTAname(jsonObject.getString("TAname"));
							order.setTAphone(jsonObject.getString("TAphone"));
							order.setTAaddress(jsonObject.getString("TAaddress"));
							order.setTAmoney(jsonObject.getDoubleValue("TAmoney"));
							order.setDeliveryTime(jsonObject.getLongValue("deliveryTime"));
							order.setTADescription(jsonObject.getString("TADescription"));
							list.add(order);
						}
						// Building into a local list first means orders changes only once per
						// reply.
						if (refreshType == 1) {
							fragment.orders.clear();
							fragment.orders.addAll(list);
						} else {
							fragment.orders.addAll(list);
						}
						fragment.orderAdapter.notifyDataSetChanged();
					} else {
						if (refreshType == 1) {
							fragment.emptyView.setVisibility(View.VISIBLE);
							fragment.orders.clear();
							fragment.orderAdapter.notifyDataSetChanged();
						} else if (refreshType == 0) {							
							fragment.page--;
							Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(fragment.getActivity(), "编码异常！", Toast.LENGTH_SHORT).show();
		}finally{
			fragment.listView.onRefreshComplete();
		}
	}
}
