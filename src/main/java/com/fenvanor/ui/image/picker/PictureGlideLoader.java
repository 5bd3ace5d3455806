/*
 * Implements the picture selector's ImageEngine with Glide as a lazily created singleton. Full
 * images load unmodified, album covers load as small bitmaps with rounded corners, and grid cells
 * load as 200 pixel center-cropped thumbnails. The three url loaders that take non-null arguments
 * skip work when ActivityCompatHelper rejects the context. Pause and resume forward to Glide's
 * request tracking for that context.
 */
package com.fenvanor.ui.image.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenvanor.ui.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Glide image loader.
 */
public class PictureGlideLoader implements ImageEngine {
    private static PictureGlideLoader instance;
    
    private PictureGlideLoader() {}
    
    /**
     * Double-checked creation: the outer null test avoids locking after the first call, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static PictureGlideLoader getInstance() {
        if (instance == null) {
            synchronized (PictureGlideLoader.class) {
                if (instance == null) {
                    instance = new PictureGlideLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses Glide loads tied to this context; resumeRequests restarts them for the same
        // context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // sizeMultiplier 0.5 halves the 180 by 180 override, so covers decode at about 90 by 90
        // pixels before the center crop.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.ps_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the decoded bitmap in a drawable with an 8 pixel corner radius
                        // instead of letting the target set the plain bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells request a 200 by 200 decode, center-cropped, showing the shared placeholder
        // while loading.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        // Decodes as a bitmap at the caller's width and height, with no placeholder or crop.
        Glide.with(context)
                .asBitmap()
                .override(width, height)
                .load(url)
                .into(imageView);
    }
}
