/*
 * Keeps the single image view of an ImageListAdapter row, found once from the inflated row view.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;

import la.shaomai.android.R;

public class ImageHolder {
	final ImageListAdapter owner;
	ImageView imageView;
	
	public ImageHolder(ImageListAdapter imageListAdapter, View view) {
		this.owner = imageListAdapter;
		imageView = (ImageView) view.findViewById(R.id.informationImage);
	}

}
