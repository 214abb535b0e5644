/*
 * Handles the server reply to a tag deletion. The response headers go to HeaderTokenUitl first,
 * the body is read as UTF-8 JSON, and its message field decides the outcome: a non-null intent
 * from EqalsLogin is started instead, "1" dismisses the confirm popup and starts the row's shrink
 * animation, "-1" closes the opened row and reports failure, and any other message does nothing.
 */
package la.shaomai.android.adapter;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class DeleteTagHandler extends AsyncHttpResponseHandler {
	final TagAdapter adapter;
	private final TagViewHolder tag;
	private final int listType;

	DeleteTagHandler(TagAdapter tagAdapter, TagViewHolder holder, int listType) {
		this.adapter = tagAdapter;
		this.tag = holder;
		this.listType = listType;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(adapter.activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			HeaderTokenUitl.analysisheader(arg1, this.adapter.activity);
			String response = new String(arg2, "UTF-8");
			JSONObject jb = JSONObject.parseObject(response);
			String message = jb.getString("message");
			Intent intent = EqalsLogin.boollogin(message, adapter.activity);
			if (intent != null) {
				adapter.activity.startActivity(intent);
			} else if ("1".equals(message)) {
				if (adapter.popupWindow != null) {
					adapter.popupWindow.dismiss();
				}
				// The row is not removed here; DeleteAnimationListener removes it when the
				// animation ends, so the row stays visible while it shrinks.
				Animation animation = AnimationUtils.loadAnimation(
						adapter.activity, R.anim.tag_shrink_out);
				tag.scrollView.startAnimation(animation);
				animation
						.setAnimationListener(new DeleteAnimationListener(this,
								listType, tag));
				Toast.makeText(adapter.activity, "删除成功！", Toast.LENGTH_SHORT)
						.show();
			} else if ("-1".equals(message)) {
				adapter.closeOpenedItem();
				Toast.makeText(adapter.activity, "删除失败！", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (UnsupportedEncodingException e) {
			// Undecodable bytes or a body that is not JSON only produce a toast, and the list is
			// left unchanged.
			Toast.makeText(adapter.activity, "编码异常！", Toast.LENGTH_SHORT).show();
		} catch (com.alibaba.fastjson.JSONException e) {
			Toast.makeText(adapter.activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}
	}

}
