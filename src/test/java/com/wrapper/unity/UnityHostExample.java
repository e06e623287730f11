package com.wrapper.unity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The README's start: Robolectric is the Android host that starts WrapperActivity, and this class
 * plays the game's C# scripts. Every log line (the plug-in's, and what the Unity stand-in is sent)
 * is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(WrapperActivity.class).setup();

        UnityBridge.addInterstitialBannerListenerGameObject("GameAdEvents");
        UnityBridge.addInterstitialListener(new UnityInterstitialListener() {
            @Override
            public void notifyLoaded() {
                System.out.println("C# listener: interstitial loaded");
            }

            @Override
            public void notifyFailed() {
                System.out.println("C# listener: interstitial failed");
            }
        });
        UnityBridge.registerDefault();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        UnityBridge.tryShow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
