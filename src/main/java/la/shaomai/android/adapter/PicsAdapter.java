/*
 * Shows picture previews with the badge hidden, reusing each row's views through PicsViewHolder.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.Pics;

public class PicsAdapter extends BaseAdapter {
	List<Pics> pics;
	private Context context;

	public PicsAdapter(Context context, List<Pics> pics) {
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicsViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows take their holder
		// from the view tag.
		if (convertView == null) {
			holder = new PicsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mostly_item, null);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.ms_badgeView);
			holder.picView = (ImageView) convertView.findViewById(R.id.ms_pic);
			convertView.setTag(holder);
		} else {
			holder = (PicsViewHolder) convertView.getTag();
		}
		// Hidden on every bind, including recycled rows.
		holder.badgeView.setVisibility(View.GONE);

		// The preview path is the item URL plus "/preview.jpg", so a URL ending in "/a" loads
		// ".../a/preview.jpg"; the loading placeholder shows until it arrives.
		Picasso.with(context).load(pics.get(position).getUrl() + "/preview.jpg")
				.placeholder(R.drawable.loading_square).into(holder.picView);

		return convertView;
	}
}
