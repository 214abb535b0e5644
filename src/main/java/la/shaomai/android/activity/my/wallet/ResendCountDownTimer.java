/*
 * Drives the resend-code button on My_UpdateAliPay_Activity: each tick disables it and shows the
 * seconds left, and the finish re-enables it with the plain resend label.
 */
package la.shaomai.android.activity.my.wallet;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {

	final My_UpdateAliPay_Activity activity;

	public ResendCountDownTimer(My_UpdateAliPay_Activity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("重新发送");
		activity.getCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setClickable(false);
		// Integer division truncates, so 4,900 ms left shows 4.
		activity.getCodeButton.setText("重新发送(" + millisUntilFinished / 1000
				+ ")");
	}
}
