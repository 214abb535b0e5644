/*
 * Drives the resend button of BindMallAlipayActivity. While counting it shows the whole seconds
 * left and blocks clicks; when the count ends it restores the "重新发送" label and makes the button
 * clickable again.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.os.CountDownTimer;

class BindCodeCountDownTimer extends CountDownTimer {

	final BindMallAlipayActivity activity;

	/**
	 * 
	 * @param millisInFuture
	 *            总时间
	 * @param countDownInterval
	 *            递减单位
	 */
	public BindCodeCountDownTimer(BindMallAlipayActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() { // 计时器结束
		activity.sendCodeView.setText("重新发送");
		activity.sendCodeView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) { // 计时中...
		activity.sendCodeView.setClickable(false);
		// Integer division drops the fraction, so 59,400 ms left shows as 59.
		activity.sendCodeView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
	}
}
