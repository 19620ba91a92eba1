/*
 * Builds a short press effect: an alpha animation from full opacity to 0.3 over 150 ms.
 */
package com.selvaza.controller.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

	public AnimationUtil(Context context) {
	}

	/**
	 * 点击效果: fades out and back in, repeatCount more times.
	 */
	public Animation getAlphaAnimation(Context context, int repeatCount) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation.setDuration(150);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		// With REVERSE, each repeat plays backwards, so repeatCount 1 gives one fade out and one
		// fade back, 300 ms in all.
		alphaAnimation.setRepeatCount(repeatCount);
		return alphaAnimation;
	}
}
