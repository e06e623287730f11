/*
 * Takes the interstitial show requests and scene events that UnityBridge relays from the scripts.
 */
package com.wrapper.unity;

public interface ShowInterstitialListener {

    void tryShow();

    void showOnExit();

    void showMandatory();

    void onNewScene();

    void onPauseScene();

    void onResumeScene();

    void onApplicationInactive();
}
