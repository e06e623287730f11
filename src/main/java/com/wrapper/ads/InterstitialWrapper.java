/*
 * Owns the MoPub interstitial, a main-thread Handler and the static state that decides when an ad
 * may show: the cooldown timer and its remaining time, the reload interval, and the force and exit
 * flags. The lifecycle methods start reload checks for the first started activity, run the
 * cooldown only while resumed and cancel checks in the background. The bridge, the listener and
 * the tasks read and change these fields directly.
 */
package com.wrapper.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.wrapper.util.Logger;
import com.wrapper.unity.UnityBridge;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialWrapper {

    AdManager manager;
    final Activity activity;
    final MoPubInterstitial interstitial;
    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable resetRunnable = new ResetRefreshTask(this);
    Runnable checkRunnable = new CheckInterstitialTask(this);
    static CountDownTimer countDownTimer;
    static int refreshInterval = 10 * 1000;
    /**
     * Starts at 60 000, so the first ad can show only after a minute of resumed time; zero means
     * showing is allowed.
     */
    static volatile long remainingTime = 60 * 1000;
    static boolean forceShow;
    static boolean showOnExit;
    InterstitialBridge bridge;

    InterstitialWrapper(AdManager manager, Activity activity) {
        this.activity = activity;
        this.manager = manager;
        bridge = new InterstitialBridge(this);
        UnityBridge.addShowInterstitialListener(bridge);
        UnityBridge.addUnityAppListener(bridge);
        interstitial = new MoPubInterstitial(activity, manager.interstitialAdUnitId);
        interstitial.setInterstitialAdListener(new InterstitialListener(this));
    }

    void startCountdown(long millis) {
        // At zero the cooldown is over, and it stays over until a show sets it again.
        if (remainingTime > 0) {
            cancelCountdown();
            countDownTimer = new CanShowTimer(this, millis, 1000);
            countDownTimer.start();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {
        // empty
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // empty
    }

    public void onStart(Activity activity) {
        Logger.info("AMLOG-wrapperiv-iw", "InterstitialWrapper onStart. ActivityList size = " + manager.activities.size());
        if (manager.activities.size() == 1) {
            handler.post(checkRunnable);
        }
    }

    public void onResume(Activity activity) {
        // Continues from the value the last tick stored. Example: paused with 42 000 ms left,
        // resuming starts a new 42-second timer.
        startCountdown(remainingTime);
        bridge.tryShow();
    }

    public void onPause(Activity activity) {
        // Cancelling leaves remainingTime at its last tick value.
        cancelCountdown();
    }

    public void onStop(Activity activity) {
        Logger.info("AMLOG-wrapperiv-iw", "InterstitialWrapper onStop. ActivityList size = " +manager.activities.size());
        if (manager.isInBackground()) {
            handler.removeCallbacks(checkRunnable);
        }
    }

    public void onDestroy(Activity activity) {
        // empty
    }

    public void onRestart(Activity activity) {
        // empty
    }
}
