/*
 * Shrinks a TextView's text size in steps of 2 sp until the text fits the width without padding,
 * re-checking on every text change and width change, and stopping early once the line's height has
 * enough room.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** 自定义文本自适应TextView */
public class CustomTextView extends TextView {

	private float minSize;
	private float textSize;
	private Paint paint;

	private static float minTextSize = 1.0f;
	private static float defaultTextSize = 20.0f;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.set(getPaint());
		// Stores the starting size in sp by dividing the pixel size by scaledDensity; a size at or
		// below 1 sp falls back to 20 sp.
		textSize = getTextSize() / getContext().getResources().getDisplayMetrics().scaledDensity;
		if (textSize <= minTextSize) {
			textSize = defaultTextSize;
		}
		minSize = minTextSize;
	}

	/**
	 * A width of 0 or less does nothing, so text set before layout is fitted later in
	 * onSizeChanged.
	 */
	private void fitText(String text, int textWidth) {
		if (textWidth > 0) {
			int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
			float trySize = textSize;
			float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
			paint.setTextSize(trySize * scale);
			// Each pass lowers the size by 2 sp, e.g. 20, 18, 16, until the text fits or the
			// minimum is reached.
			while ((trySize > minSize) && (paint.measureText(text) > availableWidth)) {
				trySize -= 2;
				Paint.FontMetrics fontMetrics = paint.getFontMetrics();
				double textHeight = Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
				float result = (float) (getHeight() / textHeight);
				double textWidthResult = paint.measureText(text) / availableWidth;

				// 提前截止条件。如果字体的高度差距比较的小，则再减小也没有意义
				if (result >= 1.75 & result >= textWidthResult) {
					break;
				} else if (trySize <= minSize) {
					trySize = minSize;
					break;
				}
				paint.setTextSize(trySize * scale);
			}
			// Takes sp, matching the units of trySize.
			setTextSize(trySize);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width changes refit, since only the width limits the text.
		if (w != oldw) {
			fitText(getText().toString(), w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fitText(text.toString(), getWidth());
	}

}
