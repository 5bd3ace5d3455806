// Stand-in for SVGAPlayer's SVGAVideoEntity: holds the loaded file's bytes (nothing graphic is decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    /** Length of one loop of a played entity. */
    static final long LOOP_MILLIS = 1000L;

    private byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    /** Drops the loaded data. */
    public void clear() {
        data = null;
    }
}
