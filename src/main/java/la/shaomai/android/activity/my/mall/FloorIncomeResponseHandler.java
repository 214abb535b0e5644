/*
 * Handles the reply to the income request started by loadIncome, reading the activity's loadMode
 * to decide whether to replace or extend incomeList and adjusting page when a pull-up fails or
 * comes back empty. The total is sent to sumIncomeHandler as a double in a Message's Bundle rather
 * than set on a view here. List rows are parsed into FloorIncome beans, and only rows with income
 * above zero are kept before the adapter is notified.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.bean.FloorIncome;

import org.apache.http.Header;

class FloorIncomeResponseHandler extends AsyncHttpResponseHandler {
	final FloorIncomeActivity activity;

	FloorIncomeResponseHandler(FloorIncomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,byte[] response, Throwable e) {
		// Ends the refresh state, steps a pull-up's page back and hides the loading view before the
		// error toast.
		activity.incomeListView.onRefreshComplete();
		if (activity.loadMode == 1) {
			activity.page--;
		}
		activity.loadingView.isShowLoad(false);
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,byte[] response) {
		activity.incomeListView.onRefreshComplete();
		activity.loadingView.isShowLoad(false);
		JSONObject jsonResult = JSON.parseObject(new String(response));
		String message = jsonResult.getString("message");
		// A non-null Intent from EqalsLogin.boollogin is started, and the rest of the reply is
		// then ignored.
		Intent intent = EqalsLogin.boollogin(message,activity);
		if (intent!=null) {
			activity.startActivity(intent);
		} else
		if ("1".equals(message)) {
			activity.loadingView.showNoResult(false);
			double sumIncome = jsonResult.getDoubleValue("sumIncome");
			Message incomeMessage = new Message();
			Bundle bundle = new Bundle();
			bundle.putDouble("sumIncome", sumIncome);
			incomeMessage.setData(bundle);
			activity.sumIncomeHandler.sendMessage(incomeMessage);
			JSONArray incomeArray = jsonResult.getJSONArray("list");
			// 判断是否为空
			if (incomeArray.size() == 0) {
				switch (activity.loadMode) {
				case 0:// 表示下拉刷新，覆盖
					activity.incomeListView.setVisibility(View.GONE);
					activity.loadingView.showNoResult(true);
					break;
				case 1:
					// Undoes the increment made before the request, so after an empty page 3 the
					// page is 2 and the next pull-up asks for page 3 again.
					activity.page--;
					Toast.makeText(activity, "没有更多数据",Toast.LENGTH_SHORT).show();
					break;
				}
			}
			switch (activity.loadMode) {
			case 0:// 表示下拉刷新，覆盖
				List<FloorIncome> list = new ArrayList<FloorIncome>();
				list.addAll(JSON.parseArray(incomeArray.toString(), FloorIncome.class));
				activity.incomeList.clear();// 清空
				for (FloorIncome floorIncome : list) {
					// Rows with income of zero or less are dropped, so fewer rows than the server
					// sent may appear.
					if (floorIncome.getIncome()>0) {
						activity.incomeList.add(floorIncome);
					}
				}
				activity.incomeAdapter.notifyDataSetChanged();
				break;
			case 1:// 表示上拉加载更多，不覆盖
				List<FloorIncome> lists = new ArrayList<FloorIncome>();
				lists.addAll(JSON.parseArray(incomeArray.toString(), FloorIncome.class));
				for (FloorIncome floorIncome : lists) {
					if (floorIncome.getIncome()>0) {
						activity.incomeList.add(floorIncome);
					}
				}
				activity.incomeAdapter.notifyDataSetChanged();
				break;
			}
		} else if ("-1".equals(message)) { // 失败;
			Toast.makeText(activity, "请求失败！",Toast.LENGTH_SHORT).show();
		}
	}
}
