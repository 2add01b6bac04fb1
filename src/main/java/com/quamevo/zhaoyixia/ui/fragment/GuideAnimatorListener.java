/*
 * Animator listener for GuideFragment that makes the app name image and the go button visible when
 * the animation ends. The start, cancel and repeat callbacks are left empty, so only the end of
 * the animation changes the screen.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * 动画结束回调
 */
class GuideAnimatorListener implements Animator.AnimatorListener {
    final GuideFragment fragment;

    GuideAnimatorListener(GuideFragment guideFragment) {
        fragment = guideFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.appNameImage.setVisibility(View.VISIBLE);
        fragment.goButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
