/*
 * Fills a list with six fixed parking rows numbered 1 to 6, each with the same label text, using a
 * ParkingViewHolder cached as each row's tag.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.MyShaopiaoEntity;

public class ParkingAdapter extends BaseAdapter {
	
	private Context context;
	
	public ParkingAdapter(Context context, List<MyShaopiaoEntity> entities,FragmentActivity activity) {
		this.context=context;
		
	}

	@Override
	public int getCount() {
		// The row count is always six, and getItem gives null for every position, so callers can
		// rely only on positions.
		return 6;
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParkingViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_parking_item, null);

    		holder = new ParkingViewHolder(this);
    		// The label is found under the friend_nickname id within the parking item layout.
    		holder.label=(TextView) convertView.findViewById(R.id.friend_nickname);

			convertView.setTag(holder);
		} else {
			holder = (ParkingViewHolder) convertView.getTag();
		}
		// Position 0 shows the prefix "1." and position 5 shows "6.".
		holder.label.setText((position+1)+".K11购物艺术中心停车库");
		return convertView;
	}
}
