/*
 * Wraps a shared title bar inside an activity's current layout. find() looks up the title, left
 * text, right text, right image and right container by fixed ids and caches them, and the setters
 * then act on those cached views. Each constructor calls find() before any setter, because the
 * setters dereference the fields. The first two constructors make a click on the left text finish
 * the activity, while the three-text constructor sets no left listener.
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import la.shaomai.android.R;

public class NewAcitonBar {

	private TextView tv_publictop_title;

	private TextView tv_publictop_left;

	private TextView tv_publictop_right;

	private ImageView im_publictop_right1;

	private RelativeLayout rl_publictop_right;
	/**
	 * The activity that find() searches and that the default left handler finishes.
	 */
	Activity context;


	public NewAcitonBar(final Activity context, String title) {
		this.context = context;
		find();
		setTitle(title);
		setLeftDefaultOnClickListener();
	}

	public NewAcitonBar(final Activity context, String title, String rightText) {
		this.context = context;
		find();
		setLeftDefaultOnClickListener();
		setTitle(title);
		setRightText(rightText);
	}

	public NewAcitonBar(final Activity context, String title, String leftText,
			String rightText) {
		this.context = context;
		find();
		setTitle(title);
		setLeftText(leftText);
		setRightText(rightText);
	}

	// 找到视图
	public void find() {
		// Each lookup returns null if the activity's content view has no view with that id, so the
		// layout must be set before this runs.
		tv_publictop_title = (TextView) context
				.findViewById(R.id.tv_publictop_title);
		tv_publictop_left = (TextView) context
				.findViewById(R.id.tv_publictop_left);
		tv_publictop_right = (TextView) context
				.findViewById(R.id.tv_publictop_right);
		im_publictop_right1 = (ImageView) context
				.findViewById(R.id.im_publictop_right1);
		rl_publictop_right = (RelativeLayout) context
				.findViewById(R.id.rl_publictop_right);

	}

	public Activity getContext() {
		return context;
	}

	public ImageView getIm_publictop_right1() {
		return im_publictop_right1;
	}

	public RelativeLayout getRl_publictop_right() {
		return rl_publictop_right;
	}

	public TextView getTv_publictop_left() {
		return tv_publictop_left;
	}

	public TextView getTv_publictop_right() {
		return tv_publictop_right;
	}

	public TextView getTv_publictop_title() {
		return tv_publictop_title;
	}

	/**
	 * 设置上下文
	 * 
	 * @param context
	 * 
	 */

	public void setContext(Activity context) {
		// Only replaces the stored activity, so the cached views stay bound to the old one until
		// find() runs again. The default left handler reads this field at click time and finishes
		// whichever activity is stored then.
		this.context = context;
	}

	public void setIm_publictop_right1(ImageView im_publictop_right1) {
		this.im_publictop_right1 = im_publictop_right1;
	}

	// 默认左边按钮响应事件
	public void setLeftDefaultOnClickListener() {
		tv_publictop_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.finish();
			}
		});
	}

	// 删除左边图片
	public void setLeftDrawableInvisible() {
		// Clears all four compound drawables of the left text, not only the left-hand icon.
		tv_publictop_left.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * 设置左按钮内容
	 * 
	 * @param leftText
	 * 
	 */

	public void setLeftText(String leftText) {
		// Setting text forces the left text visible, which undoes an earlier GONE or INVISIBLE.
		tv_publictop_left.setVisibility(View.VISIBLE);
		tv_publictop_left.setText(leftText);
	}

	/**
	 * 设置左按钮隐藏或显示
	 * 
	 * @param visibility
	 *            View.VISIBLE / View.INVISIBLE / View.GONE
	 * 
	 */
	public void setLeftTextVisibility(int visibility) {
		tv_publictop_left.setVisibility(visibility);
	}


	/**
	 * 设置右按钮后边图片
	 * 
	 * @param drawable
	 *            图片
	 * 
	 */

	public void setRightImageDrawable(Drawable drawable) {
		// Shows the image view itself, but its container rl_publictop_right keeps its own
		// visibility.
		im_publictop_right1.setVisibility(View.VISIBLE);
		im_publictop_right1.setImageDrawable(drawable);
	}

	public void setRightImageVisibility(int visibility) {
		// Toggles the whole right container rather than just the image view.
		rl_publictop_right.setVisibility(visibility);
	}

	// 右边按钮响应事件
	public void setRightOnClickListener(View.OnClickListener clickListener) {
		// Makes the right container visible and puts the listener on it. The right text takes its
		// own listener through setRightTextOnClickListener.
		rl_publictop_right.setVisibility(View.VISIBLE);
		rl_publictop_right.setOnClickListener(clickListener);
	}

	/**
	 * 设置右按钮内容
	 * 
	 * @param rightText
	 * 
	 */

	public void setRightText(String rightText) {
		tv_publictop_right.setVisibility(View.VISIBLE);
		tv_publictop_right.setText(rightText);
	}

	public void setRightTextOnClickListener(View.OnClickListener clickListener) {
		tv_publictop_right.setOnClickListener(clickListener);
	}

	/**
	 * 设置右按钮隐藏或显示
	 * 
	 * @param visibility
	 *            View.VISIBLE / View.INVISIBLE / View.GONE
	 */
	public void setRightTextVisibility(int visibility) {
		tv_publictop_right.setVisibility(visibility);
	}

	public void setRl_publictop_right(RelativeLayout rl_publictop_right) {
		this.rl_publictop_right = rl_publictop_right;
	}

	/**
	 * 设置标题
	 * 
	 * @param sTitle
	 *          
	 */
	public void setTitle(String sTitle) {
		tv_publictop_title.setText(sTitle);
	}
	public void setTv_publictop_left(TextView tv_publictop_left) {
		this.tv_publictop_left = tv_publictop_left;
	}

	public void setTv_publictop_right(TextView tv_publictop_right) {
		this.tv_publictop_right = tv_publictop_right;
	}


	public void setTv_publictop_title(TextView tv_publictop_title) {
		this.tv_publictop_title = tv_publictop_title;
	}

}
