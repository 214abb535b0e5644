/*
 * Lists friends with a nickname, a round avatar and a checkbox whose state comes from a static map
 * of row position to checked flag. Constructing an adapter replaces the map with all-false
 * entries. Other code reaches the map through the static getCheckedMap, so getView only reflects
 * the flags and never changes them.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

public class FriendAdapter extends BaseAdapter {
	private List<FriendEntity> friends;
	private LayoutInflater inflater = null;
	/**
	 * Static, so the newest adapter's map is the one every caller sees. Keys are positions 0 to
	 * size-1 as of construction.
	 */
	private static HashMap<Integer, Boolean> checkedMap;
	private Context context;
	ImageLoader imageLoader = new ImageLoader();

	public FriendAdapter(List<FriendEntity> friends, Context activity) {
		this.context = activity;
		this.friends = friends;
		this.inflater = LayoutInflater.from(activity);
		checkedMap = new HashMap<Integer, Boolean>();
		initCheckedMap();

	}

	/**
	 * @return the checkedMap
	 */
	public static HashMap<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	/**
	 * Seeds one false entry per friend present at construction. Rows added to the list afterwards
	 * have no entry until something puts one.
	 */
	private void initCheckedMap() {
		int size = friends.size();
		for (int i = 0; i < size; i++) {
			getCheckedMap().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder = null;
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			convertView = inflater.inflate(R.layout.item_chuangjian_list, null);// 初始化布局控件
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_item_create);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.img_item_chuangjian);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		holder.nickname.setText(friends.get(position).getNickname());
		// A non-empty image path is loaded as path + "/preview.jpg" with all corners rounded. A
		// null or empty path sets the default avatar, so a recycled row does not keep another
		// friend's picture.
		if(friends.get(position).getImage()!=null && !friends.get(position).getImage().equals("")){
			imageLoader.load(context, holder.avatar, friends.get(position).getImage()+"/preview.jpg",
					LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ALL_ROUND);
		} else {
			holder.avatar.setImageResource(R.drawable.com_hy_ic_default_avatar_avatar);
		}
		// The checkbox takes no clicks itself, and its checked state is set only from the map.
		holder.checkBox.setClickable(false);
		holder.checkBox.setChecked(getCheckedMap().get(position));

		return convertView;
	}

}
