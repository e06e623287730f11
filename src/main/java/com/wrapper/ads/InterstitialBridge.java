/*
 * Connects the interstitial to Unity. It relays load results to UnityBridge's interstitial
 * listeners and to one game object registered for a single notice. It also turns scene and app
 * events from Unity into show attempts run on the UI thread. Registering a game object shortens
 * the reload interval for thirty seconds. The show rules live in ShowInterstitialTask and the
 * shared flags in InterstitialWrapper.
 */
package com.wrapper.ads;

import com.wrapper.unity.ShowInterstitialListener;
import com.wrapper.unity.UnityAppListener;
import com.wrapper.unity.UnityBridge;
import com.wrapper.unity.UnityInterstitialListener;
import com.wrapper.util.Logger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Interstitial unity bridge
 */

class InterstitialBridge implements UnityInterstitialListener, ShowInterstitialListener, UnityAppListener {

    final InterstitialWrapper wrapper;
    private final String defaultGameObject;
    private final String loadedEventName;
    private final String failedEventName;
    /**
     * Game object that receives a single loaded event on the next load, then is cleared. It is
     * taken atomically, so the main and engine threads can't both send it.
     */
    private final AtomicReference<String> pendingGameObject = new AtomicReference<>();

    InterstitialBridge(InterstitialWrapper wrapper) {
        this.wrapper = wrapper;
        defaultGameObject = "AMMobInterstitialGameObject";
        loadedEventName = "onInterstitialLoaded";
        failedEventName = "onInterstitialFailed";
    }

    //region UnityInterstitialListener

    @Override
    public void notifyLoaded() {
        // Taken and cleared in one step before sending, so one registration is notified at most once.
        String gameObject = pendingGameObject.getAndSet(null);
        if (gameObject != null) {
            UnityBridge.sendToUnity(gameObject, loadedEventName, "");
        }

        // Отправляем имеющемуся обработчику
        for (UnityInterstitialListener l : UnityBridge.getInterstitialListeners()) {
            l.notifyLoaded();
        }
    }

    @Override
    public void notifyFailed() {
        // Отправляем имеющемуся обработчику
        for (UnityInterstitialListener l : UnityBridge.getInterstitialListeners()) {
            l.notifyFailed();
        }
    }

    //endregion

    //region ShowInterstitialListener

    @Override
    public void tryShow() {
        Logger.info("AMLOG-wrapperiv-iw", "Try to show Interstitial");
        // Posted to the activity's UI thread because calls can arrive from the engine thread;
        // every show request in this class ends here.
        wrapper.activity.runOnUiThread(new ShowInterstitialTask(this));
    }

    @Override
    public void showOnExit() {
        Logger.info("AMLOG-wrapperiv-iw", "onShowInterstitialOnExit");
        // Set before showMandatory so that ShowInterstitialTask finishes the activity when no ad
        // is shown.
        InterstitialWrapper.showOnExit = true;
        showMandatory();
    }

    @Override
    public void showMandatory() {
        Logger.info("AMLOG-wrapperiv-iw", "onShowMandatoryInterstitial");
        // Makes the show skip the countdown; the flag stays set until an ad is actually shown.
        InterstitialWrapper.forceShow = true;
        tryShow();
    }

    @Override
    public void onNewScene() {
        Logger.info("AMLOG-wrapperiv-iw", "onNewScene");
        tryShow();
    }

    @Override
    public void onPauseScene() {
        Logger.info("AMLOG-wrapperiv-iw", "onPauseScene");
        tryShow();
    }

    @Override
    public void onResumeScene() {
        Logger.info("AMLOG-wrapperiv-iw", "onResumeScene");

    }

    @Override
    public void onApplicationInactive() {
        Logger.info("AMLOG-wrapperiv-iw", "onApplicationInactive");
        tryShow();
    }

    //endregion

    //region UnityAppListener

    @Override
    public void setGameObject(String gameObject) {
        Logger.info("AMLOG-wrapperiv-iw", "onSetInterstitialListener. GameObject = " + gameObject);
        // The check task now retries every second, and the reset posted below restores ten seconds
        // after 30 s unless resetRefresh runs first. Calling this twice queues two resets, and the
        // first one to run removes the other.
        InterstitialWrapper.refreshInterval = 1000;
        wrapper.handler.postDelayed(wrapper.resetRunnable, 30 * 1000);
        // Stored before the ready check so that notifyLoaded below can take it; if no ad is ready
        // yet, the next onInterstitialLoaded sends it.
        pendingGameObject.set(gameObject);

        // Если уже загружен, шлет для уведомления
        if (wrapper.interstitial.isReady()) {
            notifyLoaded();
        }
    }

    @Override
    public void registerDefault() {
        setGameObject(defaultGameObject);
    }

    @Override
    public void resetRefresh() {
        // Drops any pending one-time notice and moves the interval reset from its delayed slot to
        // now.
        pendingGameObject.set(null);
        wrapper.handler.removeCallbacks(wrapper.resetRunnable);
        wrapper.handler.post(wrapper.resetRunnable);
    }

    //endregion
}
