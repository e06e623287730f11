/*
 * Told when the plug-in's interstitial finishes loading or fails to load.
 */
package com.wrapper.unity;

public interface UnityInterstitialListener {

    void notifyLoaded();

    void notifyFailed();
}
