/*
 * Shows a remote image inside styled text. The span starts with a bundled placeholder drawable,
 * and the first getDrawable call asks Glide to load the string passed as text at a fixed square
 * size. When the bitmap arrives, the callback puts it into the span's framework fields by
 * reflection and resets the owning TextView's text so the line is measured and drawn again.
 */
package com.fenvanor.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvanor.config.R;

import java.lang.reflect.Field;

public class GlideImageSpan extends ImageSpan {
    private Context context;
    private int imageSize;
    private String text;
    private TextView textView;
    /**
     * Set before the request starts, so each span starts one load at most; later calls just return
     * whatever drawable the span holds at that moment.
     */
    private boolean loadStarted;

    public GlideImageSpan(Context context, TextView textView, String text) {
        // The resource id gives ImageSpan a drawable to return until the loaded bitmap replaces
        // it.
        super(context, R.drawable.ui_cb_checked_disabled);
        this.text = text;
        this.context = context;
        // Side length in pixels, used both for the Glide request and for the crop below.
        imageSize  = (int) context.getResources().getDimension(R.dimen.dp_15);
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable() {
        if (loadStarted) {
            return super.getDrawable();
        }
        loadStarted = true;
        Glide.with(context)
                .asBitmap()
                .override(imageSize, imageSize)
                .load(text)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Resources resources = context.getResources();
                        Matrix matrix = new Matrix();
                        matrix.postScale(1, 1);
                        // Copies the top-left imageSize by imageSize region; the matrix scales by
                        // one, so the pixels are not resized here.
                        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, imageSize, imageSize, matrix, true);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bm);
                        bitmapDrawable.setBounds(0,0,bitmapDrawable.getIntrinsicWidth(),bitmapDrawable.getIntrinsicHeight());
                        try {
                            // swap the placeholder drawable for the loaded one and drop the cached reference
                            Field field = ImageSpan.class.getDeclaredField("mDrawable");
                            field.setAccessible(true);
                            field.set(GlideImageSpan.this, bitmapDrawable);
                            // DynamicDrawableSpan keeps the drawable it last fetched in this
                            // reference; clearing it makes the next measure call getDrawable
                            // again, which now returns the loaded drawable because loadStarted is
                            // set.
                            field = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                            field.setAccessible(true);
                            field.set(GlideImageSpan.this, null);
                            // Setting the same text again makes the TextView lay out and redraw,
                            // so the span is measured with the new bitmap.
                            textView.setText(textView.getText());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    }
                });

        return super.getDrawable();
    }
}
