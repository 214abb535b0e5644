/*
 * Fills MonthFragment from the income list reply. When "message" is "1" it builds a fresh incomes
 * list and adds it to the adapter. It then shows the chart layout if the list has rows, or an
 * empty-floor notice if it has none, and calls updateChart in both cases. Any other message, or a
 * network failure, leaves the empty view showing with its loading indicator off.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import la.shaomai.android.bean.mymall.Income;

import org.apache.http.Header;

class IncomeListResponseHandler extends AsyncHttpResponseHandler {

	final MonthFragment fragment;

	IncomeListResponseHandler(MonthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] header, byte[] responseBody,
			Throwable arg3) {
		fragment.emptyView.isShowLoad(false);
		fragment.emptyView.setText("网络异常");
		fragment.emptyView.showNoResult(true);
	}

	@Override
	public void onSuccess(int arg0, Header[] header, byte[] responseBody) {
		String response = new String(responseBody);
		fragment.emptyView.isShowLoad(false);
		JSONObject jObject = JSONObject.parseObject(response);
		String message = jObject.getString("message");
		if (message.equals("1")) {
			// The field is replaced rather than appended to, so fragment.incomes holds only the
			// rows from this reply.
			fragment.incomes = new ArrayList<Income>();
			JSONArray ja = jObject.getJSONArray("list");
			for (int i = 0; i < ja.size(); i++) {
				fragment.incomes.add(ja.getObject(i, Income.class));
			}
			fragment.adapter.addAll(fragment.incomes);
			if (fragment.incomes.size() > 0) {
				fragment.chartLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setText("您的商城还未添加任何楼层");
				fragment.emptyView.showNoResult(true);
			}
			fragment.updateChart();
		} else {
			fragment.emptyView.showNoResult(true);
		}
	}
}
