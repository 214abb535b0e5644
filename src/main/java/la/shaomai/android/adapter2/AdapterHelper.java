package la.shaomai.android.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import la.shaomai.android.R;

/**
 * Row holder for list adapters. It inflates the layout once, stores itself as the row's tag and
 * caches child views by id, so a recycled row skips both inflation and findViewById.
 */
public class AdapterHelper {

	private final SparseArray<View> views;

	private View convertView;
	private final Context context;

	private int position;

	Object tag;

	protected AdapterHelper(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();
		// attachToRoot is false because the list adds the row itself; parent only supplies the
		// layout params.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// get() reads this tag back when the row is recycled. A convertView not created here lacks
		// the tag, and get() would fail on it.
		convertView.setTag(this);
	}

	/**
	 * Returns the AdapterHelper stored in the convertView, or creates a new
	 * one if there is no convertView.
	 * 
	 * @param context
	 *            The current context.
	 * @param convertView
	 *            The convertView arg passed to the getView() method.
	 * @param parent
	 *            The parent arg passed to the getView() method.
	 * @param layoutId
	 *            The layout id to use to inflate a new View.
	 * @param position
	 *            The position in the listView.
	 * @return An AdapterHelper instance.
	 */
	static AdapterHelper get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new AdapterHelper(context, parent, layoutId, position);
		}
		AdapterHelper existingHelper = (AdapterHelper) convertView.getTag();
		// A recycled row now shows another position, so the stored position has to be updated.
		existingHelper.position = position;
		return existingHelper;
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * Retrieve a view by its ID. The view is cached after the first lookup.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param <T>
	 *            The view type to retrieve.
	 * @return The view.
	 */
	public <T extends View> T getView(int viewId) {
		return findView(viewId);
	}

	/**
	 * Will set the text of a TextView.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param text
	 *            The text to put in the text view.
	 * @return The AdapterHelper for chaining.
	 */
	public AdapterHelper setText2(int viewId, String text) {
		TextView view = (TextView) findView(viewId);
		view.setText(text);
		return this;
	}

	public AdapterHelper setText(int viewId, Object text) {
		return setText2(viewId, String.valueOf(text));
	}

	/**
	 * Will set background color of a view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param color
	 *            A color, not a resource id.
	 * @return The AdapterHelper for chaining.
	 */
	public AdapterHelper setBackgroundColor2(int viewId, int color) {
		View view = findView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	/**
	 * Will set background of a view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param backgroundRes
	 *            A resource to use as a background.
	 * @return The AdapterHelper for chaining.
	 */
	public AdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
		View view = findView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	/**
	 * Will set visibility of a view, VISIBLE (true) or GONE (false).
	 * 
	 * @param viewId
	 *            The view id.
	 * @return The AdapterHelper for chaining.
	 */
	public AdapterHelper setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	// loads the image with the app's default placeholder drawable
	public AdapterHelper setImageUrlDefault(int viewId, String url) {
		ImageView imageView = (ImageView) findView(viewId);
		Picasso.with(context).load(url)
				.placeholder(R.drawable.image_default).into(imageView);
		return this;
	}

	public AdapterHelper setImageUrl(int viewId, String url, int defaultResId) {
		ImageView imageView = (ImageView) findView(viewId);
		Picasso.with(context).load(url).placeholder(defaultResId).into(imageView);
		return this;
	}

	/**
	 * Will add a click listener to a view.
	 * 
	 * @param viewId
	 *            The view id.
	 * @param listener
	 *            The click listener.
	 * @return The AdapterHelper for chaining.
	 */
	public AdapterHelper setOnClickListener2(int viewId,
			View.OnClickListener listener) {
		View view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	/**
	 * Will set the image drawable of an ImageView.
	 */
	public AdapterHelper setImageDrawable2(int viewId, Drawable drawable) {
		ImageView view = (ImageView) findView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	public AdapterHelper setSpannableText(int viewId,SpannableString sp){
		TextView view = (TextView) findView(viewId);
		view.setText(sp);
		return this;
	}

	/**
	 * This field is separate from the row view's tag, which must keep holding this helper.
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getPosition() {
		// -1 marks an unknown position. get() always stores the caller's position.
		if (position == -1) {
			throw new IllegalStateException(
					"Use BaseAdapterHelper constructor "
							+ "with position if you need to retrieve the position.");
		}
		return position;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int viewId) {
		// Only the first lookup of an id searches the row. An id that is not found returns null,
		// so the setters above throw NullPointerException.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
		return (T) view;
	}

}
