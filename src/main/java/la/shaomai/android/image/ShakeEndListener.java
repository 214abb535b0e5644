/*
 * Restarts the shake after every pass, and waits 1000 ms before the restart that follows every
 * fourth end.
 */
package la.shaomai.android.image;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

class ShakeEndListener extends AnimatorListenerAdapter {

	private final AnimatorSet animatorSet;

	ShakeEndListener(AnimatorSet set) {
		this.animatorSet = set;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// E.g. ends 1 to 3 restart at once; end 4 resets the count to 0 and sets a 1000 ms start
		// delay before restarting.
		ShakeAnimator.animationCount++;
		// 控制摇晃次数
		if (ShakeAnimator.animationCount == 4) {
			ShakeAnimator.animationCount = 0;
			// 摇晃完毕后，休息1000ms
			animatorSet.setStartDelay(1000);
		} else {
			// 启动延迟0毫秒
			animatorSet.setStartDelay(0);
		}
		//启动动画
		animation.start();
	}
}
