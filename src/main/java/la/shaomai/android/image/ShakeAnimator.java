/*
 * Shakes an ImageView by chaining four 25 ms rotations, to 20, 0, −20 and 0 degrees, in one
 * AnimatorSet, for about 100 ms per pass; ShakeEndListener restarts the set after each pass.
 */
package la.shaomai.android.image;

import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ShakeAnimator {

	/**
	 * Static, so every shaking view shares this one pass counter with ShakeEndListener.
	 */
	static int animationCount = 0;

	public static void shake(ImageView targetImageView) {
		AnimatorSet animatorSet = new AnimatorSet();
		// 动画时间控制
		ObjectAnimator rotate = ObjectAnimator.ofFloat(targetImageView,
				"rotation", 20f);
		rotate.setDuration(25);
		ObjectAnimator rotate1 = ObjectAnimator.ofFloat(targetImageView,
				"rotation", 0f);
		rotate1.setDuration(25);
		ObjectAnimator rotate2 = ObjectAnimator.ofFloat(targetImageView,
				"rotation", -20F);
		rotate2.setDuration(25);
		ObjectAnimator rotate3 = ObjectAnimator.ofFloat(targetImageView,
				"rotation", 0f);
		rotate3.setDuration(25);
		animatorSet.play(rotate).before(rotate1);
		animatorSet.play(rotate1).before(rotate2);
		animatorSet.play(rotate2).before(rotate3);
		animatorSet.addListener(new ShakeEndListener(animatorSet));
		animatorSet.start();
	}
}
