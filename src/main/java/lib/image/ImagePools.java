package lib.image;

import android.content.Context;

import lib.image.pool.ArrayPoolProvider;
import lib.image.pool.BitmapPoolProvider;

/**
 * Holds the app-wide bitmap and array pools that image code borrows buffers from (set once at start-up).
 */
public final class ImagePools {
    private static Context appContext;
    private static BitmapPoolProvider bitmapPool;
    private static ArrayPoolProvider arrayPool;

    private ImagePools() {
    }

    public static void init(Context context, BitmapPoolProvider bitmaps, ArrayPoolProvider arrays) {
        appContext = context.getApplicationContext();
        bitmapPool = bitmaps;
        arrayPool = arrays;
    }
}
