// Stand-in for SVGAPlayer's obfuscated SVGADynamicEntity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.text.StaticLayout;

public class v extends SVGADynamicEntity {
    /** setDynamicImage(url, key, ...) */
    public void p(String url, String key, boolean circle, Context context) {
        q(url, key, circle, context, 0, 0);
    }

    /** setDynamicText(layout, key) */
    public void u(StaticLayout layout, String key) {
        texts.put(key, layout);
    }
}
