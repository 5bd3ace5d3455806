// Stand-in for MagicIndicator's CommonPagerTitleView: a title made of any content view, with a change listener.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    private b_2 listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        removeAllViews();
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setOnPagerTitleChangeListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) listener.a(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) listener.c(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.b(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.d(index, totalCount, enterPercent, leftToRight);
    }

    /** OnPagerTitleChangeListener */
    public interface b_2 {
        /** onSelected */
        void a(int index, int totalCount);

        /** onLeave */
        void b(int index, int totalCount, float leavePercent, boolean leftToRight);

        /** onDeselected */
        void c(int index, int totalCount);

        /** onEnter */
        void d(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
