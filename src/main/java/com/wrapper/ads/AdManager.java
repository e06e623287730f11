/*
 * Loads ad settings from the app's ParamsConfig class, checks the ad ids, starts Flurry and builds
 * one banner wrapper and one interstitial wrapper, once per process through getInstance. The host
 * activity forwards its lifecycle callbacks here, and each callback is passed on to both wrappers.
 * The started-activity list is the state the wrappers read, so onStart and onStop update it before
 * forwarding. sendAdEvent reports ad events to Unity game objects as JSON.
 */
package com.wrapper.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.wrapper.util.Logger;
import com.wrapper.util.StringUtils;
import com.wrapper.unity.BannerType;
import com.wrapper.unity.EventType;
import com.wrapper.unity.UnityBridge;
import com.flurry.android.FlurryAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ad manager.
 */

public class AdManager{

    public final String buildType;
    public final String flurryApiKey;
    public final String bannerHorizontalPosition;
    public final String bannerVerticalPosition;
    public final String standardAdUnitId;
    public final String leaderboardAdUnitId;
    public final String interstitialAdUnitId;
    private final Class paramsClass;
    public final Context context;
    private final BannerWrapper bannerWrapper;
    private final InterstitialWrapper interstitialWrapper;

    /**
     * Activities between onStart and onStop, each held once. Empty means the app is in the
     * background, and a size of one marks the first started activity, for which the banner view is
     * created and interstitial checks begin.
     */
    List activities = new ArrayList();

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built manager.
     */
    private static volatile AdManager instance;

    private AdManager(Activity activity)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // Looks up ParamsConfig in the activity's own package; if it is absent, the
        // ClassNotFoundException reaches getInstance and becomes a WrapperException.
        paramsClass = Class.forName(activity.getPackageName() + ".ParamsConfig");
        buildType = (String) readParam("BUILD_TYPE");
        flurryApiKey = (String) readParam("FLURRY_API_KEY");
        bannerHorizontalPosition = (String) readParam("BANNER_HORIZONTAL_POSITION");
        bannerVerticalPosition = (String) readParam("BANNER_VERTICAL_POSITION");
        standardAdUnitId = (String) readParam("MOPUB_STANDART_AD_UNIT");
        leaderboardAdUnitId = (String) readParam("MOPUB_LEADERBOARD_AD_UNIT");
        interstitialAdUnitId = (String) readParam("MOPUB_INTERSTITIAL_AD_UNIT");

        // A null BUILD_TYPE fails here with a NullPointerException, which getInstance also wraps.
        // Only "release", in any letter case, gets level 8; every other value logs verbosely.
        if (buildType.equalsIgnoreCase("release")) {
            Logger.setLevel(8);
        } else {
            Logger.setLevel(Log.VERBOSE);
        }

        Logger.debug("AMLOG-wrapperiv", "=================WRAPPER-IV====================");
        Logger.debug("AMLOG-wrapperiv", "Flavor = ");
        Logger.debug("AMLOG-wrapperiv", "ApplicationId = com.am.wrapper");
        Logger.debug("AMLOG-wrapperiv", "Version code =  1");
        Logger.debug("AMLOG-wrapperiv", "Version name =  1.1.0-bg-SNAPSHOT");
        Logger.debug("AMLOG-wrapperiv", "Build type = release");
        Logger.debug("AMLOG-wrapperiv", "================================================");
        Logger.debug("AMLOG-wrapperiv", "flurryApiKey = " + flurryApiKey);
        Logger.debug("AMLOG-wrapperiv", "bannerHorizontalPosition = " + bannerHorizontalPosition);
        Logger.debug("AMLOG-wrapperiv", "bannerVerticalPosition = " + bannerVerticalPosition);
        Logger.debug("AMLOG-wrapperiv", "mopubStandardAdUnitId = " + standardAdUnitId);
        Logger.debug("AMLOG-wrapperiv", "mopubLeaderboardAdUnitId = " + leaderboardAdUnitId);
        Logger.debug("AMLOG-wrapperiv", "mopubInterstitialAdUnitId = " + interstitialAdUnitId);

        // Runs before Flurry or any ad object is set up, so a bad id stops construction early.
        // Example: a 31-character interstitial id fails the length-32 check, validateId logs and
        // throws, and this catch logs again and throws a new RuntimeException carrying only the
        // message.
        try {
            validateId(flurryApiKey, 20);
            validateId(standardAdUnitId, 32);
            validateId(leaderboardAdUnitId, 32);
            validateId(interstitialAdUnitId, 32);
        }catch (Exception e) {
            Logger.error("AMLOG-wrapperiv", "", e);
            throw new RuntimeException(e.getMessage());
        }

        context = activity;
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.init(activity, flurryApiKey);

        bannerWrapper = new BannerWrapper(this, activity);
        interstitialWrapper = new InterstitialWrapper(this, activity);
    }

    /**
     * Only the first successful call uses its activity; later calls return the same instance
     * whatever they pass. Any failure during construction leaves instance null and is rethrown as
     * a WrapperException, so a later call tries again.
     */
    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    try {
                        instance = new AdManager(activity);
                    }catch (Exception e) {
                      throw  new WrapperException(e);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Reads a static field, hence the null receiver. If the field is not a String, the cast in the
     * constructor throws ClassCastException.
     */
    private Object readParam(String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = paramsClass.getDeclaredField(name);
        return field.get(null);
    }

    /**
     * Only the banner and interstitial types have listener sets, so any other type sends nothing.
     * For an interstitial impression, each registered game object's onAdEvent receives
     * {"bannerType":"interstitial","event":"imp"}. A JSON error is logged, not thrown.
     */
    public static void sendAdEvent(BannerType bannerType, EventType eventType) {
        try {
            Set<String> gameObjects = null;
            if (bannerType.equals(BannerType.banner)) {
                gameObjects = UnityBridge.getStandardBannerListenerGameObjects();
            } else if (bannerType.equals(BannerType.interstitial)) {
                gameObjects = UnityBridge.getInterstitialBannerListenerGameObjects();
            }
            if (gameObjects != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bannerType", bannerType.name());
                jsonObject.put("event", eventType.name());
                for (String gameObject : gameObjects) {
                    UnityBridge.sendToUnity(gameObject, "onAdEvent", jsonObject.toString());
                }
            }
        }catch (JSONException e) {
            Logger.error("AMLOG-wrapperiv", "", e);
        }
    }

    /**
     * Null, empty or any other length fails: a 20-character Flurry key passes, and a 21-character
     * one throws.
     */
    private static void validateId(String id, int validLength) {
        if (StringUtils.isNullOrEmpty(id) || id.length()!=validLength) {
            RuntimeException e = new RuntimeException("invalid format of id, id = " + id);
            Logger.error("AMLOG-wrapperiv", "", e);
            throw e;
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {
        bannerWrapper.onConfigurationChanged(activity, newConfiguration);
        interstitialWrapper.onConfigurationChanged(activity, newConfiguration);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        bannerWrapper.onCreate(activity, savedInstanceState);
        interstitialWrapper.onCreate(activity, savedInstanceState);
    }

    public boolean isInBackground(){
        return activities.size() == 0;
    }

    public void onStart(Activity activity) {
        Logger.info("AMLOG-wrapperiv", "wrapper onStart");

        // Added before forwarding so the wrappers' size-one checks see this activity; the contains
        // check keeps a repeated onStart from counting twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        Logger.info("AMLOG-wrapperiv", "ActivityList.size = " + activities.size());

        bannerWrapper.showBanner(activity);
        interstitialWrapper.onStart(activity);
    }

    public void onResume(Activity activity) {
        bannerWrapper.onStart(activity);
        interstitialWrapper.onResume(activity);
    }

    public void onPause(Activity activity) {
        bannerWrapper.onResume(activity);
        interstitialWrapper.onPause(activity);
    }

    /**
     * Removed before forwarding, so when the last activity stops, the banner's onDestroy destroys
     * the view and the interstitial cancels its pending checks.
     */
    public void onStop(Activity activity) {
        Logger.info("AMLOG-wrapperiv", "wrapper onStop");
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        Logger.info("AMLOG-wrapperiv", "ActivityList.size = " + activities.size());
        bannerWrapper.onDestroy(activity);
        interstitialWrapper.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        bannerWrapper.onPause(activity);
        interstitialWrapper.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        bannerWrapper.onStop(activity);
        interstitialWrapper.onRestart(activity);
    }
}
