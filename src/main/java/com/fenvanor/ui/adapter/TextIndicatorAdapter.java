/*
 * Supplies a MagicIndicator CommonNavigator with bold text tabs, built from an array of string
 * resource ids, and a 12dp rounded line beneath the selected tab. The title listeners recolor tabs
 * on selection and, when highlightEnabled is true, scale them between scaleFactor and full size as
 * the pager scrolls. With highlightEnabled false, tabs never scale and a deselected tab is painted
 * like a selected one, so every tab looks alike. setTitles replaces the ids that getCount and
 * getTitleView read.
 */
package com.fenvanor.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;

import com.fenvanor.ui.R;
import com.fenvanor.ui.widget.BoldTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class TextIndicatorAdapter extends CommonNavigatorAdapter {

    private OnItemClickListener listener = null;
    /**
     * Not final, because setTitles can swap it after construction.
     */
    private int[] titles;
    /**
     * Pixel size applied with COMPLEX_UNIT_PX; the constructor takes it as pixels, not as a
     * resource id.
     */
    private final int textSize;
    @ColorInt
    private int normalColor;
    @ColorInt
    private int selectedColor;
    @ColorInt
    private int[] indicatorColors;
    private  float scaleFactor = 0.8F;
    /**
     * Controls both the scaling in onEnter and onLeave and whether deselected tabs get their own
     * color.
     */
    private boolean highlightEnabled = true;

    /**
     * The text colors come from fixed resources; only the line colors and the scaling settings
     * come from the caller.
     */
    public TextIndicatorAdapter(Context context,  int[] titles,float scaleFactor,  int textSize,  boolean highlightEnabled,@ColorInt  int[] indicatorColors) {
        this.titles = titles;
        this.scaleFactor = scaleFactor;
        this.textSize = textSize;
        this.highlightEnabled = highlightEnabled;
        normalColor = context.getResources().getColor(  R.color.color_32374F);
        selectedColor = context.getResources().getColor( R.color.color_989ba6);
        this.indicatorColors = indicatorColors;
    }

    /**
     * Tab views already built keep the text they were given; views built later read this array.
     */
    public  void  setTitles(int[] titles){
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null array yields zero tabs instead of throwing.
        return titles != null ? titles.length : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        // A 12dp by 4dp line with 3dp corner radius.
        indicator.setLineWidth(UIUtil.dip2px(context, 12));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(indicatorColors);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        View customLayout = LayoutInflater.from(context)
                .inflate(R.layout.ui_item_comm_indicator_text, commonPagerTitleView, false);
        // The text view is looked up by id inside the inflated layout; the layout root is not cast
        // to it.
        final BoldTextView textView = customLayout.findViewById(R.id.ui_item_indicator_tv);
        textView.setText(titles[position]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        commonPagerTitleView.setContentView(customLayout);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                // With highlighting off, a deselected tab is given the selected color, so
                // selection causes no color change.
                if (!highlightEnabled) {
                    onSelected(index, totalCount);
                    return;
                }
                // selectedColor is read at callback time and falls back to the color_white_alpha60
                // resource when it equals -1.
                textView.setTextColor(selectedColor != -1 ? selectedColor : context.getResources().getColor(R.color.color_white_alpha60)
                );
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // With highlighting off, nothing scales, and tabs stay at their current scale.
                if (!highlightEnabled) {
                    return;
                }
                // With the pivot on the right edge for a left-to-right scroll, and on the left
                // edge otherwise, that edge stays fixed while the text grows.
                textView.setPivotX(leftToRight ? textView.getMeasuredWidth() : 0);
                textView.setPivotY(textView.getMeasuredHeight() * 0.5f);
                // Grows from scaleFactor back to 1 as enterPercent goes from 0 to 1. With 0.8 and
                // 0.5 the scale is 0.9.
                textView.setScaleX(scaleFactor + (1 - scaleFactor) * enterPercent);
                textView.setScaleY(scaleFactor + (1 - scaleFactor) * enterPercent);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // The selected tab takes normalColor, or the white resource when the field equals
                // -1.
                textView.setTextColor(normalColor != -1 ? normalColor : context.getResources().getColor(R.color.white));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                if (!highlightEnabled) {
                    return;
                }
                // The pivot mirrors onEnter: left edge for a left-to-right scroll, right edge
                // otherwise.
                textView.setPivotX(leftToRight ? 0 : textView.getMeasuredWidth());
                textView.setPivotY(textView.getMeasuredHeight() * 0.5f);
                // Shrinks from 1 at leavePercent 0 to scaleFactor at 1. With 0.8 and 0.5 the scale
                // is 0.9.
                textView.setScaleX((scaleFactor - 1) * leavePercent + 1);
                textView.setScaleY((scaleFactor - 1) * leavePercent + 1);
            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the views were built still
                // receives clicks; with none set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return commonPagerTitleView;
    }

    /**
     * 设置监听器，自已处理点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
