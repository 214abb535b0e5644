/*
 * List adapter for the contacts fragment's friends. It shows each friend's nickname and a round
 * avatar loaded through the fragment's sceneHelper, and hands filtering to a ContactsFilter built
 * for the fragment. The list passed in is kept by reference, so getCount, getItem and getView read
 * its current contents.
 */
package la.shaomai.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;

public class FriendListAdapter extends BaseAdapter implements Filterable {

	private final ArrayList<FriendEntity> friends;
	final ContactsFragment fragment;

	public FriendListAdapter(ContactsFragment fragment,
			ArrayList friends) {
		this.fragment = fragment;
		this.friends = friends;
	}


	public FriendEntity getFriend(int position) {
		return this.friends.get(position);
	}


	@Override
	public int getCount() {
		return this.friends.size();
	}


	@Override
	public Filter getFilter() {
		// Each call returns a new ContactsFilter.
		return new ContactsFilter(fragment);
	}


	@Override
	public Object getItem(int position) {
		return this.getFriend(position);
	}


	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row view is reused as is; only a null one is inflated from
		// contacts_list_item_1.
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) fragment
					.getActivity().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.contacts_list_item_1, null);
		}
		TextView textName = (TextView) view
				.findViewById(R.id.names);
		if (textName != null) {
			textName.setText(this.friends.get(position).getNickname());
		}
		ImageView image = (ImageView) view
				.findViewById(R.id.avatar);
		// id 1 is the built-in helper account, shown with a local icon
		if (friends.get(position).getId() == 1) {
			image.setImageResource(R.drawable.helper_icon);
		} else {
			// "/preview.jpg" is appended to the stored image path before loading.
			fragment.sceneHelper.loadImage(fragment.activity,
					image, friends.get(position)
							.getImage() + "/preview.jpg", LOADER_TYPE.ROUND,
							DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ALL_ROUND);
		}
		return view;
	}

}
