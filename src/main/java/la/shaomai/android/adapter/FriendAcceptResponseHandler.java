/*
 * Handles the server reply to an accept request, switching the row's button to its added, disabled
 * look when the body is exactly "1".
 */
package la.shaomai.android.adapter;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.R;

import org.apache.http.Header;

class FriendAcceptResponseHandler  extends AsyncHttpResponseHandler {
		final FriendAcceptListener listener;
		
		private final FriendViewHolder2 holder;
		
		FriendAcceptResponseHandler( FriendAcceptListener listener , FriendViewHolder2 holder ){
			this.listener = listener;	
			this.holder = holder;
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// A network or HTTP failure only shows a short toast; the button stays clickable, so
			// the user can press it again.
			Toast.makeText(listener.adapter.context, "网络错误", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The body is decoded with the platform default charset and compared exactly, so a
			// reply with surrounding whitespace or any other value leaves the button unchanged.
			String result = new String (responseBody);
			//1表示true
			if (result.equals("1")) {
				holder.acceptButton.setText("已添加");
				holder.acceptButton
						.setTextColor(listener.adapter.context.getResources().getColor( R.color.button_text_color_delete ) );
				holder.acceptButton.setBackgroundResource(R.drawable.button_gray_border );
				holder.acceptButton.setClickable(false);
				holder.acceptButton.setFocusable(false);
			} 
		}

	}
