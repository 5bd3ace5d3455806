// Stand-in for SVGAPlayer's obfuscated SVGADrawable.
package com.opensource.svgaplayer;

public class u extends SVGADrawable {
    public u(SVGAVideoEntity videoItem, v dynamicItem) {
        super(videoItem, dynamicItem);
    }
}
