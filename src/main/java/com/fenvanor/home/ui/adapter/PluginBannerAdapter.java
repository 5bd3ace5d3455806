/*
 * Binds banner entries for a Banner carousel, choosing for each entry between an animated SVGA
 * view and a static Glide image by whether the logo address ends in "svga". SVGA files are decoded
 * asynchronously from the URL with the shared parser. The result is applied only if the holder
 * still shows the same entry and its host activity is still alive. Entries with no logo hide both
 * views.
 */
package com.fenvanor.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fenvanor.common.bean.BannerBean;
import com.fenvanor.home.R;
import com.fenvanor.home.ui.viewholder.PluginBannerViewHolder;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

@Deprecated
public class PluginBannerAdapter extends BannerAdapter<BannerBean, PluginBannerViewHolder> {

    public PluginBannerAdapter(List<BannerBean> bannerList) {
        super(bannerList);
    }

    @Override
    public PluginBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new PluginBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_plugin_banner_item, parent, false));
    }

    @Override
    public void onBindView(PluginBannerViewHolder holder, BannerBean data, int position, int size) {
        // The tag records which entry the holder currently shows; the decode callback compares it
        // with its own entry, so a late result is dropped once the holder has been rebound.
        holder.svgaIv.setTag(data);
        if (!TextUtils.isEmpty(data.logo)) {
            // The suffix test is case-sensitive, so "a.SVGA" goes to the Glide branch.
            if (data.logo.endsWith("svga")) {
                holder.svgaIv.setVisibility(View.VISIBLE);
                holder.imageIv.setVisibility(View.GONE);
                // Clears the static image so a recycled holder shows nothing from its previous
                // entry behind the animation.
                holder.imageIv.setImageDrawable(null);
                SVGAParser parser = SVGAParser.Companion.shareParser();
                try {
                    parser.decodeFromURL(new URL(data.logo), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            // Reference comparison with the captured entry: if the holder now
                            // shows a different bean, the animation is skipped.
                            if (holder.svgaIv == null || holder.svgaIv.getTag() != data) {
                                return;
                            }
                            Context context = holder.svgaIv.getContext();
                            if (context == null) {
                                return;
                            }
                            // Skips starting the animation in an activity that is finishing or
                            // destroyed; other context types pass through.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (activity.isDestroyed() || activity.isFinishing()) {
                                    return;
                                }
                            }
                            holder.svgaIv.setVideoItem(videoItem);
                            holder.svgaIv.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else {
                holder.svgaIv.setVisibility(View.GONE);
                // When a recycled holder switches to a static image, any running animation is
                // stopped and cleared first so it does not keep playing while hidden.
                if (holder.svgaIv.isAnimating()) {
                    holder.svgaIv.stopAnimation();
                }
                holder.svgaIv.clear();
                holder.imageIv.setVisibility(View.VISIBLE);
                Glide.with(holder.imageIv)
                        .load(data.logo)
                        .into(holder.imageIv);
            }
        } else {
            // INVISIBLE keeps the banner's size while showing nothing.
            holder.imageIv.setVisibility(View.INVISIBLE);
            holder.svgaIv.setVisibility(View.INVISIBLE);
        }
    }
}
