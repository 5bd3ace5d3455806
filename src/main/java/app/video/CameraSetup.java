/*
 * Creates one shared CameraVideoManager with a beauty preprocessor and starts camera
 * initialization. Setup of the preprocessor then finishes on an IO thread.
 */
package app.video;

import android.content.Context;

import com.fenvanor.agora.capture.CameraCaptureManager;
import com.fenvanor.agora.video.preprocess.BeautyPreprocessor;
import com.fenvanor.base.thread.AppExecutors;

import io.agora.capture.video.camera.CameraVideoManager;

public abstract class CameraSetup {
    private static CameraVideoManager mVideoManager;
    //用户自定义视频采集过程
    public static boolean userCustomCapture = false;
    //是否自己接管视频处理
    public static boolean userCustomVideoProcess = true;


    public static boolean isVideoSetup() {
        return mVideoManager != null;
    }

    /**
     * Synchronized and guarded by a null check, so only the first call does any work. The manager
     * is assigned before the background task finishes, so isVideoSetup can return true before
     * preprocessing is enabled.
     */
    public static synchronized void setupVideoCapture(Context context) {
        if (mVideoManager == null) {
            final BeautyPreprocessor beautyPreprocessor = new BeautyPreprocessor(context);
            mVideoManager = CameraVideoManager.create(context,beautyPreprocessor);

            CameraCaptureManager.getInstance().initCamera();
            //视频预处理进行初始化操作
            AppExecutors.getInstance().getIoExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs before preprocessing is enabled.
                    com.faceunity.nama.a.Y(context, null);

                    beautyPreprocessor.enablePreProcess(true);

                    // If capture started before this task ran, the preprocessor is refreshed so
                    // the capture already running picks it up.
                    if(CameraCaptureManager.getInstance().isCapturing()){
                        beautyPreprocessor.refreshForCapture();
                    }
                }
            });

        }
    }

    /**
     * Returns null until setupVideoCapture has run.
     */
    public static CameraVideoManager videoManager() {
        return mVideoManager;
    }
}
