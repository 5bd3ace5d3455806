/*
 * Supplies a MagicIndicator CommonNavigator with text tabs and a short rounded line under the
 * selected tab; each tab is a bold text view showing a string resource from the given array. As
 * the pager scrolls, the title listeners recolor tabs on selection and scale them between
 * scaleFactor and full size, pivoting on the edge chosen by scroll direction. The listeners read
 * colors and the scaling switch from fields on every callback, so setTextColors and
 * setScaleEnabled also reach tabs already built. Line colors reach an indicator only when
 * getIndicator runs.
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

public class CommIndicatorAdapter extends CommonNavigatorAdapter {

    private OnItemClickListener listener = null;
    /**
     * String resource ids for the tab texts, indexed by position.
     */
    private final int[] titles;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX.
     */
    private final int textSize;
    @ColorInt
    private int normalColor;
    @ColorInt
    private int selectedColor;
    @ColorInt
    private int[] indicatorColors;
    private  float scaleFactor = 0.8F;
    private boolean highlightEnabled = true;
    /**
     * When false, onEnter and onLeave leave each tab's scale unchanged.
     */
    private  boolean scaleEnabled = true;

    /**
     * Takes textSize as a dimension resource id and resolves it to pixels here; the text and line
     * colors come from fixed resources.
     */
    public CommIndicatorAdapter(Context context,  int[] titles, int textSize) {
        this.titles = titles;
        this.textSize =  context.getResources().getDimensionPixelSize(   textSize);
        normalColor = context.getResources().getColor(  R.color.color_6E3EFF);
        selectedColor = context.getResources().getColor( R.color.color_ABB0C2);
        this.indicatorColors = new int[]{
                context.getResources().getColor(      R.color.color_6E3EFF),
        };
    }

    /**
     * Unlike the other constructor, this one uses textSize as a pixel value without resolving it,
     * and takes the line colors from the caller.
     */
    public CommIndicatorAdapter(Context context,  int[] titles,float scaleFactor,  int textSize,  boolean highlightEnabled,@ColorInt  int[] indicatorColors) {
        this.titles = titles;
        this.scaleFactor = scaleFactor;
        this.textSize = textSize;
        this.highlightEnabled = highlightEnabled;
        normalColor = context.getResources().getColor(  R.color.color_32374F);
        selectedColor = context.getResources().getColor( R.color.color_989ba6);
        this.indicatorColors = indicatorColors;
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
        // A 15dp by 4dp line whose 2dp corner radius is half its height, so its ends are fully
        // rounded.
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 15));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        // Separate interpolators for the line's start and end make its two ends move at different
        // rates while the pager scrolls.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // indicatorColors is read at this call, so a later setLineColors does not reach an
        // indicator built earlier.
        indicator.setColors(indicatorColors);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        View customLayout = LayoutInflater.from(context)
                .inflate(R.layout.ui_item_comm_indicator, commonPagerTitleView, false);
        // 布局的根视图就是文字控件
        final BoldTextView textView = (BoldTextView) customLayout;
        // Indexes titles directly, so position must be below getCount().
        textView.setText(titles[position]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        commonPagerTitleView.setContentView(customLayout);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                // A deselected tab takes selectedColor, falling back to the color_white_alpha60
                // resource when the field equals -1; the field is read at callback time.
                textView.setTextColor(selectedColor != -1 ? selectedColor : context.getResources().getColor(R.color.color_white_alpha60)
                );
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                if (scaleEnabled) {
                    // With the pivot on the right edge for a left-to-right scroll, and on the left
                    // edge otherwise, that edge stays fixed while the text grows.
                    textView.setPivotX(leftToRight ? textView.getMeasuredWidth() : 0);
                    textView.setPivotY(textView.getMeasuredHeight() * 0.5f);
                    // Grows from scaleFactor to 1 as enterPercent goes from 0 to 1. With 0.8 and
                    // 0.25 the scale is 0.85.
                    textView.setScaleX(scaleFactor + (1 - scaleFactor) * enterPercent);
                    textView.setScaleY(scaleFactor + (1 - scaleFactor) * enterPercent);
                }
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // The selected tab takes normalColor, or the white resource when the field equals
                // -1.
                textView.setTextColor(normalColor != -1 ? normalColor : context.getResources().getColor(R.color.white));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                if (scaleEnabled) {
                    // The pivot mirrors onEnter: left edge for a left-to-right scroll, right edge
                    // otherwise.
                    textView.setPivotX(leftToRight ? 0 : textView.getMeasuredWidth());
                    textView.setPivotY(textView.getMeasuredHeight() * 0.5f);
                    // Shrinks from 1 to scaleFactor as leavePercent goes from 0 to 1. With 0.8 and
                    // 1 the scale is 0.8.
                    textView.setScaleX((scaleFactor - 1) * leavePercent + 1);
                    textView.setScaleY((scaleFactor - 1) * leavePercent + 1);
                }

            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read at tap time, so one set after the views were built
                    // still receives clicks; with none set, the tap is ignored.
                    listener.onItemClick(position);
                }
            }
        });
        return commonPagerTitleView;
    }

    /**
     * 设置文本颜色和线条颜色
     *
     * @param lineColor     线条颜色
     */
    public void setTextColors(@ColorInt int normalColor, @ColorInt int selectedColor, @ColorInt int[] lineColor) {
        // Text colors set here reach existing tabs at their next selection change. The new line
        // colors reach only indicators made by later getIndicator calls.
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorColors = lineColor;
    }

    /**
     * 设置线条颜色
     *
     * @param lineColor 线条颜色
     */
    public void setLineColors(@ColorInt   int[] lineColor) {
        // Only indicators created after this call use the new colors.
        this.indicatorColors = lineColor;
    }

    public  void  setScaleEnabled(boolean isEnable){
        // Turning scaling off leaves each tab at whatever scale it last reached.
        this.scaleEnabled = isEnable;
    }

    /**
     * 设置监听器，自已处理点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped tab's zero-based position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
