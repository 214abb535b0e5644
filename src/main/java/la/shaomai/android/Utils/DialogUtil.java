/*
 * Builds an untitled, cancelable dialog with a spinner next to "加载中..."; the caller shows and
 * dismisses it.
 */
package la.shaomai.android.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框
 */
public class DialogUtil {
	public static Dialog createLoadingDialog(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// The padding is in raw pixels, not dp, so it looks smaller on dense screens.
		layout.setPadding(40, 30, 40, 30);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// The back key can dismiss it while the caller's work goes on.
		dialog.setCancelable(true);
		return dialog;
	}
}
