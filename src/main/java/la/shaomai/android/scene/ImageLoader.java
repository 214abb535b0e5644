/*
 * Every public method ends in loadImage or displayImageWithProgress, and both build the same
 * Picasso request. The request trims the url, turns a null or empty url into null, shows
 * small_loading_round while loading and default_image on error, and adds a circle crop for ROUND.
 * The class keeps no fields, so any instance behaves the same.
 */
package la.shaomai.android.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import la.shaomai.android.R;
import la.shaomai.android.Utils.BitMapUtil;

/**
 * Loads pictures with Picasso; ROUND pictures are cut to a circle.
 */
public class ImageLoader implements ILoader {

	public void loadImage(Context context, ImageView view, String url, LOADER_TYPE type, DRWABLE drawable, ROUNDANGLE angle) {
		request(context, url, type).into(view);
	}

	public void loadImage(Context context, ImageView view, String url, LOADER_TYPE type, DRWABLE drawable) {
		loadImage(context, view, url, type, drawable, null);
	}

	public void load(Context context, ImageView view, String url, LOADER_TYPE type, DRWABLE drawable, ROUNDANGLE angle) {
		loadImage(context, view, url, type, drawable, angle);
	}

	/**
	 * The same as calling loadImage without an angle.
	 */
	public void load(Context context, ImageView view, String url, LOADER_TYPE type, DRWABLE drawable) {
		loadImage(context, view, url, type, drawable, null);
	}

	public void displayImage(Context context, ImageView view, String url, LOADER_TYPE type, DRWABLE drawable, ROUNDANGLE angle) {
		loadImage(context, view, url, type, drawable, angle);
	}

	/**
	 * Forces ROUND whatever type is passed, so the picture is always cropped to a circle.
	 */
	public void loadRoundedImage(Context context, ImageView view, String url, LOADER_TYPE type, DRWABLE drawable, ROUNDANGLE angle) {
		loadImage(context, view, url, LOADER_TYPE.ROUND, drawable, angle);
	}

	/** The progress bar and its text show until the picture has loaded. */
	public void displayImageWithProgress(Context context, ImageView view, String url, LOADER_TYPE type,
			DRWABLE drawable, ROUNDANGLE angle, final ProgressBar progressBar, final TextView progressText) {
		progressBar.setVisibility(ProgressBar.VISIBLE);
		progressText.setVisibility(TextView.VISIBLE);
		// The callback hides both views on success and on error alike, so the progress never stays
		// visible after a failed load.
		request(context, url, type).into(view, new Callback() {
			public void onSuccess() {
				progressBar.setVisibility(ProgressBar.GONE);
				progressText.setVisibility(TextView.GONE);
			}

			public void onError() {
				onSuccess();
			}
		});
	}

	private RequestCreator request(Context context, String url, LOADER_TYPE type) {
		// Picasso's load throws on an empty string but accepts null, so empty input becomes null.
		// A url padded with spaces is trimmed.
		RequestCreator request = Picasso.with(context).load(url == null || url.equals("") ? null : url.trim())
				.placeholder(R.drawable.small_loading_round).error(R.drawable.default_image);
		if (type == LOADER_TYPE.ROUND) {
			request.transform(new CircleTransformation());
		}
		return request;
	}

	/**
	 * Crops a bitmap to a circle, passing its shorter side to BitMapUtil.createCircleImage: 120
	 * for a 200x120 bitmap.
	 */
	static class CircleTransformation implements Transformation {
		public Bitmap transform(Bitmap source) {
			Bitmap output = BitMapUtil.createCircleImage(source, Math.min(source.getWidth(), source.getHeight()));
			// Picasso's Transformation contract asks that the source be recycled when a different
			// bitmap is returned.
			source.recycle();
			return output;
		}

		public String key() {
			// Picasso adds this key to its cache key, so circle results are cached apart from
			// plain results of the same url.
			return "circle";
		}
	}
}
