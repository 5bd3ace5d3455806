package lib.image.pool;

import android.graphics.Bitmap;

/**
 * A shared bitmap pool: get a bitmap of a size and config to draw into, put it back when done.
 */
public interface BitmapPoolProvider {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);
}
