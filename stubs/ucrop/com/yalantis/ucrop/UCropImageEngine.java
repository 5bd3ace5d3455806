// Stand-in for the uCrop fork's UCropImageEngine: loads the picture shown while cropping.
package com.yalantis.ucrop;

import android.content.Context;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
