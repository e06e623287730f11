/*
 * Launcher activity that hands each lifecycle step, and each configuration change, to the
 * AdManager singleton. Every override runs the Unity activity's own step first and then forwards
 * the call, so AdManager sees an activity that is already in its new state.
 */
package com.wrapper.unity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.wrapper.ads.AdManager;

/**
 * The game's launcher activity: forwards its lifecycle to AdManager.
 */

public class WrapperActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is looked up on each call with the current activity rather than kept in a
        // field. With bad ParamsConfig settings, getInstance throws WrapperException, so creation
        // fails here.
        AdManager.getInstance(this).onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.getInstance(this).onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance(this).onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance(this).onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AdManager.getInstance(this).onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdManager.getInstance(this).onConfigurationChanged(this, newConfig);
    }
}
