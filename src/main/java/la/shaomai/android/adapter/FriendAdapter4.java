package la.shaomai.android.adapter;

import android.view.LayoutInflater;
import android.widget.ListAdapter;

import la.shaomai.android.bean.FriendEntity;

/**
 * The contacts list with a letter row before each pinyin initial.
 */
public class FriendAdapter4 extends CityListAdapter {

	public FriendAdapter4(LayoutInflater inflater, ListAdapter friends) {
		super(inflater, friends);
	}

	@Override
	String getPinyin(Object item) {
		return ((FriendEntity) item).getPinyin();
	}
}
