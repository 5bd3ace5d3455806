// Stand-in for MagicIndicator's IPagerIndicator: draws the mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

public interface IPagerIndicator {
    /** Title bounds, one per page, in the navigator's coordinates. */
    void onPositionDataProvide(List<RectF> titleBounds);

    void onPageSelected(int position);
}
