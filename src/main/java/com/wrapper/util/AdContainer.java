package com.wrapper.util;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Covers the activity's content and holds one ad at its configured position.
 */

public class AdContainer extends RelativeLayout {

    public AdContainer(Context context) {
        super(context);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The ad replaces any earlier one; both positions' rules go into its own LayoutParams.
     */
    public void addAd(View ad, HorizontalPosition horizontalPosition, VerticalPosition verticalPosition) {
        removeAllViews();
        LayoutParams params = (LayoutParams) ad.getLayoutParams();
        params.addRule(horizontalPosition.rule);
        params.addRule(verticalPosition.rule);
        addView(ad, params);
    }
}
