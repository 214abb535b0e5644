/*
 * Grid adapter for picked images, with an add tile at position 0. The row count comes from urls
 * while pictures come from bitmaps at the same index, so the two lists are read as parallel. Mode
 * 1 hides the delete buttons, and mode 2 shows them on every tile but the first.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import la.shaomai.android.R;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	/** 本地图片 */
	List<Bitmap> bitmaps;
	/** 图片链接 */
	List<String> urls;
	/** 1:查看模式 2:删除模式 */
	private int mode;
	/**
	 * Holds the position most recently bound in getView; it is only written here.
	 */
	private int currentPosition;

	/**
	 * @param bitmaps
	 *            1 本地图片
	 */
	public ImageAdapter(Context context, List<Bitmap> bitmaps,
			List<String> urls, int mode) {

		this.mode = mode;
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

		ImageViewHolder holder = null;
		// A recycled view keeps its holder in its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.preview_image_item, null);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.gallery_de);
			holder.image = (ImageView) convertView.findViewById(R.id.gallery);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		currentPosition = position;

		// Position 0 shows the add image and no delete button.
		if (position == 0) {
			holder.deleteButton.setVisibility(View.GONE);
			holder.image.setImageResource(R.drawable.add_image);
		} else if (position != 0 && mode == 1) {// 查看模式下
			holder.deleteButton.setVisibility(View.GONE);
			holder.image.setImageBitmap(bitmaps.get(position));
		} else if (position != 0 && mode == 2) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(bitmaps.get(position));
		}
		// A fresh listener is bound on every call, so a recycled view removes the position it now
		// shows, not the one it first showed.
		holder.deleteButton.setOnClickListener(new ImageRemoveClickListener(
				this, position));

		return convertView;

	}

}
