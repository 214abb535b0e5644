/*
 * Lists entries by the "name" value of each map, coloring red both the text and the divider of the
 * entry whose name equals the selectedName given at construction.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import la.shaomai.android.R;

public class SimpleMapAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> items;
	private Context context;
	private String selectedName;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param items
	 * @param selectedName
	 */
	public SimpleMapAdapter(Context context,
			ArrayList<HashMap<String, Object>> items, String selectedName) {
		super();
		this.context = context;
		this.items = items;
		this.selectedName = selectedName;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View child, ViewGroup parent) {
		// A new row and holder are inflated on every call and the passed-in view is ignored, so
		// nothing carries over from a recycled row.
		MapItemHolder holder = new MapItemHolder(this);
		child = LayoutInflater.from(context).inflate(
				R.layout.fragment_simplemap_list_item, null);
		holder.iconView = (ImageView) child.findViewById(R.id.icon_image_view);
		holder.nameView = (TextView) child.findViewById(R.id.name_text_view);
		holder.divider = child.findViewById(R.id.divider_view);
		holder.iconView.setVisibility(View.GONE);
		HashMap<String, Object> item = items.get(position);
		// Each map needs a non-null "name" value. A missing one makes toString throw
		// NullPointerException.
		String name = item.get("name").toString();
		// Matching is exact string equality. Other rows keep the layout's text color, and only
		// their divider is set to grey.
		if (name.equals(selectedName)) {
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.red2));
			holder.divider.setBackgroundColor(context.getResources().getColor(
					R.color.red2));
		} else {
			holder.divider.setBackgroundColor(Color.parseColor("#bababa"));
		}
		holder.nameView.setText(name);
		return child;

	}

}
