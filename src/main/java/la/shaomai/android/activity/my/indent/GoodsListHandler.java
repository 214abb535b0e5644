/*
 * Fills the paid order detail screen's goodsList from a JSON array reply and refreshes
 * goodsAdapter once, after all items are added. A network failure shows only a toast and leaves
 * the list untouched.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.bean.Goods;

import org.apache.http.Header;

class GoodsListHandler extends AsyncHttpResponseHandler {
    final MyOrderDetailActivityPaid activity;

    GoodsListHandler(final MyOrderDetailActivityPaid activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int i, final Header[] headers,
                          final byte[] bytes, final Throwable throwable) {
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final int i, final Header[] headers, final byte[] bytes) {
        final String str = new String(bytes);
        // The literal body "noResult" means there are no goods; the list and adapter are then left
        // as they are.
        if (!str.equals("noResult")) {
            // Entries are appended to whatever goodsList already holds; nothing is cleared first.
            final JSONArray jsonArray = JSONArray.parseArray(str);
            for (int j = 0; j < jsonArray.size(); j++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(j);
                final Goods goods = new Goods();
                goods.setName(jsonObject.getString("name"));
                // getDoubleValue and getIntValue give 0 for missing fields, so an item without
                // price or count is still added.
                goods.setPrize(jsonObject.getDoubleValue("price"));
                goods.setCount(jsonObject.getIntValue("count"));
                goods.setPicUrl(jsonObject.getString("pic"));
                goods.setIsDrink(jsonObject.getIntValue("isDrink"));
                goods.setPdTags(jsonObject.getString("pdTags"));
                activity.goodsList.add(goods);
            }
            activity.goodsAdapter.notifyDataSetChanged();
        }

    }
}
