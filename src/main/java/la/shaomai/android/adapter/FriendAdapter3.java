/*
 * Lists friend candidates, each row with a nickname, a round avatar and a button that sends a
 * friend request through AddFriendClickListener. The constructor reads the user's id, session id
 * and token from the "Users" preferences once, and the resulting id, params and HTTP client are
 * read by every row's listener. A row the ListView reports as checked is drawn as awaiting
 * verification instead.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class FriendAdapter3 extends BaseAdapter {
	Context context;
	ListView listView;
	private List<FriendEntity> friends;
	private List<Header> headers;
	private ImageLoader imageLoader = new ImageLoader();
	private SharedPreferences prefs;
	int myId;
	RequestParams params;
	private String token;
	HttpUtils_2 httpClient;

	public FriendAdapter3(Context context, List<FriendEntity> list,
			ListView listView) {
		this.context = context;
		this.friends = list;
		this.listView = listView;
		prefs = context.getSharedPreferences("Users", Context.MODE_PRIVATE);
		// Defaults to 0 when no id is stored, so a friend whose id is 0 would then be treated as
		// the user.
		myId = prefs.getInt("id", 0);
		headers = new ArrayList<Header>();
		headers.add(new BasicHeader("cookie", "JSESSIONID="
				+ prefs.getString("sessionid", "")));
		params = new RequestParams();
		token = prefs.getString("token", "");
		Jxtoken j = new Jxtoken();
		// The stored token goes through Jxtoken's jiemtoken and then jiamtoken before it is sent
		// as the token parameter on every request.
		token = j.jiamtoken(j.jiemtoken(token));
		params.add("token", token);

		httpClient = new HttpUtils_2(context);
	}

	/**
	 * Linear scan that stops at the first friend with a matching id; an empty list yields false,
	 * and a null list throws.
	 */
	final boolean containsFriend(List<FriendEntity> friends, int friendId) {
		boolean contains = false;
		for (int i = 0; i < friends.size(); i++) {
			if (friendId == friends.get(i).getId()) {
				contains = true;
				break;
			}
		}
		return contains;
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

	/**
	 * The row's position doubles as its id.
	 */
	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused, so the button
		// state and listener are rebuilt each time.
		convertView = LayoutInflater.from(context)
				.inflate(R.layout.friend_newadd, null);
		FriendViewHolder3 holder = new FriendViewHolder3(this);
		holder.nameText = (TextView) convertView
				.findViewById(R.id.friend_newadd_name);
		holder.avatarView = (ImageView) convertView
				.findViewById(R.id.friend_newadd_image);
		holder.actionButton = (Button) convertView
				.findViewById(R.id.friend_newadd_bt);
		convertView.setTag(holder);

		final FriendEntity friend = friends.get(position);
		holder.nameText.setText(friend.getNickname());
		imageLoader.displayImage(context, holder.avatarView, friend.getImage(),
				LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND,
				ROUNDANGLE.ALL_ROUND);

		// Only the checked case is styled here; unchecked rows keep the layout's default button.
		if (listView.isItemChecked(position)) {
			holder.actionButton.setText("等待验证");
			holder.actionButton.setBackgroundResource(R.drawable.found_good);
			holder.actionButton.setClickable(false);
		}

		holder.actionButton.setOnClickListener(new AddFriendClickListener(this,
				friend, position, holder));

		return convertView;
	}
}
