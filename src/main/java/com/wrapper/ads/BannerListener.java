/*
 * Receives MoPub callbacks for the banner view and only logs them under the banner tag; nothing is
 * retried or forwarded to Unity here.
 */
package com.wrapper.ads;

import com.wrapper.util.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Banner listener
 */

class BannerListener implements MoPubView.BannerAdListener {

    final BannerWrapper wrapper;

    BannerListener(BannerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        Logger.info("AMLOG-wrapperiv-bw", "onBannerLoaded");
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // Logged as a warning with the MoPub error code; this listener does not reload the banner.
        Logger.warn("AMLOG-wrapperiv-bw", "onBannerFailed, error = " + errorCode.toString());
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        Logger.info("AMLOG-wrapperiv-bw", "onBannerClicked");
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        Logger.info("AMLOG-wrapperiv-bw", "onBannerExpanded");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        Logger.info("AMLOG-wrapperiv-bw", "onBannerCollapsed");
    }
}
