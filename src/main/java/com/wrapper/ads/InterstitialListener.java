/*
 * Receives MoPub interstitial callbacks and ties them to the reload and cooldown logic. A load is
 * reported through the bridge and ends pending check retries, and a failure is only reported. A
 * dismissal starts both a reload check and the sixty-second cooldown.
 */
package com.wrapper.ads;

import com.wrapper.util.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Interstitial listener
 */

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    final InterstitialWrapper wrapper;

    InterstitialListener(InterstitialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Logger.info("AMLOG-wrapperiv-iw", "onInterstitialLoaded");
        wrapper.bridge.notifyLoaded();
        wrapper.handler.removeCallbacks(wrapper.checkRunnable);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // No reload here; only a check task still scheduled will try loading again.
        Logger.warn("AMLOG-wrapperiv-iw", "onInterstitialFailed. Error = " + errorCode.toString());
        wrapper.bridge.notifyFailed();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Logger.info("AMLOG-wrapperiv-iw", "onInterstitialShown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Logger.info("AMLOG-wrapperiv-iw", "onInterstitialClicked");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Logger.info("AMLOG-wrapperiv-iw", "onInterstitialDismissed");
        // startCountdown runs the timer only while remainingTime is positive; ShowInterstitialTask
        // set it to 60000 just before showing, so the cooldown starts.
        wrapper.handler.post(wrapper.checkRunnable);
        wrapper.startCountdown(60 * 1000);
    }
}
