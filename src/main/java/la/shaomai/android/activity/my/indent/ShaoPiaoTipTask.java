package la.shaomai.android.activity.my.indent;

/**
 * Shows the order page's voucher guide (message 2) once the page is drawn.
 */
class ShaoPiaoTipTask implements Runnable {
	final MyOrderDetailActivity activity;

	ShaoPiaoTipTask(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			return;
		}
		activity.handler.sendEmptyMessage(2);
	}
}
