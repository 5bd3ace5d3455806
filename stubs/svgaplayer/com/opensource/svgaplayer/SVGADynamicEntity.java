// Stand-in for SVGAPlayer's SVGADynamicEntity: keeps the images and texts bound to animation keys.
package com.opensource.svgaplayer;

import android.content.Context;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, String> imageUrls = new HashMap<>();
    final Map<String, StaticLayout> texts = new HashMap<>();

    /** The image at url replaces the key's image. */
    public void setDynamicImage(String url, String key, boolean circle, Context context, int width, int height) {
        imageUrls.put(key, url);
    }

    public void setDynamicImage(String url, String key, boolean circle, Context context) {
        setDynamicImage(url, key, circle, context, 0, 0);
    }

    public void setDynamicText(StaticLayout layout, String key) {
        texts.put(key, layout);
    }
}
