// Stand-in for MagicIndicator's ViewPagerHelper (bind an indicator to a pager).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public final class c_2 {
    private c_2() {
    }

    public static void a(MagicIndicator indicator, ViewPager2 pager) {
        MagicIndicatorHelper.bind(indicator, pager);
    }

    public static void a(MagicIndicator indicator, ViewPager pager) {
        MagicIndicatorHelper.bind(indicator, pager);
    }
}
