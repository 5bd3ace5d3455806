/*
 * The whole item view is the ImageView; the cast fails if the layout's root is another type.
 */
package com.fenvanor.common.help;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MomentsBannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public MomentsBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
