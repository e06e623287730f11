/*
 * Load succeeds only when the device reports a connected network. Unlike a real interstitial,
 * which stays until the user closes it, show here posts shown and dismissed together.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for MoPub's interstitial (an ad service, not rebuilt). Answers come later on the main
 * looper, as a network answer would: load makes the ad ready (NO_CONNECTION while offline); show
 * reports it shown, then dismissed, since the stand-in's full-screen ad closes at once.
 */

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private volatile boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        Log.i("MoPub", "interstitial load, adUnitId = " + adUnitId);
        handler.post(() -> {
            if (isOnline(activity)) {
                ready = true;
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_CONNECTION);
            }
        });
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i("MoPub", "interstitial show, adUnitId = " + adUnitId);
        handler.post(() -> {
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
