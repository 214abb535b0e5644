/*
 * Handles the server reply to unlinking a tag from a product. After HeaderTokenUitl reads the
 * headers, the message field of the JSON body decides: a login intent from EqalsLogin is started,
 * "-1" reports failure, and "1" removes the row at once, without animation, and hides the host
 * My_shop_addspActivity's line below the list when none are left.
 */
package la.shaomai.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.activity.my.myshop.pd.My_shop_addspActivity;

import org.apache.http.Header;

class UnlinkTagHandler extends AsyncHttpResponseHandler {
	final TagAdapter adapter;
	private final TagViewHolder tag;

	UnlinkTagHandler(TagAdapter tagAdapter, TagViewHolder holder) {
		this.adapter = tagAdapter;
		this.tag = holder;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(adapter.activity, "网络故障！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			HeaderTokenUitl.analysisheader(arg1, this.adapter.activity);
			// Decoded with the platform default charset.
			String response = new String(arg2);
			JSONObject jb = JSONObject.parseObject(response);
			String message = jb.getString("message");
			Intent intent = EqalsLogin.boollogin(message, adapter.activity);
			if (intent != null) {
				adapter.activity.startActivity(intent);
			} else if ("-1".equals(message)) {
				Toast.makeText(adapter.activity, "删除失败！", Toast.LENGTH_SHORT)
						.show();
			} else if ("1".equals(message)) {
				adapter.tagGroups.remove(tag.position);
				adapter.notifyDataSetChanged();
				if (adapter.tagGroups.size() == 0) {
					((My_shop_addspActivity) adapter.activity).line_below_listview
							.setVisibility(View.GONE);
				}
			}

		} catch (com.alibaba.fastjson.JSONException e) {
			// A body that is not JSON only shows a toast; other messages change nothing.
			Toast.makeText(adapter.activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}

	}

}
