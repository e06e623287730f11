/*
 * Counts down the pause between interstitials and copies the time left into InterstitialWrapper's
 * shared remainingTime on each tick. On finish it sets that value to zero and clears the shared
 * timer, which lets ShowInterstitialTask show again.
 */
package com.wrapper.ads;

import android.os.CountDownTimer;

import com.wrapper.util.Logger;

/**
 * Can show timer
 */

class CanShowTimer extends CountDownTimer {

    final InterstitialWrapper wrapper;

    CanShowTimer(InterstitialWrapper wrapper, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.wrapper = wrapper;
    }

    @Override
    public void onFinish() {
        Logger.info("AMLOG-wrapperiv-iw", "InterstitialCanShow");
        InterstitialWrapper.remainingTime = 0;
        InterstitialWrapper.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        InterstitialWrapper.remainingTime = millisUntilFinished;
    }
}
