/*
 * Runs on the UI thread and decides whether to show the interstitial. It shows only when an ad is
 * ready and either the cooldown is over or the show is forced. For an exit request, it finishes
 * the activity when no ad is shown.
 */
package com.wrapper.ads;

import com.wrapper.util.Logger;
import com.wrapper.unity.BannerType;
import com.wrapper.unity.EventType;

/**
 * Try to show interstitial
 */

class ShowInterstitialTask implements Runnable {

    final InterstitialBridge bridge;

    ShowInterstitialTask(InterstitialBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (InterstitialWrapper.forceShow) {
            Logger.info("AMLOG-wrapperiv-iw", "Force show Interstitial");
        } else {
            if (InterstitialWrapper.remainingTime > 0) {
                // Integer division, so 42 500 ms is logged as 42 seconds.
                long remainingSeconds = InterstitialWrapper.remainingTime / 1000;
                Logger.info("AMLOG-wrapperiv-iw", "Interstitial can show after " + remainingSeconds + " seconds");
            } else {
                Logger.debug("AMLOG-wrapperiv-iw", "Show Interstitial");
            }
        }

        // Forced shows skip the cooldown. Unforced ones during the cooldown end here, and the
        // activity is finished first when an exit was requested.
        if (InterstitialWrapper.remainingTime > 0 && !InterstitialWrapper.forceShow) {
            if (InterstitialWrapper.showOnExit) {
                InterstitialWrapper.showOnExit = false;
                bridge.wrapper.activity.finish();
                bridge.wrapper.handler.removeCallbacks(bridge.wrapper.checkRunnable);
            }
            // not yet time show
            return;
        }

        if (bridge.wrapper.interstitial.isReady()) {
            // The cooldown and the force flag are reset before showing; a forced request with no
            // ready ad keeps forceShow set for the next attempt.
            InterstitialWrapper.remainingTime = 60 * 1000;
            InterstitialWrapper.forceShow = false;
            bridge.wrapper.interstitial.show();
            AdManager.sendAdEvent(BannerType.interstitial, EventType.imp);
        } else if (InterstitialWrapper.showOnExit) {
            InterstitialWrapper.showOnExit = false;
            bridge.wrapper.activity.finish();
            bridge.wrapper.handler.removeCallbacks(bridge.wrapper.checkRunnable);
        }
    }
}
