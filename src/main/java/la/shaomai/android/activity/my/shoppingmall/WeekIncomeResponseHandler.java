/*
 * Fills the week fragment with per-floor incomes. On message 1 it rebuilds the incomes list, adds
 * it to the adapter and calls updateChart. A network failure or any other message leaves the
 * no-result view on screen.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import la.shaomai.android.bean.mymall.Income;

import org.apache.http.Header;

class WeekIncomeResponseHandler extends AsyncHttpResponseHandler {
    final WeekFragment fragment;

    WeekIncomeResponseHandler(WeekFragment weekFragment) {
        fragment = weekFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        fragment.viewLoad.isShowLoad(false);
        fragment.viewLoad.setText("网络异常");
        fragment.viewLoad.showNoResult(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);

        // The spinner is hidden before parsing, so it is gone whatever the message holds.
        fragment.viewLoad.isShowLoad(false);
        JSONObject jo = JSONObject.parseObject(result);
        if (jo.getString("message").equals("1")) {
            fragment.incomes = new ArrayList<>();
            JSONArray array = jo.getJSONArray("list");
            for (int i = 0; i < array.size(); i++) {
                Income income = array.getObject(i, Income.class);
                fragment.incomes.add(income);
            }

            fragment.incomeAdapter.addAll(fragment.incomes);

            // A non-empty list makes emptyLayout visible; an empty one shows a no-floors message
            // instead, and updateChart runs either way.
            if (fragment.incomes.size() > 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.viewLoad.setText("您的商城还未添加任何楼层");
                fragment.viewLoad.showNoResult(true);
            }
            fragment.updateChart();
        } else {
            fragment.viewLoad.showNoResult(true);
        }
    }

}
