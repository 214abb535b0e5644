/*
 * HTTP callback for a shop search on SearchActivity. It replaces the activity's id list with each
 * result's business_id, rebuilds ShopInfoAdapter from shops and those ids, and closes the loading
 * dialog. On failure it shows a network error toast and closes the dialog.
 */
package la.shaomai.android;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.adapter.ShopInfoAdapter;

import org.apache.http.Header;

/**
 * 商户搜索的异步回调
 */
class SearchResultHandler extends AsyncHttpResponseHandler {

	final SearchActivity activity;

	SearchResultHandler(SearchActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int arg0, Header[] headers, byte[] body) {
		String result = new String(body);
		// The body "noResult" means nothing was found; the previous ids stay, and the adapter is
		// still rebuilt with them.
		if(!result.equals("noResult")){
			//有搜索结果数据
			try {
				JSONArray jsonArray=JSONArray.parseArray(result);
				// The list is cleared only after the body parses, so a malformed body keeps the
				// previous ids.
				activity.items.clear();
				for(int i=0;i<jsonArray.size();i++){
					Integer id=(Integer)jsonArray.getJSONObject(i).get("business_id");
					activity.items.add(id);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.adapter=new ShopInfoAdapter(activity, activity.shops, activity.items);
		activity.resultList.setAdapter(activity.adapter);
		activity.loadingDialog.dismiss();
	}

}
