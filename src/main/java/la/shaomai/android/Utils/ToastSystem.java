/*
 * Shared text for network-error toasts.
 */
package la.shaomai.android.Utils;

public class ToastSystem {
	public static final String WLYC = "网络异常,请检查网络";
}
