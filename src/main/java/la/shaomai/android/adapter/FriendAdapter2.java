/*
 * Backs a friend-request list. getView binds each FriendEntity to a recycled row and gives its
 * accept button a FriendAcceptListener, which sends the request through this adapter's httpUtils
 * and prefs. Those listeners fill the adapter's package-private headers, params and token fields
 * at click time. FriendAcceptResponseHandler then restyles the same holder's button when the reply
 * arrives.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

import org.apache.http.Header;

public class FriendAdapter2 extends BaseAdapter {
	/**
	 * The list is used as given and is read on every getCount and getView call.
	 */
	private List<FriendEntity> friends;
	Context context;
	
	SharedPreferences prefs;
	HttpUtils_2 httpUtils;
	List<Header> headers;
	RequestParams params;
	String token;

	public FriendAdapter2(final Context context, List<FriendEntity> friends) {
		super();
		this.context = context;
		this.friends = friends;

		// Session id and token are read from the private "Users" preferences each time a button is
		// clicked, not cached here.
		prefs = context.getSharedPreferences("Users",
				Context.MODE_PRIVATE);
		httpUtils = new HttpUtils_2(context);
	}

	public FriendEntity getFriend(int position) {
		return friends.get(position);
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriend(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: an existing convertView already carries its holder as its tag, so views
		// are looked up only when a row is first inflated.
		FriendViewHolder2 holder = null;
		if (convertView != null) {
			holder = (FriendViewHolder2) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_friend_item, null);
			holder = new FriendViewHolder2(this, convertView);
			convertView.setTag(holder);
		}

		final FriendEntity friend = friends.get(position);
		holder.nickname.setText(friend.getNickname());
		// State 0 shows an active accept button, and any other state shows the disabled added
		// look. Both branches set text, color, background and clickability because a reused row
		// may still show the previous friend's state.
		if (friend.getState() == 0) {
			holder.acceptButton.setText("接受");
			holder.acceptButton.setTextColor(context.getResources().getColor(
					R.color.button_text_color));
			holder.acceptButton
					.setBackgroundResource(R.drawable.button_blue_border);
			holder.acceptButton.setClickable(true);
			holder.acceptButton.setFocusable(true);
		} else {
			holder.acceptButton.setText("已添加");
			holder.acceptButton.setTextColor(context.getResources().getColor(
					R.color.text_color_rating_normal));
			holder.acceptButton
					.setBackgroundResource(R.drawable.button_gray_border);
			holder.acceptButton.setClickable(false);
			holder.acceptButton.setFocusable(false);
		}

		ImageLoader loader = new  ImageLoader();
		loader.load( context , 
				holder.avatar, friend.getImage(), 
				LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND , ROUNDANGLE.ALL_ROUND);
		
		// A new listener replaces the one from the row's previous binding, so a click always acts
		// on the friend now shown.
		holder.acceptButton
				.setOnClickListener(new FriendAcceptListener(this, friend, holder));
		return convertView;
	}
}
