/*
 * Binds each sex option's label and shows a check mark on rows whose flag in the static selected
 * array is 1. The flags live outside any adapter instance, so new values show only after the list
 * rebinds.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.My_UpdateSexBean;

/**
 * 性别选择下拉选项的适配器
 * */
public class SexAdapter extends BaseAdapter {

	public List<My_UpdateSexBean> sexes;
	public Context context;
	/**
	 * Indexed by row position and shared by every instance; its two slots cover positions 0 and 1.
	 */
	public static int[] selected = new int[2];

	public SexAdapter(List<My_UpdateSexBean> sexes, Context context) {
		this.sexes = sexes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return sexes.size();
	}

	@Override
	public Object getItem(int position) {
		return sexes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SexViewHolder holder = null;

		if (convertView == null) {
			holder = new SexViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_sex_item, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.show_sex_text_label);
			holder.check = (ImageView) convertView
					.findViewById(R.id.show_sex_check);
			convertView.setTag(holder);
		} else {
			holder = (SexViewHolder) convertView.getTag();
		}

		My_UpdateSexBean bean = sexes.get(position);
		holder.label.setText(bean.getSex());

		// Any value other than 1 hides the check, using INVISIBLE so the row keeps its space.
		if (selected[position] == 1) {
			holder.check.setVisibility(View.VISIBLE);
		} else {
			holder.check.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
