package com.fenvanor.home.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.home.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * One banner page of home_plugin_banner_item: an SVGA logo or a plain image logo.
 */
public class PluginBannerViewHolder extends RecyclerView.ViewHolder {
    public SVGAImageView svgaIv;
    public ImageView imageIv;

    public PluginBannerViewHolder(View view) {
        super(view);
        svgaIv = view.findViewById(R.id.plugin_banner_svga_iv);
        imageIv = view.findViewById(R.id.plugin_banner_image_iv);
    }
}
