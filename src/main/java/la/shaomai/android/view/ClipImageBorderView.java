package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框: a band of the view's full width whose height is the width divided by c, darkened around.
 */
public class ClipImageBorderView extends View {
	/** 裁剪框的宽高比 */
	public static double c = 1;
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
		int top = (int) ((getHeight() - getWidth() / c) / 2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#aa000000"));
		canvas.drawRect(0, 0, getWidth(), top, paint);
		canvas.drawRect(0, getHeight() - top, getWidth(), getHeight(), paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, top, getWidth(), getHeight() - top, paint);
	}
}
