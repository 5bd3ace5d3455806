/*
 * Static helpers that load images into ImageViews with Glide; each variant picks a different mix
 * of crop, placeholder, size override, priority and rounded corners. Every method that takes a
 * view first calls isInvalidLoad and returns silently if the context is null or is a finishing or
 * destroyed Activity, or if the view or its context is null. preloadImage checks only the context,
 * since it has no view. Options are built as RequestOptions and applied to a Glide request bound
 * to the given context.
 */
package com.fenvanor.ui.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * Check whether the context has been destroyed.
     */
    private static boolean isContextDestroyed(Context context) {
        // A null context counts as destroyed. Only Activity contexts are checked for finishing or
        // destroyed, so any non-Activity context passes.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Check loadability: skip when context destroyed or view missing.
     */
    private static boolean isInvalidLoad(Context context, View view) {
        // Checks both the passed context and the view's own context, but only the passed context
        // is used to start the Glide request.
        return context == null || view == null || view.getContext() == null || isContextDestroyed(context);
    }


    public static void loadImage(Context context, String url, ImageView imageView) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // dontAnimate drops the transition when the image appears, and HIGH priority lets this
        // request be scheduled ahead of normal-priority ones.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
    
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // The same drawable is shown as the placeholder while loading and as the error image if
        // the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadResource(Context context, @DrawableRes int resId, ImageView imageView) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // Empty options load the resource with Glide's defaults.
        RequestOptions options = new RequestOptions();
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    public static void loadResourceResized(Context context, @DrawableRes int resId, ImageView imageView, int width, int height) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // override makes Glide decode at width by height pixels rather than the ImageView's
        // measured size; for example, 100 and 100 give a 100 by 100 bitmap.
        options.override(width, height);
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageIfNotEmpty(Context context, String url, ImageView imageView) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // A null or empty url returns before Glide is called, so the view keeps whatever it
        // already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, int placeholderRes) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // Unlike loadImageWithPlaceholder, this sets no center crop, no animation suppression and
        // no priority.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageResized(Context context, String url, ImageView imageView, int width, int height) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.override(width, height);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageWithResPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // Only a placeholder is given, set on the request builder after apply; no error drawable
        // is configured.
        Glide.with(context)
                .load(url)
                .apply(options)
                .placeholder(placeholderResId)
                .into(imageView);
    }

    public static void loadImageResizedHighPriority(Context context, String url, ImageView imageView, int width, int height) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // Combines a fixed decode size with HIGH priority, without any cropping.
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int cornerRadius) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // MultiTransformation runs CenterCrop first and then rounds all four corners with
        // cornerRadius and a zero margin. Cropping first keeps the rounded corners on the visible
        // edges of the image.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
        );
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundedImageWithPlaceholder(Context context, String url, ImageView imageView, 
                                                     int placeholderRes, int cornerRadius) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // Same crop-then-round chain, with one resource serving as both placeholder and error
        // image.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
        )
                .placeholder(placeholderRes)
                .error(placeholderRes);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundedImageCustomCorner(Context context, String url, ImageView imageView, 
                                                   int placeholder, int radius, RoundedCornersTransformation.CornerType cornerType) {
        if (isInvalidLoad(context, imageView)) {
            return;
        }
        // Same chain again, but cornerType chooses which corners are rounded; for example, TOP
        // rounds only the top two.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, 0, cornerType))
        )
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Fetches the image into Glide's caches without a target. Only the context is validated,
     * because no view is involved.
     */
    public static void preloadImage(Context context, String url) {
        if (isContextDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .preload();
    }
}
