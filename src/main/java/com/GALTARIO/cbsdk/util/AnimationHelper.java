/*
 * Builds new 500 ms view animations on every call, with moves measured in fractions of the view's
 * own size, plus a combined shrink-and-spin. A single eagerly created instance serves all callers,
 * while the three static fields hold shared carousel state.
 */
package com.GALTARIO.cbsdk.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.GALTARIO.cbsdk.vo.AdsParamsVo;

/**
 * 广告轮播的切换动画；state 为最近一条广告给的动画类型，adsParams/adsParamsCache 为视图读的展示参数。
 */
public class AnimationHelper {
	public static int state = 0;
	public static AdsParamsVo adsParams = null;
	public static AdsParamsVo adsParamsCache = null;

	private static final AnimationHelper instance = new AnimationHelper();
	private static final long DURATION = 500;

	public static AnimationHelper getInstance() {
		return instance;
	}

	/**
	 * The values are fractions of the view's own width and height, so move(1, 0, 0, 0) starts one
	 * full width to the right and ends in place.
	 */
	private static Animation move(float fromX, float toX, float fromY, float toY) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		a.setDuration(DURATION);
		return a;
	}

	public Animation getSlideInFromBottom() {
		return move(0, 0, 1, 0);
	}

	public Animation getSlideOutToTop() {
		// Moves up by the view's full height, ending just above its start.
		return move(0, 0, 0, -1);
	}

	public Animation getSlideInFromRight() {
		return move(1, 0, 0, 0);
	}

	public Animation getSlideOutToLeft() {
		// Ends one full width to the left of where it started.
		return move(0, -1, 0, 0);
	}

	public Animation getFadeIn() {
		Animation a = new AlphaAnimation(0f, 1f);
		a.setDuration(DURATION);
		return a;
	}

	/** 缩小并旋转着离开 */
	public Animation getZoomRotate() {
		// true makes the children share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		// Shrinks from full size to nothing around the view's centre (0.5, 0.5 of its own size)
		// while turning one full circle.
		set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		// The set's duration also applies to both children, so they run together over 500 ms.
		set.setDuration(DURATION);
		return set;
	}
}
