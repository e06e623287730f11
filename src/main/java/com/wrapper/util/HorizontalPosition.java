package com.wrapper.util;

import android.widget.RelativeLayout;

import java.util.Locale;

/**
 * Banner's horizontal position, each holding its RelativeLayout rule.
 */

public enum HorizontalPosition {
    LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
    CENTER(RelativeLayout.CENTER_HORIZONTAL),
    RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT);

    public final int rule;

    HorizontalPosition(int rule) {
        this.rule = rule;
    }

    /**
     * Matches a constant's name ignoring case; an unknown name throws IllegalArgumentException.
     */
    public static HorizontalPosition fromName(String name) {
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
