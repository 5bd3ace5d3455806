// Stand-in for the Agora video-capture framework's TextureViewConsumer: the surface listener of a preview TextureView; it draws no frames.
package io.agora.capture.framework.modules.consumers;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class TextureViewConsumer implements TextureView.SurfaceTextureListener {
    private final int mode;
    private SurfaceTexture surface;

    public TextureViewConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
