package com.mopub.mobileads;

/**
 * Stand-in for MoPub's error codes (an ad service, not rebuilt): only the one the stand-ins report.
 */

public enum MoPubErrorCode {
    NO_CONNECTION
}
