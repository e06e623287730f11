/*
 * Static hub between the game's C# scripts and the plug-in's Java side. Each entry point passes
 * its call to every listener in one of two sets, in the order they were added, and does nothing
 * when none is registered. The game-object sets and the interstitial listeners are only stored
 * here and handed out through the getters, for code that reports back to the game. sendToUnity
 * hands object name, method and message straight to UnityPlayer.UnitySendMessage. All state is
 * static, so it lasts for the process and is shared by every activity.
 */
package com.wrapper.unity;

import com.unity3d.player.UnityPlayer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Calls between the game's C# scripts and the plug-in. The scripts call the static entry points,
 * each handed on to every registered listener; messages go back through UnityPlayer.
 */

public class UnityBridge {

    /**
     * In a copy-on-write set, adding an element already present does nothing, so a listener
     * registered twice is called once. forEach walks a snapshot, so registering from inside a
     * callback or from another thread does not disturb a call in progress.
     */
    private static final Set<ShowInterstitialListener> showInterstitialListeners = new CopyOnWriteArraySet<>();
    private static final Set<UnityAppListener> unityAppListeners = new CopyOnWriteArraySet<>();
    private static final Set<UnityInterstitialListener> interstitialListeners = new CopyOnWriteArraySet<>();
    /**
     * A name added twice is stored once.
     */
    private static final Set<String> standardBannerListenerGameObjects = new CopyOnWriteArraySet<>();
    private static final Set<String> interstitialBannerListenerGameObjects = new CopyOnWriteArraySet<>();

    //region registration

    public static void addShowInterstitialListener(ShowInterstitialListener listener) {
        showInterstitialListeners.add(listener);
    }

    public static void addUnityAppListener(UnityAppListener listener) {
        unityAppListeners.add(listener);
    }

    public static void addInterstitialListener(UnityInterstitialListener listener) {
        interstitialListeners.add(listener);
    }

    public static void addStandardBannerListenerGameObject(String gameObject) {
        standardBannerListenerGameObjects.add(gameObject);
    }

    public static void addInterstitialBannerListenerGameObject(String gameObject) {
        interstitialBannerListenerGameObjects.add(gameObject);
    }

    /**
     * These getters return the live set, not a copy: the caller sees later registrations, and
     * anything it adds or removes changes the bridge's own set.
     */
    public static Set<UnityInterstitialListener> getInterstitialListeners() {
        return interstitialListeners;
    }

    public static Set<String> getStandardBannerListenerGameObjects() {
        return standardBannerListenerGameObjects;
    }

    public static Set<String> getInterstitialBannerListenerGameObjects() {
        return interstitialBannerListenerGameObjects;
    }

    //endregion

    //region ShowInterstitialListener entry points

    public static void tryShow() {
        // If a listener throws, the exception leaves forEach, and the listeners after it are not
        // called.
        showInterstitialListeners.forEach(ShowInterstitialListener::tryShow);
    }

    public static void showOnExit() {
        showInterstitialListeners.forEach(ShowInterstitialListener::showOnExit);
    }

    public static void showMandatory() {
        showInterstitialListeners.forEach(ShowInterstitialListener::showMandatory);
    }

    public static void onNewScene() {
        showInterstitialListeners.forEach(ShowInterstitialListener::onNewScene);
    }

    public static void onPauseScene() {
        showInterstitialListeners.forEach(ShowInterstitialListener::onPauseScene);
    }

    public static void onResumeScene() {
        showInterstitialListeners.forEach(ShowInterstitialListener::onResumeScene);
    }

    public static void onApplicationInactive() {
        showInterstitialListeners.forEach(ShowInterstitialListener::onApplicationInactive);
    }

    //endregion

    //region UnityAppListener entry points

    public static void setGameObject(String gameObject) {
        // The same name reaches every UnityAppListener; a null is passed on unchecked.
        unityAppListeners.forEach(l -> l.setGameObject(gameObject));
    }

    public static void registerDefault() {
        unityAppListeners.forEach(UnityAppListener::registerDefault);
    }

    public static void resetRefresh() {
        unityAppListeners.forEach(UnityAppListener::resetRefresh);
    }

    //endregion

    public static void sendToUnity(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
