// Stand-in for the Alipay SDK: no Alipay on this device; every payment comes back unpaid (user cancel, 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/** Called off the main thread, as the SDK asks; answers as the SDK does when the user leaves the cashier. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
