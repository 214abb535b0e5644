/*
 * Cuts a bitmap into a circle of diameter min on a new ARGB_8888 bitmap.
 */
package la.shaomai.android.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片工具
 */
public class BitMapUtil {

	/** The bitmap cut to a circle of the given diameter. */
	public static Bitmap createCircleImage(Bitmap source, int min) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		// With integer halves, min 101 gives centre 50 and radius 50.
		canvas.drawCircle(min / 2, min / 2, min / 2, paint);
		// SRC_IN keeps source pixels only where the circle is opaque, so the rest stays
		// transparent. The source is drawn unscaled from its top-left, so any part beyond min is
		// cut off.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return target;
	}
}
