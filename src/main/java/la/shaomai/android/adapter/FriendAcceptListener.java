/*
 * Sends the acceptance request for one friend row when its accept button is clicked. It passes a
 * response handler that later updates that same row's button.
 */
package la.shaomai.android.adapter;

import android.view.View;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.bean.FriendEntity;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

class FriendAcceptListener implements View.OnClickListener {
	final FriendAdapter2 adapter;
	
	private final FriendEntity friend;
	private final FriendViewHolder2 holder;
	
	FriendAcceptListener( FriendAdapter2 adapter , FriendEntity friend , FriendViewHolder2 holder ){
		this.adapter =adapter ;
		this.friend = friend;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Each click overwrites the adapter's shared headers, params and token fields, so every
		// row's listener writes into the same state. The cookie carries the sessionid saved in
		// prefs, or an empty value if none is stored.
		adapter.headers = new ArrayList<Header>();
		adapter.headers.add( new BasicHeader( "cookie", "JSESSIONID="
				+ adapter.prefs.getString( "sessionid", "" ) ));
		
		adapter.params = new RequestParams();
		adapter.token = adapter.prefs.getString( "token", "" );
		Jxtoken jxtoken = new Jxtoken();
		// The stored token goes through jiemtoken and then jiamtoken before being sent; an absent
		// token starts as an empty string.
		String token2 = jxtoken.jiemtoken(adapter.token);
		adapter.token = jxtoken.jiamtoken(token2);
		adapter.params.add("token", adapter.token);
		// Sends this row's friendtmpid with state 1; the handler treats a reply of exactly "1" as
		// success.
		adapter.params.put( "friendtmpid", friend.getFriendtmpid() );
		adapter.params.put( "state", 1 );
		adapter.httpUtils.get(adapter.context,
				"http://203.0.113.10:8020/app/user/handleFriendAsk.in", 
				HttpParamsUtils.getHeader( adapter.context ), 
				adapter.params, new FriendAcceptResponseHandler( this, holder ) );
		
	}

}
