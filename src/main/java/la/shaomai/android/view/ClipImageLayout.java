package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 裁剪图片的布局: the zoomable picture under the crop border.
 */
public class ClipImageLayout extends RelativeLayout {
	private final ClipZoomImageView zoomImageView;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomImageView = new ClipZoomImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(zoomImageView, params);
		addView(new ClipImageBorderView(context), params);
	}

	public void setImageBitmap(Bitmap bitmap) {
		zoomImageView.setImageBitmap(bitmap);
	}
}
