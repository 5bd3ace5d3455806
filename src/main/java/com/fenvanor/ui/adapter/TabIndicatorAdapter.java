/*
 * Supplies a MagicIndicator CommonNavigator with one title view per string in the list, and with a
 * rounded line indicator. Each title is a TextView inflated from a layout and sized in pixels from
 * a dimension resource. The navigator's select and deselect callbacks set the title's color and
 * weight. Its enter and leave callbacks scale the title by scroll progress. A click on a title
 * passes its position to the optional listener set with setOnTabClickListener.
 */
package com.fenvanor.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.fenvanor.ui.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Kept by reference. getCount treats null as zero items, but getTitleView indexes the list
     * directly, so it must be non-null and hold the position whenever a view is built.
     */
    private final List<String> titles;
    /**
     * Read by onSelected and onDeselected. A value of -1 makes them fall back to a white or
     * translucent white resource.
     */
    @ColorInt
    private int selectedColor, normalColor;
    /**
     * Passed to LinePagerIndicator.setColors; the constructor sets a single color.
     */
    @ColorInt
    private int[] lineColors;
    /**
     * Pixel size resolved once in the constructor and applied with COMPLEX_UNIT_PX, so it is not
     * scaled a second time.
     */
    private final int textSize;
    private OnTabClickListener tabClickListener = null;

    /**
     * Scale an unselected title reaches (1 is full size); used only while scaleEnabled is true.
     */
    private float selectedScale = 0.8F;
    private boolean boldSelected = true;
    private boolean scaleEnabled = true;

    /**
     * The textSize argument is a dimension resource id, not a size; getDimensionPixelSize converts
     * it.
     */
    public TabIndicatorAdapter(Context context, List<String> titles, int textSize) {
        this.titles = titles;
        selectedColor = context.getResources().getColor(R.color.color_6E3EFF);//default selected color
        normalColor = context.getResources().getColor(R.color.color_ABB0C2);//default unselected color
        lineColors = new int[]{context.getResources().getColor(R.color.color_6E3EFF)};//default line color
        this.textSize = context.getResources().getDimensionPixelSize(textSize);
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // The line is 4dp tall and 15dp wide with a 2dp corner radius, each converted to pixels by
        // the library's dip2px.
        indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4));
        indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 15));
        indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2));
        // The line's start and end positions follow different interpolators, so its two ends move
        // at different rates during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(lineColors);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        // The inflater uses pagerTitleView only for layout params and does not attach the view;
        // setContentView does that. The layout root must be a TextView or the cast below throws
        // ClassCastException.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.ui_item_comm_indicator, pagerTitleView, false);
        final TextView titleText = (TextView) contentView;
        titleText.setText(titles.get(position));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        pagerTitleView.setContentView(contentView);
        // The listener captures this titleText, so each callback changes only its own tab.
        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                // The -1 check picks the translucent white resource in place of normalColor.
                titleText.setTextColor(normalColor != -1 ? normalColor : context.getResources().getColor(R.color.color_white_alpha60));
                titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                if (scaleEnabled) {
                    // The pivot is on the side picked by the scroll direction and is centered
                    // vertically, so the text grows from that edge.
                    titleText.setPivotX(leftToRight ? titleText.getMeasuredWidth() : 0);
                    titleText.setPivotY(titleText.getMeasuredHeight() * 0.5f);
                    // Goes from selectedScale back to 1 as enterPercent goes 0 to 1; with 0.8
                    // and 0.5 the scale is 0.9.
                    titleText.setScaleX(selectedScale + (1 - selectedScale) * enterPercent);
                    titleText.setScaleY(selectedScale + (1 - selectedScale) * enterPercent);
                }
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // The -1 check picks the white resource; boldSelected decides whether the selected
                // title is bold.
                titleText.setTextColor(selectedColor != -1 ? selectedColor : context.getResources().getColor(R.color.white));
                titleText.setTypeface(Typeface.DEFAULT, boldSelected ? Typeface.BOLD : Typeface.NORMAL);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                if (scaleEnabled) {
                    // This pivot mirrors onEnter: the left edge when leftToRight, else the right
                    // edge.
                    titleText.setPivotX(leftToRight ? 0 : titleText.getMeasuredWidth());
                    titleText.setPivotY(titleText.getMeasuredHeight() * 0.5f);
                    // Goes from 1 to selectedScale as leavePercent goes 0 to 1; with 0.8 and 0.5
                    // the scale is 0.9, ending at 0.8.
                    titleText.setScaleX(1f + (selectedScale - 1f) * leavePercent);
                    titleText.setScaleY(1f + (selectedScale - 1f) * leavePercent);
                }
            }
        });

        // Sends the position captured when the view was built; with no listener set, the click
        // does nothing.
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
            }
        });
        return pagerTitleView;
    }


    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
