/*
 * Supplies a MagicIndicator CommonNavigator with one tab per title resource. Each tab inflates a
 * text view plus an image marker, and a rounded line indicator marks the current tab. Selection
 * callbacks switch colours, boldness and marker visibility. Enter and leave callbacks scale the
 * text and marker between scaleFactor and full size as the pager scrolls. Taps go to an optional
 * IndicatorItemListener with the tab index.
 */
package com.fenvanor.chat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.fenvanor.chat.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ChatIndicatorAdapter extends CommonNavigatorAdapter {
    /**
     * String resource ids, passed to TextView.setText as ints; a null array gives zero tabs.
     */
    private final int[]         titles;
    private       int           textSize;
    /**
     * Scale of a fully unselected tab; the selected tab is drawn at 1.0.
     */
    private       float         scaleFactor     = 0.8f;
    private       boolean       selectBold      = true;
    /**
     * Despite its name, this is applied to the selected tab's text in onSelected; -1 falls back to
     * white.
     */
    @ColorInt
    private       int           normalColor;
    /**
     * Applied to deselected tabs' text in onDeselected; -1 falls back to color_white_alpha60.
     */
    @ColorInt
    private       int           selectedColor;
    /**
     * Colours for the line indicator, captured when getIndicator runs.
     */
    @ColorInt
    private       int[]         selectedColors;
    private       IndicatorItemListener itemClickListener = null;

    public interface IndicatorItemListener {
        void onItemSelected(int position);
    }

    /**
     * 指示器  通过构造器 初始化 title
     */
    public ChatIndicatorAdapter(Context context, int[] titles) {
        this.titles = titles;
        normalColor = context.getResources().getColor(R.color.color_6E3EFF);
        selectedColor = context.getResources().getColor(R.color.color_ABB0C2);
        selectedColors = new int[]{context.getResources().getColor(R.color.chat_color_8166F6)};
        // Pixel size, later applied with COMPLEX_UNIT_PX so it is not scaled again as sp.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.dp_23);
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // The line is 4dp high and 15dp wide with 2dp rounded corners, each converted to pixels
        // for this context.
        indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4D));
        indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 15D));
        indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2D));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(selectedColors);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        View contentView =
                LayoutInflater.from(context).inflate(R.layout.chat_item_comm_indicator_text, titleView, false);
        final TextView textView = (TextView) contentView.findViewById(R.id.chat_item_indicator_tv);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.chat_item_indicator_iv);
        textView.setText(titles[index]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setContentView(contentView);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                imageView.setVisibility(View.INVISIBLE);

                textView.setTextColor(selectedColor != -1 ? selectedColor :
                        context.getResources().getColor(R.color.color_white_alpha60));
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // Pivots on the right edge when moving left to right, else the left edge. Scale
                // grows linearly: enterPercent 0.5 with scaleFactor 0.8 gives 0.8 + 0.2 × 0.5 =
                // 0.9.
                textView.setPivotX(leftToRight ? textView.getMeasuredWidth() : 0);
                textView.setPivotY(textView.getMeasuredHeight() * 0.5f);
                textView.setScaleX(scaleFactor + (1.0f - scaleFactor) * enterPercent);
                textView.setScaleY(scaleFactor + (1.0f - scaleFactor) * enterPercent);

                imageView.setPivotX(leftToRight ? imageView.getMeasuredWidth() : 0);
                imageView.setPivotY(imageView.getMeasuredHeight() * 0.5f);
                imageView.setScaleX(scaleFactor + (1.0f - scaleFactor) * enterPercent);
                imageView.setScaleY(scaleFactor + (1.0f - scaleFactor) * enterPercent);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                imageView.setVisibility(View.VISIBLE);

                textView.setTextColor(normalColor != -1 ? normalColor :
                        context.getResources().getColor(R.color.white));
                // selectBold defaults to true and has no setter here, so selected text is bold.
                if (selectBold) {
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {//由选中切换到末选中
                textView.setPivotX(leftToRight ? 0 : textView.getMeasuredWidth());
                textView.setPivotY(textView.getMeasuredHeight() * 0.5f);

                // Shrinks from 1.0 to scaleFactor: leavePercent 0.5 gives 1 + (0.8 − 1) × 0.5 =
                // 0.9, and 1.0 gives 0.8. The pivot is the left edge when moving left to right,
                // the opposite side from onEnter.
                textView.setScaleX(1.0f + (scaleFactor - 1.0f) * leavePercent);
                textView.setScaleY(1.0f + (scaleFactor - 1.0f) * leavePercent);

                imageView.setPivotX(!leftToRight ? imageView.getMeasuredWidth() : 0);
                imageView.setPivotY(imageView.getMeasuredHeight() * 0.5f);
                imageView.setScaleX(1.0f + (scaleFactor - 1.0f) * leavePercent);
                imageView.setScaleY(1.0f + (scaleFactor - 1.0f) * leavePercent);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(index);
                }
            }
        });
        return titleView;
    }

    /**
     * Text colours are read each time a selection callback fires, so existing tabs pick them up on
     * their next change. selectedColors only reaches indicators created by later getIndicator
     * calls.
     */
    public void setColors(@ColorInt int normalColor, @ColorInt int selectedColor, @ColorInt int[] selectedColors) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectedColors = selectedColors;
    }

    public void setOnItemClickListener(IndicatorItemListener listener) {
        // Replaces any earlier listener; null stops click forwarding.
        itemClickListener = listener;
    }
}
