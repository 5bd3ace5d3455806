// Stand-in for the PictureSelector fork of uCrop's UCrop: builds the crop request and starts the crop screen.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class b_2 {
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
    static e_2 imageEngine;

    private final Bundle extras = new Bundle();

    private b_2(Uri source, Uri destination, ArrayList<String> sources) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
        extras.putStringArrayList(EXTRA_SOURCES, sources);
    }

    /** of */
    public static b_2 i(Uri source, Uri destination, ArrayList<String> sources) {
        return new b_2(source, destination, sources);
    }

    /** withOptions */
    public b_2 l(a options) {
        extras.putAll(options.bundle);
        return this;
    }

    /** setImageEngine */
    public void j(e_2 engine) {
        imageEngine = engine;
    }

    /** start, for a result delivered to the fragment */
    public void k(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(context, UCropActivity.class).putExtras(extras), requestCode);
    }

    /** UCrop.Options: what the crop does (aspect ratio, largest size) and how the screen looks. */
    public static class a {
        final Bundle bundle = new Bundle();

        public void b(boolean value) { bundle.putBoolean("b", value); }
        public void c(boolean value) { bundle.putBoolean("c", value); }
        public void d(boolean value) { bundle.putBoolean("d", value); }
        public void e(boolean value) { bundle.putBoolean("e", value); }
        public void f(boolean value) { bundle.putBoolean("f", value); }
        public void g(boolean value) { bundle.putBoolean("g", value); }
        public void i(boolean value) { bundle.putBoolean("i", value); }
        public void j(boolean value) { bundle.putBoolean("j", value); }
        public void k(boolean value) { bundle.putBoolean("k", value); }
        public void l(boolean value) { bundle.putBoolean("l", value); }

        /** sandbox folder for the output */
        public void h(String dir) { bundle.putString("h", dir); }

        /** mime types that are not cropped */
        public void m(String[] mimeTypes) { bundle.putStringArray("m", mimeTypes); }

        /** status bar, toolbar and toolbar text colours */
        public void n(int color) { bundle.putInt("n", color); }
        public void o(int color) { bundle.putInt("o", color); }
        public void p(int color) { bundle.putInt("p", color); }

        /** withAspectRatio */
        public void q(float x, float y) {
            bundle.putFloat(EXTRA_ASPECT_X, x);
            bundle.putFloat(EXTRA_ASPECT_Y, y);
        }

        /** withMaxResultSize */
        public void r(int width, int height) {
            bundle.putInt(EXTRA_MAX_X, width);
            bundle.putInt(EXTRA_MAX_Y, height);
        }
    }
}
