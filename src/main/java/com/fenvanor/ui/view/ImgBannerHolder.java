package com.fenvanor.ui.view;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of an image banner: a full-size picture.
 */
public class ImgBannerHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public ImgBannerHolder(@NonNull ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
