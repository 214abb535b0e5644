/*
 * Shows a list of strings in a screen-sized PopupWindow as soon as it is built. The three-argument
 * constructor opens it as a drop-down under an anchor view using ListPopupAdapter. The
 * two-argument one places it only against the activity's decor view using ListPopupAdapterAlt.
 * Both constructors put a touch listener on the container that dismisses the window. Callers
 * attach an item handler with setOnItemClickListener and may close the window early with dismiss.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.ListHelperAdapter;

public class ListPopup {
	private ListHelperAdapter<String> adapter;
	private ListView listView;

	/**
	 * Package-private so both touch listeners can reach and dismiss it.
	 */
	PopupWindow popupWindow;

	public ListPopup(final Activity context, List<String> data, View anchorView) {
		adapter = new ListPopupAdapter(context, R.layout.list_item_single_text);

		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.list_popup, null);
		listView = (ListView) rootView.findViewById(R.id.list);

		// Sized to the full display so that touches outside the list reach the container and close
		// the window.
		popupWindow = new PopupWindow(rootView, context.getWindowManager()
				.getDefaultDisplay().getWidth(), context.getWindowManager()
				.getDefaultDisplay().getHeight(), true);
		// 设置弹窗背景
		Drawable bgDrawable = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(bgDrawable);

		// Places the popup under anchorView before the list is filled; rows appear once setAdapter
		// runs.
		popupWindow.showAsDropDown(anchorView);

		adapter.addAll(data);
		listView.setAdapter(adapter);
		((FrameLayout) rootView.findViewById(R.id.layout_container))
				.setOnTouchListener(new ListPopupTouchListener(this));
		View decorView = context.getWindow().getDecorView();
		popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY,
				decorView.getWidth(), decorView.getHeight());

	}

	/**
	 * Anchorless variant: the window is placed only by showAtLocation, using the decor view's
	 * width and height as offsets.
	 */
	public ListPopup(final Activity context, List<String> data) {
		adapter = new ListPopupAdapterAlt(context,
				R.layout.list_item_single_text);

		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.list_popup, null);
		listView = (ListView) rootView.findViewById(R.id.list);

		popupWindow = new PopupWindow(rootView, context.getWindowManager()
				.getDefaultDisplay().getWidth(), context.getWindowManager()
				.getDefaultDisplay().getHeight(), true);
		// 设置弹窗背景
		Drawable bgDrawable = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(bgDrawable);

		adapter.addAll(data);
		listView.setAdapter(adapter);
		((FrameLayout) rootView.findViewById(R.id.layout_container))
				.setOnTouchListener(new ListPopupTouchListenerAlt(this));
		View decorView = context.getWindow().getDecorView();
		popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY,
				decorView.getWidth(), decorView.getHeight());

	}

	/**
	 * Closes the window from code; the container's touch listener does the same on any touch.
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	public void setOnItemClickListener(
			final AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}

}
