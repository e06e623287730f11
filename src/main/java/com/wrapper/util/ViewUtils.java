package com.wrapper.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Takes the view out of its parent, if it has one, so that it can be added elsewhere.
     */
    public static void prepareForAttach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
