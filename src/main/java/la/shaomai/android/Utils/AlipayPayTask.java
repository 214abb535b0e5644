package la.shaomai.android.Utils;

import com.alipay.sdk.app.PayTask;

// Pays through Alipay, and hands its answer to the main thread.
class AlipayPayTask implements Runnable {
	final AlipayUtils1 utils;
	private final String orderInfo;

	AlipayPayTask(AlipayUtils1 utils, String orderInfo) {
		this.utils = utils;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(utils.activity).pay(orderInfo, true);
		utils.handler.obtainMessage(0, result).sendToTarget();
	}
}
