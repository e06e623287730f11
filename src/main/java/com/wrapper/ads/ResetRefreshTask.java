/*
 * Restores the ten-second reload interval and removes any other queued copy of itself, so repeated
 * registrations leave no late reset behind.
 */
package com.wrapper.ads;

import com.wrapper.util.Logger;

/**
 * Reset refresh task
 */

class ResetRefreshTask implements Runnable {

    final InterstitialWrapper wrapper;

    ResetRefreshTask(InterstitialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        Logger.info("AMLOG-wrapperiv-iw", "resetOneSecondRefresh");
        InterstitialWrapper.refreshInterval = 10 * 1000;
        wrapper.handler.removeCallbacks(wrapper.resetRunnable);
    }
}
