/*
 * Grid adapter that previews images. Each tile shows the local bitmap at its index if one is
 * present, and otherwise loads the url's preview through Picasso. Position 0 is a fixed leading
 * tile. The static mode decides whether delete buttons appear, and because it is static it applies
 * to every instance at once.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import la.shaomai.android.R;

public class PreviewImageAdapter extends BaseAdapter {
	private Context context;
	/** 本地图片 */
	List<Bitmap> bitmaps;
	/** 图片链接 */
	List<String> urls;
	public static int mode = 1;// 1 查看模式 2 删除模式

	/**
	 * @param bitmaps
	 *            1 本地图片
	 */
	public PreviewImageAdapter(Context context, List<Bitmap> bitmaps,
			List<String> urls) {
		this.context = context;
		this.bitmaps = bitmaps;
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

		PreviewImageHolder holder = null;
		// Position 0 never reuses a view, so nothing a recycled tile showed can leak into the
		// leading tile, whose image is never set here.
		if (convertView == null || position == 0) {
			holder = new PreviewImageHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.preview_image_item, null);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.gallery_de);
			holder.image = (ImageView) convertView.findViewById(R.id.gallery);
			convertView.setTag(holder);
		} else {
			holder = (PreviewImageHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.deleteButton.setVisibility(View.GONE);
		} else if (position != 0 && mode == 1) {// 查看模式下
			holder.deleteButton.setVisibility(View.GONE);
			// A null bitmap falls back to url + "/preview.jpg", with ic_username shown until the
			// load finishes.
			if (bitmaps.get(position) != null) {
				holder.image.setImageBitmap(bitmaps.get(position));
			} else {
				Picasso.with(context)
						.load(urls.get(position) + "/preview.jpg")
						.placeholder(R.drawable.ic_username).into(holder.image);
			}

		} else if (position != 0 && mode == 2) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			if (bitmaps.get(position) != null) {
				holder.image.setImageBitmap(bitmaps.get(position));
			} else {
				Picasso.with(context)
						.load(urls.get(position) + "/preview.jpg")
						.placeholder(R.drawable.ic_username).into(holder.image);
			}
		}
		// The listener carries the position, so each bind replaces it with the current one.
		holder.deleteButton.setOnClickListener(new PreviewRemoveClickListener(
				this, position));

		return convertView;

	}
}
