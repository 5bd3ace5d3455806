/*
 * Binds each banner entry to an inflated image item: the corners are rounded by 8 dp converted to
 * pixels for the current screen, and the logo URL is loaded with an error drawable for failed
 * loads.
 */
package com.fenvanor.common.help;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.util.DensityUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MomentsBannerAdapter extends BannerAdapter<BannerBean,
        MomentsBannerViewHolder>
{
    public MomentsBannerAdapter(List<BannerBean> data) {
        super(data);
    }

    @Override
    public void onBindView(MomentsBannerViewHolder holder, BannerBean data,
        int position, int size)
    {
        // Corner rounding runs on every bind, including when the entry has no logo.
        DensityUtils.setRoundCorner(holder.imageView,
                DensityUtils.dp2px(holder.imageView.getContext(), 8f));
        // An empty logo skips loading, so a reused holder can keep showing an earlier banner's
        // image.
        if (!TextUtils.isEmpty(data.logo)) {
            ImageLoader.loadImageWithPlaceholderAndError(holder.imageView.getContext(),
                    data.logo, holder.imageView, R.drawable.error);
        }
    }

    @Override
    public MomentsBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MomentsBannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moments_banner_item, parent, false));
    }
}
