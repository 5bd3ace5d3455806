/*
 * A TextureView that, whichever constructor builds it, attaches a TextureViewConsumer as its
 * surface texture listener, so that consumer receives the view's surface events.
 */
package com.fenvanor.agora.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.agora.capture.framework.modules.consumers.TextureViewConsumer;

public class CameraTextureView extends TextureView {

    public CameraTextureView(@NonNull Context context) {
        // Each shorter constructor hands off to the three-argument one, so init runs once per
        // instance.
        this(context, null);
    }

    public CameraTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setSurfaceTextureListener(new TextureViewConsumer(1));
    }
}
