/*
 * Shows a bottom-sheet dialog with two tabs for one room: online audience and the mic waiting
 * list. A ViewPager2 pages them and a MagicIndicator labels them. initView reads the room id and
 * badgeCount, registers a live listener and defers indicator setup to the indicator's first layout
 * pass; initData builds the pager. A positive badgeCount opens both on the waiting tab. Any PK
 * invite closes the dialog until onDestroyView unregisters the listener.
 */
package com.fenvanor.live.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.common.bean.LiveUserinfoBean;
import com.fenvanor.live.R;
import com.fenvanor.live.adapter.LivePagerAdapter;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.business.LiveRoomEventHandler;
import com.fenvanor.live.ui.AudienceListCallFragment;
import com.fenvanor.live.ui.AudienceListLinkFragment;
import com.fenvanor.ui.adapter.CommIndicatorAdapter;
import com.fenvanor.ui.base.dialog.BaseDialogFragment;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class AudienceMicListBottomDf extends BaseDialogFragment {
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;
    private String roomId;
    /**
     * Set from arguments; any value above 0 starts the pager and the indicator on tab 1, and 0 or
     * less starts them on tab 0.
     */
    private int badgeCount;
    private View closeView;
    private final LiveRoomEventHandler liveListener = new LiveRoomEventHandler() {
        @Override
        public void onPkInvite(@NonNull LiveUserinfoBean detailBean) {
            dismiss();
        }
    };

    /**
     * Builds two fixed-colour, non-scaling tabs that spread across the indicator. It marks the
     * same starting tab as the pager, sends tab clicks to the pager and binds the two together. It
     * runs from the layout listener after initView has found viewPager.
     */
    private void setupIndicator() {
        final int[] titles = {R.string.live_Audience_list, R.string.live_Wait_for_the_wheat};
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator navigator = new CommonNavigator(requireContext());
        navigator.setSkimOver(true);
        navigator.setScrollPivotX(0.8f);
        navigator.setAdjustMode(true);

        CommIndicatorAdapter indicatorAdapter = new CommIndicatorAdapter(requireContext(), titles, R.dimen.dp_16);
        indicatorAdapter.setTextColors(
                requireContext().getResources().getColor(com.fenvanor.ui.R.color.color_32374F),
                requireContext().getResources().getColor(com.fenvanor.ui.R.color.color_ABB0C2),
                new int[]{requireContext().getResources().getColor(com.fenvanor.ui.R.color.color_6E3EFF)}
        );
        indicatorAdapter.setScaleEnabled(false);
        navigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(navigator);
        // Keeps the indicator in step with the pager's first page: badgeCount 3 selects tab 1 and
        // badgeCount 0 selects tab 0.
        magicIndicator.onPageSelected(badgeCount > 0 ? 1 : 0);

        // 设置点击事件
        indicatorAdapter.setOnItemClickListener(new CommIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });

        // 将MagicIndicator和ViewPager2绑定
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void setupViewPager() {
        // The order must match the titles array in setupIndicator: index 0 is online audience and
        // index 1 is the waiting list.
        List<Fragment> mFragmentList = new ArrayList<>(2);
        //在线观众
        mFragmentList.add(AudienceListLinkFragment.newInstance(roomId));
        //等待连麦
        mFragmentList.add(AudienceListCallFragment.newInstance(roomId));

        LivePagerAdapter mPagerAdapter = new LivePagerAdapter(this, mFragmentList);

        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(badgeCount > 0 ? 1 : 0);
        // A limit equal to the page count (2) keeps both list fragments loaded while switching
        // tabs.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
    }

    /**
     * Stores the room id and badge count; initView reads badgeCount with 0 as the default.
     */
    public static AudienceMicListBottomDf newInstance(String roomId, int badgeCount) {
        Bundle args = new Bundle();
        AudienceMicListBottomDf fragment = new AudienceMicListBottomDf();
        args.putString("roomId", roomId);
        args.putInt("badgeCount", badgeCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_dialog_audience_list_mic;
    }

    @Override
    protected void initData() {
        setupViewPager();
    }

    @Override
    protected void initView(@NonNull View currentView) {
        // Removed again in onDestroyView, so PK invites close the dialog only while its view
        // exists.
        LiveManager.getInstance().addListener(liveListener);

        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
            badgeCount = getArguments().getInt("badgeCount", 0);
        }
        magicIndicator = currentView.findViewById(R.id.chat_msg_magic_indicator);
        viewPager = currentView.findViewById(R.id.chat_frag_msg_vp);

        closeView = currentView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                dismiss();
            }
        });
        // 监听MagicIndicator创建完成
        magicIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 在MagicIndicator布局完成后，可以重新设置
                magicIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupIndicator();
            }
        });
    }

    @Override
    public void onDestroyView() {
        LiveManager.getInstance().removeListener(liveListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies a fixed dp_550 height after super.onStart, when the dialog window exists.
        int height = requireContext().getResources().getDimensionPixelSize(R.dimen.dp_550);
        applyDialogSize(1, height);
    }
}
