/*
 * Countdown for the registration screen's send-code button: while it runs, the button cannot be
 * clicked and shows the seconds left; when it ends, the button is re-enabled with a resend label.
 */
package la.shaomai.android.activity.login;

import android.os.CountDownTimer;

/**
 * 
 * 
 * 描述:发送验证码的定时器
 * 
 */
class SendCodeCountDownTimer extends CountDownTimer {
	final My_RegisterActivity activity;

	public SendCodeCountDownTimer(My_RegisterActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("重新发送");
		activity.sendCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Integer division rounds the seconds down: with 59500 ms left, the label shows (59).
		activity.sendCodeButton.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
	}
}
