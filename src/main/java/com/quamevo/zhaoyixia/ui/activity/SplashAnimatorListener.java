package com.quamevo.zhaoyixia.ui.activity;

import android.animation.Animator;

class SplashAnimatorListener implements Animator.AnimatorListener {
    final SplashActivity activity;

    SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the first animation ends, the splash image fades to fully transparent over 1000 ms;
        // the listener is cleared first, or the fade would end in another fade without end.
        activity.imgSplash.animate().setListener(null)
                .setDuration(1000)
                .alpha(0.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
