/*
 * RecyclerView holder for an activity banner item: the constructor looks up the static image view
 * and the SVGA animation view once from the item layout, so binding code reuses them without
 * repeated lookups.
 */
package com.fenvanor.common.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.config.R;
import com.opensource.svgaplayer.SVGAImageView;

public class AppActivityBannerViewHolder extends RecyclerView.ViewHolder {

    public ImageView bannerImage;
    public SVGAImageView bannerSvga;

    public AppActivityBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        bannerImage = itemView.findViewById(R.id.comm_app_activity_plugin_banner_iv);
        bannerSvga = itemView.findViewById(R.id.comm_app_activity_plugin_banner_svga);
    }
}
