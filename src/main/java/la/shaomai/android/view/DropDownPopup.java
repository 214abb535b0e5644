/*
 * Shows a list of strings in a screen-sized PopupWindow that opens as soon as it is constructed.
 * The constructor inflates the layout, fills a PopupAdapter with the data, attaches it to the list
 * and puts a PopupTouchListener on the container, which closes the window on touch. Callers then
 * attach an item handler with setOnItemClickListener.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.ListHelperAdapter;

public class DropDownPopup {

	private ListHelperAdapter<String> adapter;
	private ListView listView;
	private Activity activity;
	/**
	 * Package-private so PopupTouchListener can reach and dismiss it.
	 */
	PopupWindow popupWindow;

	public DropDownPopup(final Activity context, List<String> data,
			View anchorView) {
		activity = context;

		adapter = new PopupAdapter(context, R.layout.item_drop_down_list);

		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.dialog_drop_down_list, null);
		listView = (ListView) rootView.findViewById(R.id.listView);

		// Full display width and height, so the window covers the screen and touches around the
		// list land on the container.
		popupWindow = new PopupWindow(rootView, activity.getWindowManager()
				.getDefaultDisplay().getWidth(), activity.getWindowManager()
				.getDefaultDisplay().getHeight(), true);
		// 设置弹窗背景
		Drawable bgDrawable = new BitmapDrawable();
		// A non-null background, even an empty one, lets a PopupWindow react to outside touches
		// and the back key.
		popupWindow.setBackgroundDrawable(bgDrawable);

		popupWindow.showAsDropDown(anchorView);

		adapter.addAll(data);
		listView.setAdapter(adapter);
		((LinearLayout) rootView.findViewById(R.id.layout_container))
				.setOnTouchListener(new PopupTouchListener(this));
		View decorView = context.getWindow().getDecorView();
		popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY,
				decorView.getWidth(), decorView.getHeight());

	}

	/**
	 * Works after construction because listView is assigned in the constructor; the listener fires
	 * on taps in the list that is already showing.
	 */
	public void setOnItemClickListener(
			final AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}

}
