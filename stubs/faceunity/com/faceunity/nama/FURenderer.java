// Stand-in for FaceUnity Nama's FURenderer (the renderer a under its plain name) and its builder.
package com.faceunity.nama;

import android.content.Context;

public class FURenderer extends a {

    public static class Builder {
        private int inputTextureType;
        private int cameraFacing;
        private int inputOrientation;

        public Builder(Context context) {
        }

        public Builder setInputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder setCameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public Builder setInputImageOrientation(int inputOrientation) {
            this.inputOrientation = inputOrientation;
            return this;
        }

        public Builder e(boolean flag) {
            return this;
        }

        public Builder d(boolean flag) {
            return this;
        }

        public Builder c(boolean flag) {
            return this;
        }

        /**
         * Only the camera facing and orientation reach the new renderer; the input texture type is
         * stored but never passed on, whereas FaceUnity's builder applies it to the renderer it
         * builds.
         */
        public FURenderer build() {
            FURenderer renderer = new FURenderer();
            renderer.onCameraChanged(cameraFacing, inputOrientation);
            return renderer;
        }
    }
}
