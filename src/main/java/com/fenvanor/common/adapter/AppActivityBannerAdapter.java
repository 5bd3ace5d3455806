/*
 * Binds banner entries to pages that show either an SVGA animation or a static image, chosen by
 * the file ending of each entry's logo URL. onCreateHolder inflates each page, and onBindView
 * toggles the two views so that one is visible, or neither when the logo is empty. SVGA logos are
 * decoded asynchronously by the shared parser. The view's tag records which entry a pending result
 * belongs to, so a recycled page is not painted with another entry's animation.
 */
package com.fenvanor.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.common.viewholder.AppActivityBannerViewHolder;
import com.fenvanor.config.R;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AppActivityBannerAdapter extends BannerAdapter<BannerBean, AppActivityBannerViewHolder> {

    public AppActivityBannerAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(AppActivityBannerViewHolder holder, BannerBean data, int position, int size) {
        if (!TextUtils.isEmpty(data.logo)) {
            // The check is case-sensitive: a logo ending in "svga" takes this branch, while one
            // ending in "SVGA" goes to Glide.
            if (data.logo.endsWith("svga")) {
                holder.bannerSvga.setVisibility(View.VISIBLE);
                holder.bannerImage.setVisibility(View.GONE);
                holder.bannerImage.setImageDrawable(null);
                // The decode completes later through the callback, possibly after this holder has
                // been rebound. Tagging the view with the bound entry lets the callback compare by
                // identity and ignore results for an entry the holder no longer shows.
                holder.bannerSvga.setTag(data);
                SVGAParser parser = SVGAParser.Companion.shareParser();
                // 解析网络图片
                try {
                    parser.decodeFromURL(new URL(data.logo), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            if (null == holder.bannerSvga) return;
                            if (holder.bannerSvga.getTag() != data) return;
                            Context context = holder.bannerSvga.getContext();
                            if (null == context) return;

                            // Skip starting the animation when the hosting activity is finishing
                            // or destroyed, since the decode may finish after the screen has gone.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (activity.isDestroyed() || activity.isFinishing()) return;
                            }

                            holder.bannerSvga.setVideoItem(videoItem);
                            holder.bannerSvga.startAnimation();
                        }
                    });
                } catch (MalformedURLException e) {
                    // A malformed logo URL leaves the SVGA view visible with nothing decoded into
                    // it.
                    e.printStackTrace();
                }
            } else {
                holder.bannerSvga.setVisibility(View.GONE);
                // Clearing the tag makes any decode still in flight for this holder drop its
                // result. Stopping and clearing the view releases the previous animation.
                holder.bannerSvga.setTag(null);
                if (holder.bannerSvga.isAnimating()) holder.bannerSvga.stopAnimation();
                holder.bannerSvga.clear();
                holder.bannerImage.setVisibility(View.VISIBLE);
                if (null != holder.bannerImage && null != holder.bannerImage.getContext())
                    Glide.with(holder.bannerImage).load(data.logo).into(holder.bannerImage);
            }
        } else {
            // INVISIBLE rather than GONE keeps the page's space, and clearing the tag also
            // discards any pending decode.
            holder.bannerImage.setVisibility(View.INVISIBLE);
            holder.bannerSvga.setVisibility(View.INVISIBLE);
            holder.bannerSvga.setTag(null);
        }
    }

    @Override
    public AppActivityBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new AppActivityBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_app_activity_plugin_banner_item, parent, false));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogUtils.verbose("onDetachedFromRecyclerView----->");
    }
}
