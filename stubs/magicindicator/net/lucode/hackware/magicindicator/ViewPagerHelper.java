// Stand-in for MagicIndicator's ViewPagerHelper (bind an indicator to a pager).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    public static void bind(MagicIndicator indicator, ViewPager2 pager) {
        MagicIndicatorHelper.bind(indicator, pager);
    }

    /**
     * Passes selection only; the library also forwards scrolling.
     */
    public static void bind(MagicIndicator indicator, ViewPager pager) {
        MagicIndicatorHelper.bind(indicator, pager);
    }
}
