package com.fenvanor.ui.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * A banner adapter whose pages are pictures filling the banner (centre-cropped); subclasses load
 * each page's picture in onBindView.
 */
public abstract class ImgBannerAdapter<T> extends BannerAdapter<T, ImgBannerHolder> {

    public ImgBannerAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public ImgBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImgBannerHolder(imageView);
    }
}
