/*
 * Main-thread check that keeps an interstitial loaded while the app is in the foreground. If none
 * is ready, it loads one and reposts itself after refreshInterval: ten seconds normally, or one
 * second after a game object registers. It stops rescheduling once an ad is ready or the app is in
 * the background.
 */
package com.wrapper.ads;

import com.wrapper.util.Logger;

/**
 * Interstitial check task
 */

class CheckInterstitialTask implements Runnable {

    final InterstitialWrapper wrapper;

    CheckInterstitialTask(InterstitialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        Logger.info("AMLOG-wrapperiv-iw", "Check Interstitial");
        if (!wrapper.manager.isInBackground()) {
            if (wrapper.interstitial.isReady()) {
                Logger.info("AMLOG-wrapperiv-iw", "Interstitial is ready");
            } else {
                Logger.info("AMLOG-wrapperiv-iw", "Interstitial isn't ready, force reload");
                wrapper.interstitial.load();
                wrapper.handler.postDelayed(this, InterstitialWrapper.refreshInterval);
            }
        } else {
            Logger.info("AMLOG-wrapperiv-iw", "App In Background");
        }
    }
}
