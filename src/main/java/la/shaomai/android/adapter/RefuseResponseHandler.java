/*
 * Completes a refuse request. It dismisses the loading dialog and passes the response headers to
 * HeaderTokenUitl. On a body of "1" it removes the row and stores the new count.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

/** 拒绝回调 */
final class RefuseResponseHandler extends AsyncHttpResponseHandler {
	private final int position;
	final RefuseClickListener parent;

	RefuseResponseHandler(final RefuseClickListener parent, final int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, Header[] hs, byte[] response) {
		parent.adapter.dialog.dismiss();
		// The body is decoded with the platform default charset and compared as plain text.
		String result = new String(response);
		HeaderTokenUitl.analysisheader(hs, parent.adapter.context);
		if (result.equals("1")) {
			// Uses the position captured at click time; the stored shaoPiaoCount then equals the
			// list size after removal.
			parent.adapter.entities.remove(parent.adapter.entities.get(position));
			SharedPreferences shPreferences = parent.adapter.context
					.getSharedPreferences("Users", Context.MODE_PRIVATE);
			shPreferences.edit()
					.putInt("shaoPiaoCount", parent.adapter.entities.size())
					.commit();
			parent.adapter.notifyDataSetChanged();
		} else if (result.equals("-1")) {
			Toast.makeText(parent.adapter.context, "删除失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int i, Header[] hs, byte[] bytes,
			Throwable error) {
		parent.adapter.dialog.dismiss();
		Toast.makeText(parent.adapter.context, "网络异常",
				Toast.LENGTH_SHORT).show();
	}
}
