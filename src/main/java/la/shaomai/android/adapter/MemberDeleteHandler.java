/*
 * Handles the server reply to a member delete request for one row. After the headers go to the
 * header helper, the UTF-8 body is parsed as JSON and its message field goes to the login check. A
 * non-null Intent from that check is started and nothing else happens. Otherwise "1" fades the row
 * out and lets MemberDeleteAnimationListener remove it, "-1" and "2" close the popup with a
 * failure or self-deletion toast, and any other message leaves the popup open.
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

class MemberDeleteHandler extends AsyncHttpResponseHandler {

	final MemberAdapter2 adapter;
	private final MemberViewHolder2 holder;

	MemberDeleteHandler(MemberAdapter2 adapter, MemberViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(adapter.context, "网络故障！！！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result;
		try {
			HeaderTokenUitl.analysisheader(headers, adapter.context);
			result = new String(responseBody, "UTF-8");
			// Parsing comes before the login check, so a body that is not JSON ends in the
			// data-error toast without reaching that check.
			JSONObject json = JSONObject.parseObject(result);
			String message = json.getString("message");
			// Only the message string, not the whole body, is passed to the login check.
			Intent intent = EqalsLogin.boollogin(message,adapter.context);
			if (intent != null) {
				adapter.context.startActivity(intent);
			}else {
				if("1".equals(message)){
					// Dismisses the popup window directly instead of calling dismissPopup, so
					// openedItem keeps the row until the animation listener clears it.
					adapter.popup.dismiss();
					Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.fade);
					holder.scrollView.startAnimation(animation);
					animation.setAnimationListener(new MemberDeleteAnimationListener(this,holder));
					Toast.makeText(adapter.context, "删除成功！", Toast.LENGTH_SHORT).show();
				}else if("-1".equals(message)){
					adapter.dismissPopup();
					Toast.makeText(adapter.context, "删除失败！", Toast.LENGTH_SHORT).show();
				}else if("2".equals(message)){
					adapter.dismissPopup();
					Toast.makeText(adapter.context, "不能删除自己！", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(adapter.context, "编码异常！", Toast.LENGTH_SHORT).show();
		}catch (JSONException e) {
			Toast.makeText(adapter.context, "数据异常！", Toast.LENGTH_SHORT).show();
		}
	}
}
