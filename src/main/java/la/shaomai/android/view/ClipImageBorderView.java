package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Cropping frame: the band across the middle, of the view's width and width / proportion high, framed, the rest
 * shaded.
 */
public class ClipImageBorderView extends View {
	/** Width to height of the cut. */
	public static double proportion = 1.0;
	private final Paint paint = new Paint();

	public ClipImageBorderView(Context context) {
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int top = (int) ((getHeight() - width / proportion) / 2);
		int bottom = getHeight() - top;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, getHeight(), paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawRect(1, top, width - 1, bottom, paint);
	}
}
