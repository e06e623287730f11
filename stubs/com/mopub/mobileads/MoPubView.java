package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for MoPub's banner view (an ad service, not rebuilt): a plain solid box. loadAd answers
 * later on the main looper, as a network answer would: loaded, or NO_CONNECTION while offline.
 */

public class MoPubView extends View {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("MoPub", "banner loadAd, adUnitId = " + adUnitId);
        handler.post(() -> {
            if (MoPubInterstitial.isOnline(getContext())) {
                listener.onBannerLoaded(this);
            } else {
                listener.onBannerFailed(this, MoPubErrorCode.NO_CONNECTION);
            }
        });
    }

    /**
     * Drops pending answers and takes the view off the screen.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
