/*
 * Robolectric tests that start WrapperActivity, step it through ActivityController, idle the main
 * looper and call UnityBridge as the scripts would. They count exact log lines from the stubs to
 * see what was loaded, shown and sent to the game. setUp clears the static state that would leak
 * between tests and fixes a 60-second cooldown and a 10-second retry. The network is switched
 * through the shadowed ConnectivityManager, which the stubs read when their answer runs.
 */
package com.wrapper.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.wrapper.ParamsConfig;
import com.wrapper.unity.UnityBridge;
import com.wrapper.unity.UnityInterstitialListener;
import com.wrapper.unity.WrapperActivity;
import com.wrapper.util.AdContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

/**
 * Robolectric hosts WrapperActivity with the shipped manifest and ParamsConfig; the tests call
 * UnityBridge as the game's scripts would and read what the game receives from the Unity log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdManagerTest {

    /**
     * The stub UnityPlayer logs object.method(message), so this is an interstitial impression sent
     * to the "Game" object registered in setUp.
     */
    private static final String IMP = "Game.onAdEvent({\"bannerType\":\"interstitial\",\"event\":\"imp\"})";
    private static final String LOADED = "Game.onInterstitialLoaded()";

    private ConnectivityManager connectivity;
    private NetworkInfo network;
    private int loaded;
    private int failed;

    @Before
    public void setUp() throws Exception {
        // AdManager is a singleton and the bridge's sets and the interstitial's timing are static.
        Field instance = AdManager.class.getDeclaredField("instance");
        // With instance null, each test's first getInstance builds a new AdManager instead of
        // reusing the previous test's.
        instance.setAccessible(true);
        instance.set(null, null);
        // This cast requires every static field of UnityBridge to be a Collection; any other type
        // would throw ClassCastException in every test.
        for (Field field : UnityBridge.class.getDeclaredFields()) {
            field.setAccessible(true);
            ((Collection<?>) field.get(null)).clear();
        }
        // Times are in milliseconds.
        InterstitialWrapper.remainingTime = 60 * 1000;
        InterstitialWrapper.refreshInterval = 10 * 1000;
        InterstitialWrapper.forceShow = false;
        InterstitialWrapper.showOnExit = false;
        InterstitialWrapper.countDownTimer = null;
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        network = connectivity.getActiveNetworkInfo();
        UnityBridge.addInterstitialBannerListenerGameObject("Game");
        UnityBridge.addInterstitialListener(new UnityInterstitialListener() {
            @Override
            public void notifyLoaded() {
                loaded++;
            }

            @Override
            public void notifyFailed() {
                failed++;
            }
        });
    }

    private void setOnline(boolean online) {
        // A null active network makes the stubs' isOnline false, so their next posted answer is a
        // failure.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static ActivityController<WrapperActivity> start() {
        return Robolectric.buildActivity(WrapperActivity.class).setup();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int logged(String tag, String message) {
        // ShadowLog keeps every line for the whole test, so the count includes earlier calls.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    private static int received(String message) {
        return logged("Unity", message);
    }

    private static int loads() {
        return logged("MoPub", "interstitial load, adUnitId = " + ParamsConfig.MOPUB_INTERSTITIAL_AD_UNIT);
    }

    private static AdContainer container(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (AdContainer) content.getChildAt(content.getChildCount() - 1);
    }

    private static void assertBanner(Activity activity, String adUnitId, int width, int height) {
        // Sizes are in pixels. Under xhdpi (density 2), 640 by 100 is a 320 by 50 dp banner. The
        // two rules come from ParamsConfig's "center" and "bottom".
        assertEquals(1, logged("MoPub", "banner loadAd, adUnitId = " + adUnitId));
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) ((MoPubView) container(activity).getChildAt(0)).getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    //region one test a job

    @Test
    public void startUpReadsParamsConfigStartsFlurryAndBuildsTheWrappers() {
        start();
        assertEquals(1, logged("FlurryAgent", "init, apiKey = " + ParamsConfig.FLURRY_API_KEY));
        // By the time setup() returns, the stub's posted answer has already run, so there is one
        // load and one success.
        assertEquals(1, loads());
        assertEquals(1, loaded);
    }

    @Test
    public void bannerFollowsTheStartedActivitiesAndIsDestroyedWhenTheLastStops() {
        ActivityController<WrapperActivity> first = start();
        assertBanner(first.get(), ParamsConfig.MOPUB_STANDART_AD_UNIT, 640, 100);
        AdContainer container = container(first.get());

        // The second activity starts while the first is only paused, so the banner is moved into
        // it, not destroyed.
        first.pause();
        ActivityController<WrapperActivity> second = start();
        first.stop();
        assertEquals(container, container(second.get()));
        assertEquals(1, container.getChildCount());

        second.pause().stop();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void loadingLoopRetriesEveryRefreshIntervalUntilLoadedThenStops() {
        setOnline(false);
        start();
        // While offline, the load at start and the retry at 10 seconds both fail.
        idleFor(10);
        assertEquals(2, loads());
        assertEquals(2, failed);

        setOnline(true);
        // The retry at 20 seconds succeeds, and the next 60 seconds bring no load.
        idleFor(10);
        assertEquals(3, loads());
        assertEquals(1, loaded);
        idleFor(60);
        assertEquals(3, loads());
    }

    @Test
    public void showRequestShowsOnlyOnceTheCooldownIsOver() {
        ActivityController<WrapperActivity> controller = start();
        // Nothing is shown by onNewScene inside the first 60 seconds, nor by a 61-second pause
        // followed by a resume.
        UnityBridge.onNewScene();
        controller.pause();
        idleFor(61);
        controller.resume();
        assertEquals(0, received(IMP));

        idleFor(61);
        UnityBridge.tryShow();
        assertEquals(1, received(IMP));
    }

    @Test
    public void showMandatorySkipsTheCooldownAndShowOnExitWithoutAdFinishes() {
        ActivityController<WrapperActivity> controller = start();
        UnityBridge.showMandatory();
        assertEquals(1, received(IMP));

        // The show just cleared the stub's ready flag, so no ad is ready and showOnExit finishes
        // at once.
        UnityBridge.showOnExit();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void setGameObjectIsToldOnceAndReloadsEverySecond() {
        setOnline(false);
        start();
        UnityBridge.setGameObject("Game");
        idleFor(10);
        // Offline loads come at 0, 10 and 11 seconds: the retry due at 10 keeps its time, and then
        // the one-second refresh takes over.
        idleFor(1);
        assertEquals(3, loads());

        setOnline(true);
        idleFor(1);
        assertEquals(1, received(LOADED));
        UnityBridge.showMandatory();
        // After a show and an idle, the count is still one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received(LOADED));

        UnityBridge.registerDefault();
        assertEquals(1, received("AMMobInterstitialGameObject.onInterstitialLoaded()"));
    }

    //endregion

    //region rules the jobs rest on

    @Test
    public void badSettingsMakeGetInstanceThrow() {
        // With a plain Activity, getInstance is the only builder. Each assertThrows can throw only
        // because a failed build leaves no instance behind.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        String key = ParamsConfig.FLURRY_API_KEY;
        String unit = ParamsConfig.MOPUB_INTERSTITIAL_AD_UNIT;
        String position = ParamsConfig.BANNER_VERTICAL_POSITION;
        try {
            // A 19-character key where 20 are checked.
            ParamsConfig.FLURRY_API_KEY = key.substring(1);
            assertThrows(WrapperException.class, () -> AdManager.getInstance(activity));
            ParamsConfig.FLURRY_API_KEY = key;
            ParamsConfig.MOPUB_INTERSTITIAL_AD_UNIT = "";
            assertThrows(WrapperException.class, () -> AdManager.getInstance(activity));
            ParamsConfig.MOPUB_INTERSTITIAL_AD_UNIT = unit;
            // "middle" is not a VerticalPosition name.
            ParamsConfig.BANNER_VERTICAL_POSITION = "middle";
            assertThrows(WrapperException.class, () -> AdManager.getInstance(activity));
        } finally {
            ParamsConfig.FLURRY_API_KEY = key;
            ParamsConfig.MOPUB_INTERSTITIAL_AD_UNIT = unit;
            ParamsConfig.BANNER_VERTICAL_POSITION = position;
        }
    }

    @Test
    public void releaseBuildLogsNothing() {
        String buildType = ParamsConfig.BUILD_TYPE;
        try {
            ParamsConfig.BUILD_TYPE = "release";
            start();
            UnityBridge.tryShow();
            assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.tag.startsWith("AMLOG")));
        } finally {
            ParamsConfig.BUILD_TYPE = buildType;
        }
    }

    @Test
    @Config(qualifiers = "large-mdpi")
    public void tabletGetsTheLeaderboardUnit() {
        // A large screen counts as a tablet. At mdpi (density 1), 728 by 90 pixels equals its dp
        // size.
        assertBanner(start().get(), ParamsConfig.MOPUB_LEADERBOARD_AD_UNIT, 728, 90);
    }

    @Test
    public void loadingLoopStopsInTheBackgroundAndStartsAgainOnReturn() {
        setOnline(false);
        ActivityController<WrapperActivity> controller = start();
        // While the activity is stopped, 30 seconds offline bring no retry.
        controller.pause().stop();
        idleFor(30);
        assertEquals(1, loads());

        controller.restart();
        // idleFor(0) runs only the tasks already due, so the load comes at once on restart.
        idleFor(0);
        assertEquals(2, loads());
    }

    @Test
    public void resetRefreshEndsTheFastRefreshAndDropsThePendingGameObject() {
        setOnline(false);
        start();
        UnityBridge.setGameObject("Game");
        UnityBridge.resetRefresh();
        setOnline(true);
        idleFor(10);
        // Loads come only at 0 and 10 seconds, and the successful one tells "Game" nothing. The
        // extra 9 seconds leave room for a one-second reload that never comes.
        idleFor(9);
        assertEquals(2, loads());
        assertEquals(0, received(LOADED));
    }

    @Test
    public void forcedRequestThatFoundNoAdStaysForced() {
        // The request stays forced: after the 10-second retry loads the ad, onNewScene shows it
        // inside the 60-second cooldown.
        setOnline(false);
        start();
        UnityBridge.showMandatory();
        assertEquals(0, received(IMP));

        setOnline(true);
        idleFor(10);
        UnityBridge.onNewScene();
        assertEquals(1, received(IMP));
    }

    @Test
    public void showOnExitWithAdFinishesAtTheNextResume() {
        ActivityController<WrapperActivity> controller = start();
        UnityBridge.showOnExit();
        assertEquals(1, received(IMP));
        assertFalse(controller.get().isFinishing());

        // The activity finishes only on the resume after the ad.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    //endregion
}
