/*
 * Grid adapter for choosing one image among urls. Each tile loads the url's preview through
 * Picasso and shows a check mark when its url equals selectedUrl. Position 0 is a fixed leading
 * tile that is inflated fresh and left unbound.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import la.shaomai.android.R;

public class SelectedImageAdapter extends BaseAdapter {

	private Context context;
	/** 图片链接 */
	List<String> urls;
	/**
	 * It is compared with equals on each bind, so it must be non-null.
	 */
	private String selectedUrl;

	public SelectedImageAdapter(Context context, List<String> urls,
			String selectedUrl) {

		this.selectedUrl = selectedUrl;
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		SelectedImageViewHolder holder = null;
		// Never recycling position 0 keeps the check mark and any loaded image of other tiles off
		// it.
		if (convertView == null || position == 0) {
			holder = new SelectedImageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_avatar_select_shopimage_item, null);
			holder.check = (TextView) convertView
					.findViewById(R.id.selcet_bg_shopimage_check);
			holder.image = (ImageView) convertView
					.findViewById(R.id.gallery);
			convertView.setTag(holder);
		} else {
			holder = (SelectedImageViewHolder) convertView.getTag();
		}

		if (position != 0) {
			if (selectedUrl.equals(urls.get(position))) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE, rather than GONE, keeps the check's space in the layout.
				holder.check.setVisibility(View.INVISIBLE);
			}
			Picasso.with(context)
					.load(urls.get(position) + "/preview.jpg")
					.placeholder(R.drawable.image_loading).into(holder.image);
		}
		return convertView;

	}
}
