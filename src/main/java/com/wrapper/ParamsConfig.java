package com.wrapper;

/**
 * The settings that AdManager reads from "<package>.ParamsConfig". The ids are placeholders of the
 * checked lengths (Flurry 20, MoPub 32); a game puts its own here.
 */

public class ParamsConfig {

    public static String BUILD_TYPE = "debug";
    public static String FLURRY_API_KEY = "FLURRYAPIKEY00000000";
    public static String BANNER_HORIZONTAL_POSITION = "center";
    public static String BANNER_VERTICAL_POSITION = "bottom";
    public static String MOPUB_STANDART_AD_UNIT = "standard000000000000000000000000";
    public static String MOPUB_LEADERBOARD_AD_UNIT = "leaderboard000000000000000000000";
    public static String MOPUB_INTERSTITIAL_AD_UNIT = "interstitial00000000000000000000";
}
