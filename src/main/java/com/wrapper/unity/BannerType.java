package com.wrapper.unity;

/**
 * Lower case, since name() goes into the JSON sent to the game.
 */

public enum BannerType {
    banner,
    interstitial
}
