// Stand-in for uCrop's crop screen: shows the picture, crops it to the requested aspect ratio and size, returns the file.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop's screen, where the user moves and scales the picture before confirming, this one
 * crops at once in onCreate and finishes. Only the aspect ratio and largest size from the request
 * are used, so its screen and behaviour options are ignored.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        ImageView preview = new ImageView(this);
        setContentView(preview);
        if (UCrop.imageEngine != null && input != null) {
            UCrop.imageEngine.loadImage(this, input.toString(), preview);
        }
        Intent result = new Intent();
        try {
            Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            Bitmap cropped = crop(decode(input), intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_Y, 0));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_WIDTH, cropped.getWidth())
                    .putExtra(UCrop.EXTRA_HEIGHT, cropped.getHeight());
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(96, result.putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri input) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + input);
            }
            return bitmap;
        }
    }

    /** Centre crop to ratioX:ratioY (kept as is when a ratio part is 0), then scale down to fit maxX x maxY. */
    static Bitmap crop(Bitmap source, float ratioX, float ratioY, int maxX, int maxY) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            float scale = Math.min(maxX / (float) width, maxY / (float) height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }
}
