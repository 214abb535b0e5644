/*
 * Holds title-bar views found in an activity's layout, but it has no constructor. So setContext
 * must come before find(), and find() must run before setText, or the getters return null. find()
 * caches the title, left text, right text and right image, while the right container is looked up
 * again on every getRl_publictop_right call. setText writes all three texts without changing their
 * visibility.
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import la.shaomai.android.R;

public class NewMyActionBar {
	private Activity context;

	private TextView tv_publictop_title;

	private TextView tv_publictop_left;

	private TextView tv_publictop_right;

	private ImageView tv_publictop_right1;

	private RelativeLayout rl_publictop_right;

	public void find() {
		tv_publictop_title = (TextView) context
				.findViewById(R.id.tv_publictop_title);
		tv_publictop_left = (TextView) context
				.findViewById(R.id.tv_publictop_left);
		tv_publictop_right = (TextView) context
				.findViewById(R.id.tv_publictop_right);
		// The field named tv_publictop_right1 holds the ImageView with id im_publictop_right1.
		tv_publictop_right1 = (ImageView) context
				.findViewById(R.id.im_publictop_right1);
	}

	public Context getContext() {
		return context;
	}

	public RelativeLayout getRl_publictop_right() {
		// Not cached: the result follows the current activity and is null if its layout lacks that
		// id.
		return (RelativeLayout) context.findViewById(R.id.rl_publictop_right);
	}

	public TextView getTv_publictop_left() {
		return tv_publictop_left;
	}

	public TextView getTv_publictop_right() {
		return tv_publictop_right;
	}

	public ImageView getTv_publictop_right1() {
		return tv_publictop_right1;
	}

	public TextView getTv_publictop_title() {
		return tv_publictop_title;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public void setText(String title, String ltext, String rtext) {
		tv_publictop_title.setText(title);
		tv_publictop_left.setText(ltext);
		tv_publictop_right.setText(rtext);
	}

	public void setTv_publictop_left(TextView tv_publictop_left) {
		this.tv_publictop_left = tv_publictop_left;
	}

	public void setTv_publictop_right(TextView tv_publictop_right) {
		this.tv_publictop_right = tv_publictop_right;
	}

	public void setTv_publictop_right1(ImageView tv_publictop_right1) {
		this.tv_publictop_right1 = tv_publictop_right1;
	}

	public void setTv_publictop_title(TextView tv_publictop_title) {
		this.tv_publictop_title = tv_publictop_title;
	}
}
