package com.wrapper.util;

import android.widget.RelativeLayout;

import java.util.Locale;

/**
 * Banner's vertical position, each holding its RelativeLayout rule.
 */

public enum VerticalPosition {
    TOP(RelativeLayout.ALIGN_PARENT_TOP),
    CENTER(RelativeLayout.CENTER_VERTICAL),
    BOTTOM(RelativeLayout.ALIGN_PARENT_BOTTOM);

    public final int rule;

    VerticalPosition(int rule) {
        this.rule = rule;
    }

    /**
     * Matches a constant's name ignoring case; an unknown name throws IllegalArgumentException.
     */
    public static VerticalPosition fromName(String name) {
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
