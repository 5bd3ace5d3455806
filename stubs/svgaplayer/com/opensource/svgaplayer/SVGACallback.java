// Stand-in for SVGAPlayer's SVGACallback: the real names, mapped onto the in-tree obfuscated callback s.
package com.opensource.svgaplayer;

public interface SVGACallback extends s {
    default void onStep(int frame, double percentage) {
    }

    default void onFinished() {
    }

    @Override
    default void a(int frame, double progress) {
        onStep(frame, progress);
    }

    @Override
    default void b() {
    }

    @Override
    default void c() {
        onFinished();
    }
}
