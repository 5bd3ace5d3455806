/*
 * Moments screen variant set up by a `type` and a `filterGender` argument. It hosts a nested
 * MomentsListFragment whose flags come from `type`, and loads a banner whose kind also depends on
 * `type`. The release button shows only for type 1. Its app bar listener reacts to no state change
 * and only adjusts the threshold ratio once a banner has loaded.
 */
package com.fenvanor.moments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.config.BannerType;
import com.fenvanor.common.help.BannerHelp;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.moments.databinding.MomentsFmMomentsNewBinding;
import com.fenvanor.ui.view.AppBarOffsetListener;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class NewMomentsFragment extends AppFragment {

    private int type;
    private ImageView addReleaseIv;
    private MomentsFmMomentsNewBinding binding;
    private boolean pendingInit = true;
    private boolean bannerLoaded;
    private int filterGender;

    /**
     * This factory stores no filterGender, so initViews reads it back as 0.
     */
    public static NewMomentsFragment newInstance(int type) {
        NewMomentsFragment newMomentsFragment = new NewMomentsFragment();
        Bundle b = new Bundle();
        b.putInt("type",type);
        newMomentsFragment.setArguments(b);
        return newMomentsFragment;
    }

    public static NewMomentsFragment newInstanceWithFilter(int type,int filterGender) {
        NewMomentsFragment newMomentsFragment = new NewMomentsFragment();
        Bundle b = new Bundle();
        b.putInt("type",type);
        b.putInt("filterGender",filterGender);
        newMomentsFragment.setArguments(b);
        return newMomentsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_fm_moments_new;
    }

    @Override
    protected void initViews() {
        // With no arguments at all, both type and filterGender keep their default of 0.
        if (getArguments() != null) {
            filterGender = getArguments().getInt("filterGender",0);
            type = getArguments().getInt("type",0);
        }
        binding = MomentsFmMomentsNewBinding.bind(rootView);
        addReleaseIv = findViewById(R.id.moments_add_release_iv);

        binding.appBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    @Override
    protected boolean requiresVisibleCheck() {
        return true;
    }

    @Override
    protected void initData() {
        // Type 1 passes true as the third flag and false as the fifth, and type 0 passes the
        // reverse. Any other type passes false for both.
        getChildFragmentManager().beginTransaction()
                .replace( R.id.moments_list_fl, MomentsListFragment.newInstanceFromFollow("", 1, type==1, filterGender, type==0) )
                .commit();
        loadBanner();

        // Only type 1 shows the release button. Every other type hides it without leaving space.
        binding.addReleaseImage.setVisibility(type ==1? View.VISIBLE: View.GONE);
    }

    @Override
    protected void bindEvents() {
        setClickViews(addReleaseIv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moments_add_release_iv) {
            AppRouter.openMomentRelease();
        }
    }

    private final AppBarOffsetListener appBarListener = new AppBarOffsetListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, int state) {
        }

        @Override
        public float getStateChangeRatio() {
            // The ratio is 0.3 until banners arrive, then the parent listener's own ratio.
            return bannerLoaded ? super.getStateChangeRatio() : 0.3f;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding!=null) {
            // The listener is detached here before the binding is dropped, so it is not left on
            // the destroyed view's app bar.
            binding.appBarLayout.removeOnOffsetChangedListener(appBarListener);
            binding = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadBanner() {
        BannerHelp bannerHelp = new BannerHelp(this);
        // Type 1 requests moment banners, and any other type requests follow banners.
        bannerHelp.loadBanners(this, type ==1? BannerType.BANNER_MOMENT: BannerType.MOMENT_FOLLOW, new BannerHelp.BannerDataCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> banners) {
                // Drops banners that arrive after onDestroyView has cleared the binding.
                if (binding==null) return;
                bannerLoaded = true;
                binding.banner.setVisibility(View.VISIBLE);

                bannerHelp.showBanner(requireContext(), banners, binding.banner);
            }
        });
    }

}
