// Stand-in for the PictureSelector fork of uCrop's UCrop: builds the crop request and starts the crop screen.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class UCrop {
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    /** The key PictureSelector's Crop.getOutput reads. */
    static final String EXTRA_OUTPUT_URI = "output";
    static final String EXTRA_SOURCES = "com.yalantis.ucrop.Sources";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_WIDTH = "com.yalantis.ucrop.ImageWidth";
    static final String EXTRA_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    /** The engine that shows the picture in the crop screen; one per process, as in the library. */
    static UCropImageEngine imageEngine;

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination, ArrayList<String> sources) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
        extras.putStringArrayList(EXTRA_SOURCES, sources);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> sources) {
        return new UCrop(source, destination, sources);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    /** For a result delivered to the fragment. */
    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(context, UCropActivity.class).putExtras(extras), requestCode);
    }

    /** What the crop does (aspect ratio, largest size) and how the screen looks. */
    public static class Options {
        final Bundle bundle = new Bundle();

        public void isCropDragSmoothToCenter(boolean value) { bundle.putBoolean("b", value); }
        public void isDarkStatusBarBlack(boolean value) { bundle.putBoolean("c", value); }
        public void isForbidCropGifWebp(boolean value) { bundle.putBoolean("d", value); }
        public void isForbidSkipMultipleCrop(boolean value) { bundle.putBoolean("e", value); }
        public void isUseCustomLoaderBitmap(boolean value) { bundle.putBoolean("f", value); }
        public void setCircleDimmedLayer(boolean value) { bundle.putBoolean("g", value); }
        public void setFreeStyleCropEnabled(boolean value) { bundle.putBoolean("i", value); }
        public void setHideBottomControls(boolean value) { bundle.putBoolean("j", value); }
        public void setShowCropFrame(boolean value) { bundle.putBoolean("k", value); }
        public void setShowCropGrid(boolean value) { bundle.putBoolean("l", value); }

        /** sandbox folder for the output */
        public void setCropOutputPathDir(String dir) { bundle.putString("h", dir); }

        /** mime types that are not cropped */
        public void setSkipCropMimeType(String... mimeTypes) { bundle.putStringArray("m", mimeTypes); }

        /** status bar, toolbar and toolbar text colours */
        public void setStatusBarColor(int color) { bundle.putInt("n", color); }
        public void setToolbarColor(int color) { bundle.putInt("o", color); }
        public void setToolbarWidgetColor(int color) { bundle.putInt("p", color); }

        public void withAspectRatio(float x, float y) {
            bundle.putFloat(EXTRA_ASPECT_X, x);
            bundle.putFloat(EXTRA_ASPECT_Y, y);
        }

        public void withMaxResultSize(int width, int height) {
            bundle.putInt(EXTRA_MAX_X, width);
            bundle.putInt(EXTRA_MAX_Y, height);
        }
    }
}
