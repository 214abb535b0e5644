/*
 * Looks up the views of a shared top bar in the given activity and lets callers set their texts
 * and visibility, and make the left view close the activity. Each constructor stores the activity
 * and calls find(); the ones that take texts then call setText. The layout holding these ids must
 * already be the activity's content view, or findViewById returns null and setText throws
 * NullPointerException.
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import la.shaomai.android.R;

public class MyActionBar {
	private Activity context;

	private ImageView tv_publictop_right1;

	/**
	 * Looks the views up again on each call, so it must run before setText or any getter, since
	 * the view fields start out null.
	 */
	public void find() {
		tv_publictop_title = (TextView) context
				.findViewById(R.id.tv_publictop_title);
		tv_publictop_left = (TextView) context
				.findViewById(R.id.tv_publictop_left);
		tv_publictop_right = (TextView) context
				.findViewById(R.id.tv_publictop_right);
		tv_publictop_right1 = (ImageView) context
				.findViewById(R.id.tv_publictop_right1);
	}

	public MyActionBar(Activity context) {
		super();
		this.context = context;
		find();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Unlike the other getters, this looks the view up on every call and neither reads nor fills
	 * the rl_publictop_right field.
	 */
	public RelativeLayout getRl_publictop_right() {
		return (RelativeLayout) context
				.findViewById(R.id.rl_publictop_right);
	}

	private RelativeLayout rl_publictop_right;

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

	/**
	 * Only swaps the stored activity; the view fields still point at the old activity's views
	 * until find() is called again.
	 */
	public void setContext(Activity context) {
		this.context = context;
	}

	public void setText(String title, String left, String right) {
		tv_publictop_title.setText(title);
		tv_publictop_left.setText(left);
		tv_publictop_right.setText(right);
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

	private TextView tv_publictop_title, tv_publictop_left, tv_publictop_right;

	/**
	 * Always shows the left view and makes a tap on it finish the activity passed in here.
	 */
	public MyActionBar(final Activity contexts, String title, String left,
			String right) {
		super();
		this.context = contexts;
		find();
		setText(title, left, right);
		tv_publictop_left.setVisibility(View.VISIBLE);
		tv_publictop_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contexts.finish();
			}
		});
	}

	/**
	 * showLeft only controls whether the left view is shown; no click listener is attached.
	 */
	public MyActionBar(Activity contexts, String title, String left,
			String right, boolean showLeft) {
		super();
		this.context = contexts;
		find();
		setText(title, left, right);
		if (showLeft) {
			tv_publictop_left.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * showLeft shows the left view and leftFinishes makes it close the activity; either one can be
	 * set without the other.
	 */
	public MyActionBar(final Activity context, String title, String left,
			String right, boolean showLeft, boolean leftFinishes) {
		super();
		this.context = context;
		find();
		setText(title, left, right);
		if (showLeft) {
			tv_publictop_left.setVisibility(View.VISIBLE);
		}
		if (leftFinishes) {
			tv_publictop_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.finish();
				}
			});
		}
	}
}
