package la.shaomai.android.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Version comparison: the update dialog shows only when the server's version is newer than this app's.
 */
public class CompareVersions {

	/** True when newVersion is higher than oldVersion, part by part ("2.10" > "2.9"). */
	public static boolean isgengxing(String newVersion, String oldVersion) {
		String[] news = newVersion.split("\\.");
		String[] olds = oldVersion.split("\\.");
		for (int i = 0; i < Math.max(news.length, olds.length); i++) {
			int n = i < news.length ? Integer.parseInt(news[i].trim()) : 0;
			int o = i < olds.length ? Integer.parseInt(olds[i].trim()) : 0;
			if (n != o) {
				return n > o;
			}
		}
		return false;
	}

	/** force: the old version may no longer be used, so the dialog has no "later" button. */
	public static void showDialog(Context context, String version, boolean force,
			DialogInterface.OnClickListener listener) {
		try {
			String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (!isgengxing(version, current)) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("发现新版本");
		builder.setMessage(force ? "您目前的版本过低,请更新到" + version : "新版本" + version + "已发布,请及时更新");
		builder.setPositiveButton("确定", listener);
		if (!force) {
			builder.setNegativeButton("以后再说", listener);
		}
		builder.setCancelable(!force);
		builder.show();
	}
}
