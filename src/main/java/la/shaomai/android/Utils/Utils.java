/*
 * Static helpers: date and number formatting, pinyin initials used to sort and filter contacts,
 * screen and keyboard helpers, and text files in the app's private storage. read closes its stream
 * and serves both readFile and HttpRequestSend.
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 工具类
 */
public class Utils {

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String FormatDate(long time) {
		// A new SimpleDateFormat on each call, since one instance can't be shared across threads;
		// it uses the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	public static String formatDateTime(long time) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}

	public static String formatDoubleToTwo(double value) {
		// Always two decimals, so 1.5 gives "1.50"; the decimal separator follows the default
		// locale.
		return new DecimalFormat("0.00").format(value);
	}

	/** Special characters: true when the text holds one. */
	public static boolean StringFilter(String text) {
		// find is true if any listed character appears anywhere in the text; both ASCII and
		// full-width punctuation are listed. "a!b" is true, "ab" false, and a null text throws.
		return Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]").matcher(text).find();
	}

	/** Chinese characters to the first letters of their pinyin, lower case; other characters stay. */
	public static String converterToFirstSpell(String chines) {
		StringBuilder pinyin = new StringBuilder();
		for (char c : chines.toCharArray()) {
			// Only characters above 128 are looked up. pinyin4j gives null for non-Chinese ones,
			// which are then kept, lower-cased.
			String[] spells = c > 128 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
			// The first reading of a character with several readings is used; "张A1" gives "za1".
			pinyin.append(spells != null && spells.length > 0 ? spells[0].charAt(0) : Character.toLowerCase(c));
		}
		return pinyin.toString();
	}

	public static int dpToPx(float dp, Resources resources) {
		// applyDimension's float is truncated, not rounded: 3dp at density 1.5 gives 4, where
		// DpToPxUtils gives 5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

	public static int[] getDisplayScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int getStatusHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is the status bar height once the window has been laid out.
		return frame.top;
	}

	public static void hideKeyBoard(Context context) {
		// The context must be an Activity or the cast throws; without a focused view nothing
		// happens.
		View focus = ((Activity) context).getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static boolean isCheckString(List<String> list, String text) {
		return list != null && list.contains(text);
	}

	public static void setLayoutX(ImageView view, int x) {
		// The params must be margin params; setting them back makes the view lay out again.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.leftMargin = x;
		view.setLayoutParams(params);
	}

	public static Dialog showSearchDialog(Activity activity, View content) {
		// Full-screen light theme with no title bar; shown at once and returned so the caller can
		// dismiss it.
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
		dialog.setContentView(content);
		dialog.show();
		return dialog;
	}

	/** Shopping cart file: its JSON array, "[]" while there is none. */
	public static String readFile(String name, Context context) {
		File file = new File(context.getFilesDir(), name);
		// A missing or unreadable file reads as "[]", so callers always get array text.
		if (!file.exists()) {
			return "[]";
		}
		try {
			return read(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			return "[]";
		}
	}

	/** The whole stream as UTF-8 text; the stream is closed. */
	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			// Copies 4096-byte chunks until read returns -1; the finally block closes the stream
			// even when reading throws.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// Decoded as UTF-8, the charset writeFile uses.
		return out.toString("UTF-8");
	}

	public static void writeFile(String name, String content, Context context) {
		try {
			// MODE_PRIVATE replaces any earlier content. Errors are only printed, and the caller
			// is not told.
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
