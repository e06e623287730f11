package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt). UnitySendMessage logs each
 * message under the tag "Unity", so that a run or a test can read what the game would receive.
 */

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
