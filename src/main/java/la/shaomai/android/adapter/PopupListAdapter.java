/*
 * Binds a list of named rows inside a popup, drawing a row as selected when the list view reports
 * it checked. Row data comes from the items maps, while the per-row id and the icon come from
 * DataManager's nested lists at this adapter's tab index. On tab 0 each row loads a remote icon
 * whose file suffix depends on screen height and checked state; on other tabs the icon is hidden
 * and the badge view is shown instead.
 */
package la.shaomai.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.Utils;

public class PopupListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, Object>> items;
	/** 要显示的listview */
	private ListView listView;
	/** 标记第几个tab */
	private int tabIndex;
	DataManager dataManager;
	private App app;

	/**
	 * Read once in the constructor, so icon sizes do not follow later changes to the display.
	 */
	private int screenHeight;

	// 参数分别是上下文对象、数据列表、要显示的listview、标记第几个tab
	public PopupListAdapter(Context context,
			ArrayList<HashMap<String, Object>> items, ListView listView,
			int tabIndex) {
		this.context = context;
		dataManager = DataManager.getData(this.context);
		this.items = items;
		this.listView = listView;
		this.tabIndex = tabIndex;
		app = (App) context.getApplicationContext();
		// The context must be an Activity for this cast, and index 1 of the returned array is
		// taken as the screen height.
		screenHeight = Utils.getDisplayScreenResolution((Activity) context)[1];

	}

	/*
	 * 加载图片
	 */
	private void loadPicture(ImageView icon, int index, boolean isCheck) {
		// The file suffix is chosen by height band and state: a height of 1920 with isCheck false
		// loads pic + "_n_a2.png", and one of 2560 with isCheck true loads pic + "_f_a3.png".
		if (screenHeight <= 1280) {
			if (isCheck == true) {
				Picasso.with(context)
						.load(dataManager.getListList().get(0).get(index)
								.getPic() + "_f_a1.png").into(icon);
			} else {
				Picasso.with(context)
						.load(dataManager.getListList().get(0).get(index)
								.getPic() + "_n_a1.png").into(icon);
			}

		} else if (screenHeight <= 1920) {
			if (isCheck == true) {
				Picasso.with(context)
						.load(dataManager.getListList().get(0).get(index)
								.getPic() + "_f_a2.png").into(icon);
			} else {
				Picasso.with(context)
						.load(dataManager.getListList().get(0).get(index)
								.getPic() + "_n_a2.png").into(icon);
			}

		} else {
			if (isCheck == true) {
				Picasso.with(context)
						.load(dataManager.getListList().get(0).get(index)
								.getPic() + "_f_a3.png").into(icon);
			} else {
				Picasso.with(context)
						.load(dataManager.getListList().get(0).get(index)
								.getPic() + "_n_a3.png").into(icon);
			}

		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupListViewHolder holder;
		
		if (convertView == null) {
			holder = new PopupListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.inflate_popup_gridview_left_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.text_gridview_left_item);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.image_gridview_left_item);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.icon_gridview_left_item);
			holder.badge = convertView
					.findViewById(R.id.gridview_left_item_badge);
			convertView.setTag(holder);
		} else {
			holder = (PopupListViewHolder) convertView.getTag();
		}

		// Takes the value of the first child of this row's entry in DataManager's list for this
		// tab, so that entry must have at least one child.
		String id = dataManager.getListList().get(tabIndex).get(position)
				.getChildren().get(0).getValue();
		// id为空时隐藏选中标记
		if ("".equals(id)) {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		// 取出当前项绑定的数据
		String name = items.get(position).get("name").toString();
		holder.titleText.setText(name);

		// Looked up again on every bind instead of once with the other views.
		holder.rowLayout = (LinearLayout) convertView
				.findViewById(R.id.layout_gridview_left_item);
		// 判断当前项是否被选中
		if (listView.isItemChecked(position)) {
			holder.rowLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_list_singleChoice));
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.checkIcon.setImageResource(R.drawable.icon_list_selected);
			// Only tab 0 loads icons; loadPicture always reads DataManager's list at index 0,
			// which matches tab 0's data.
			if (tabIndex == 0) {
				loadPicture(holder.iconView, position, true);
			} else {
				// tabIndex is set only in the constructor, so a row recycled within this adapter
				// never needs its icon made visible again.
				holder.iconView.setVisibility(View.GONE);
				holder.badge.setVisibility(View.VISIBLE);
			}
		} else {
			holder.rowLayout.setBackgroundColor(context.getResources().getColor(
					R.color.color_list_normal));
			holder.titleText.setTextColor(context.getResources().getColor(
					R.color.color_list_selected));
			holder.checkIcon.setImageResource(R.drawable.icon_list_normal);
			if (tabIndex == 0) {
				loadPicture(holder.iconView, position, false);
			} else {
				holder.iconView.setVisibility(View.GONE);
				holder.badge.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

}
