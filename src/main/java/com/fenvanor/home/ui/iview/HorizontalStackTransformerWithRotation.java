/*
 * Stacks ViewPager2 pages: later pages are pulled behind the current one, shrunk, faded and
 * lowered in elevation by position, while the leaving page tilts and fades.
 */
package com.fenvanor.home.ui.iview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

public class HorizontalStackTransformerWithRotation implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float width = page.getWidth();
        //两侧预览间隙
        float itemSpace = 30f;
        float padding = itemSpace;
        //页面宽度
        float pageWidth = width * 1.0f;
        // pageWidth equals width, so space is just 30 px, the visible step between stacked pages.
        float space = (width - pageWidth) / 2 / 2 + padding;
        page.setVisibility((position >= 2 || position <= -1f) ? View.GONE : View.VISIBLE);
        if (position >= 0) {
            // For width 1000 and position 1 this gives -970, leaving the page 30 px right of the
            // front one.
            page.setTranslationX((space - page.getWidth()) * position);
        }

        if (position > -1 && position < 0) {
            page.setRotation(position);
            page.setAlpha(position * position * position + 1);
        } else {
            if (position > 1) {
                page.setAlpha((float) (1 - (position - Math.floor(position))));
            } else {
                page.setRotation(0);
                page.setAlpha(1f);
            }
        }
        if (position == 0) {
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scaleFactor = Math.min(1 - 0.1f * position, 1f);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
        int view=2;
        int maxTranslateOffsetX = view;
        float offset = 5f;
        // Position 0 gets elevation 10 and position 1 gets 5, so front pages draw on top.
        ViewCompat.setElevation(page, ((maxTranslateOffsetX - position) * offset));
    }
}
