/*
 * HTTP callback that loads shops on SearchActivity. Unless the body contains "ERROR", it refills
 * shops from MyJson.getShopList, joins their business ids into confirmIds and calls loadConfirms.
 * A failure shows a network error toast and closes the loading dialog; the success path does not
 * close it here.
 */
package la.shaomai.android;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.MyJson;

import org.apache.http.Header;

/**
 * 读取店铺列表的异步回调
 *
 */
class ShopListHandler extends AsyncHttpResponseHandler {

	final  SearchActivity activity;

	ShopListHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String businessJson = new String(arg2);
		if(!businessJson.contains("ERROR")){
			if(this.activity.shops!=null){
				this.activity.shops.clear();
			}
			this.activity.shops.addAll(MyJson.getShopList(businessJson));
			String businessId[]=new String[this.activity.shops.size()];
			// Each id is followed by a comma, and the last comma is cut off afterwards, e.g.
			// "3,7,9," becomes "3,7,9".
			String ids="";
			for(int i=0;i<this.activity.shops.size();i++){
				businessId[i]=this.activity.shops.get(i).getBusiness_id();
				ids+=businessId[i]+",";
			}
			// With no shops, confirmIds keeps its previous value, yet loadConfirms still runs.
			if(ids.length()!=0)
				this.activity.confirmIds=ids.substring(0, ids.lastIndexOf(","));
			this.activity.loadConfirms();
		}else{
			Toast.makeText(activity, "ERROR", Toast.LENGTH_SHORT).show();
		}
	}

}
