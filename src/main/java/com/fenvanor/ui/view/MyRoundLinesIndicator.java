package com.fenvanor.ui.view;

import android.content.Context;
import android.graphics.Color;

import com.youth.banner.indicator.RoundLinesIndicator;

/**
 * The banner's line indicator in the app's colours: white for the current page on a translucent
 * white track.
 */
public class MyRoundLinesIndicator extends RoundLinesIndicator {

    public MyRoundLinesIndicator(Context context) {
        super(context);
        getIndicatorConfig().setSelectedColor(Color.WHITE);
        getIndicatorConfig().setNormalColor(Color.parseColor("#66FFFFFF"));
    }
}
