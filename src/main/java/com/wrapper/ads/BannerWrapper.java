/*
 * Creates, places and destroys the single MoPub banner. The constructor picks the ad unit and size
 * from the device type and reads the configured positions. showBanner attaches the shared
 * container to each started activity but builds and loads the view only for the first one, and
 * onDestroy destroys it once the manager reports no started activity. Its other lifecycle methods
 * do nothing.
 */
package com.wrapper.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.wrapper.util.AdContainer;
import com.wrapper.util.DimensionUtils;
import com.wrapper.util.HorizontalPosition;
import com.wrapper.util.Logger;
import com.wrapper.util.VerticalPosition;
import com.wrapper.util.ViewUtils;
import com.wrapper.util.device.DeviceUtils;
import com.mopub.mobileads.MoPubView;

/**
 * banner.
 */

class BannerWrapper {

    private final AdManager manager;
    private MoPubView mopubView;
    /**
     * Static, so a second wrapper's constructor would overwrite these settings for every instance.
     */
    private static String adUnitId;
    private static RelativeLayout.LayoutParams layoutParams;
    private static AdContainer adContainer;
    private MoPubView.BannerAdListener adListener = new BannerListener(this);
    private static HorizontalPosition horizontalPosition;
    private static VerticalPosition verticalPosition;

    BannerWrapper(final AdManager manager, Activity activity) {
        this.manager = manager;
        // Tablets get the leaderboard unit at 728 by 90 dp and other devices the standard unit at
        // 320 by 50 dp, both converted to pixels for the current screen.
        if (DeviceUtils.isTablet(activity)) {
            Logger.info("AMLOG-wrapperiv-bw", "It is tablet");
            adUnitId = manager.leaderboardAdUnitId;
            layoutParams = new RelativeLayout.LayoutParams(
                    DimensionUtils.toPixels(728.0F, activity),
                    DimensionUtils.toPixels(90.0F, activity));
        } else {
            Logger.info("AMLOG-wrapperiv-bw", "It is not tablet");
            adUnitId = manager.standardAdUnitId;
            layoutParams = new RelativeLayout.LayoutParams(
                    DimensionUtils.toPixels(320.0F, activity),
                    DimensionUtils.toPixels(50.0F, activity));
        }

        adContainer = new AdContainer(activity);
        horizontalPosition = HorizontalPosition.fromName(manager.bannerHorizontalPosition);
        verticalPosition = VerticalPosition.fromName(manager.bannerVerticalPosition);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {
        // empty
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // empty
    }

    public void onStart(Activity activity) {
        // empty
    }

    public void onResume(Activity activity) {
        // empty
    }

    public void onPause(Activity activity) {
        // empty
    }

    public void onStop(Activity activity) {
        // empty
    }

    public void onDestroy(Activity activity) {
        // Called from the manager's onStop after the activity is removed, so the view is destroyed
        // only when the last activity stops.
        if (manager.isInBackground()) {
            Logger.info("AMLOG-wrapperiv-bw", "moPubView.destroy();");
            mopubView.destroy();
        }
    }

    public void showBanner(Activity activity) {
        ViewUtils.prepareForAttach(adContainer);
        activity.addContentView(adContainer, adContainer.generateDefaultLayoutParams());
        // A size of one means this is the first started activity, because the manager adds it
        // before calling here; later activities get the container but no new view.
        if(manager.activities.size()==1){
            mopubView = new MoPubView(activity);
            mopubView.setAdUnitId(adUnitId);
            mopubView.setLayoutParams(layoutParams);
            mopubView.setBannerAdListener(adListener);
            adContainer.addAd(mopubView, horizontalPosition, verticalPosition);
            mopubView.loadAd();
        }
    }
}
