/*
 * Supplies a MagicIndicator CommonNavigator with one image tab for each drawable resource id in
 * the constructor's array, and draws a rounded bar behind the tabs. getCount sizes the navigator
 * from that array, getTitleView inflates an image item for each position, and getIndicator builds
 * the bar each time it is called. Selection changes leave the tab views untouched. Taps are
 * passed, with their position, to the listener set through setOnItemClickListener.
 */
package com.fenvanor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.fenvanor.ui.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ClipIndicatorAdapter extends CommonNavigatorAdapter {

    private OnItemClickListener listener = null;
    /**
     * Drawable resource ids, one per tab. The constructor keeps the caller's array itself, so
     * getCount and getTitleView see any later edits to it.
     */
    private final int[] images;
    @ColorInt
    private int normalColor;
    @ColorInt
    private int selectedColor;
    @ColorInt
    private int[] indicatorColors;
    private  float scaleFactor = 0.8F;
    private boolean highlightEnabled = true;
    private final int iconSize;

    public ClipIndicatorAdapter(Context context,  int[] titles) {
        this.images = titles;
        normalColor = context.getResources().getColor(  R.color.color_32374F);
        selectedColor = context.getResources().getColor(    R.color.color_32374F);
        this.indicatorColors = new int[]{
                context.getResources().getColor(  R.color.color_8166F6),
        };
        iconSize = context.getResources().getDimensionPixelSize(    R.dimen.dp_23);
    }


    @Override
    public int getCount() {
        // A null array yields zero tabs instead of throwing.
        return images != null ? images.length : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        float heightDp = context.getResources().getDimension(R.dimen.dp_40);
        float paddingTb = UIUtil.dip2px(context, 4);
        // If the dimension resolves to H pixels and 4dp to P pixels, the bar is H − 2P tall; with
        // H = 120 and P = 12 it is 96 px.
        float roundRadius = heightDp - paddingTb * 2;
        indicator.setLineHeight(roundRadius);
        // Half the height as the corner radius turns the bar into a pill; a 96 px bar gets radius
        // 48.
        indicator.setRoundRadius(roundRadius / 2);
        // The offset equals the padding P, the same amount taken twice off the height above.
        indicator.setYOffset(paddingTb);
        indicator.setColors(Color.parseColor("#F8F9FD"));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        View customLayout = LayoutInflater.from(context)
                .inflate(R.layout.ui_item_clip_indicator, commonPagerTitleView, false);
        ImageView imageView = customLayout.findViewById(R.id.ivImage);
        // Indexes images directly, so position must be below getCount().
        imageView.setImageResource(images[position]);
        commonPagerTitleView.setContentView(customLayout);
        // The change callbacks are empty, so an image looks the same whether its tab is selected
        // or not.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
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

    /**
     * Receives the tapped tab's zero-based position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
