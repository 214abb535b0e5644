package la.shaomai.android.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import la.shaomai.android.R;

public class ValidationUtils {

	public static String trimSpaces(String IN) {

		String OUT;

		// NULL becomes an empty string, an empty string is returned as is
		if (IN == null) {
			return "";
		}
		if (IN.length() == 0) {
			return IN;
		}

		// Make an array of chars of the String
		char[] ch = IN.toCharArray();

		int len1 = ch.length;
		int st1 = 0;

		// Loop from the left end of the String for occurrence of ' '
		while ((st1 < len1) && ((ch[st1] == ' ') || (ch[st1] == '　'))) {
			st1++;
		}

		// Loop from the right end of the String for occurrence of ' '
		while ((st1 < len1) && ((ch[len1 - 1] == ' ') || (ch[len1 - 1] == '　'))) {
			len1--;
		}

		// Create and return a new String with the truncated char array
		if ((st1 > 0) || (len1 < IN.length())) {

			OUT = IN.substring(st1, len1);
			return OUT;

		} else {
			OUT = IN;
			return OUT;
		}

	}

	/**
	 * Shows the message in a floating Android-Style in the view passed in.
	 */
	public static void showError(Context mContext, EditText editText,
			String message) {
		Drawable d = mContext.getResources().getDrawable(
				R.drawable.floating_error);
		d.setBounds(new Rect(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()));
		editText.setError(message, d);
	}

	public static boolean validatePhone(Activity mActivity, EditText editText) {
		String phone = editText.getText().toString();
		if (!isPhoneNumber(phone)) {
			showError(mActivity, editText, "请输入正确的手机号");
			editText.requestFocus();
			return false;
		}
		return true;
	}

	public static boolean checkEmptyField(Activity mActivity, EditText editText,
			String message) {
		String value = editText.getText().toString().trim();
		if (isEmpty(value)) {
			showError(mActivity, editText, message);
			editText.requestFocus();

			final Animation ani = AnimationUtils.loadAnimation(mActivity,
					R.anim.shake_x);
			editText.startAnimation(ani);
			editText.requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Check if a String is empty
	 * 
	 * @param value
	 * @return true if value is empty
	 */
	public static boolean isEmpty(String value) {
		value = trimSpaces(value);
		return value.equals("");
	}
	/**
	 * Check if a String is an 11-digit mobile phone number with a valid prefix
	 * 
	 * @param value
	 *            : String to check
	 * @return true if value is a valid phone number
	 */

	public static boolean isPhoneNumber(String value) {
		boolean pd = true;
		if (TextUtils.isDigitsOnly(value) && value.length() == 11) {
			String t = value.substring(0, 2);
			// 检测前两位是否合法
			if (t.equals("13") || t.equals("14") || t.equals("15")
					|| t.equals("17") || t.equals("18")) {
				pd = true;
			} else {
				pd = false;
			}
		} else {
			pd = false;
		}
		return pd;
	}


}
