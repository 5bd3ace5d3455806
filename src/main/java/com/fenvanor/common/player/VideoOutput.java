package com.fenvanor.common.player;

import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Abstraction over surface/texture targets for video output.
 */
public interface VideoOutput {

    /**
     * Either a SurfaceHolder or a TextureView can serve as the video target.
     */
    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    void setVideoTextureView(TextureView textureView);

    void clearOutput();
}
