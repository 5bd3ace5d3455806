/*
 * Wraps a single camera video manager as a singleton that starts, stops and switches capture and
 * passes capture events on to registered listeners. initCamera must run first: it creates and
 * configures the manager and installs a state listener, which records the first frame size and
 * forwards first-frame and error notices to listeners on the main executor. startCapture,
 * stopCapture and switchCamera are synchronized and gated by the volatile capturing flag. Each
 * works with the beauty preprocessor and the renderer it exposes, which ensureProcessor fetches
 * lazily once the manager exists. A separate counter is created on first increment for callers to
 * count up and down.
 */
package com.fenvanor.agora.capture;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.TextureView;

import androidx.annotation.Nullable;

import app.video.CameraSetup;

import com.faceunity.nama.a;
import com.faceunity.nama.b_2;
import com.faceunity.nama.f.c_2;

import com.fenvanor.agora.video.preprocess.BeautyPreprocessor;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.base.thread.AppExecutors;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.CameraVideoChannel;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraCaptureManager {
    private static final CameraCaptureManager instance = new CameraCaptureManager();
    private CameraVideoManager cameraManager;
    private a beautyProcessor;
    /**
     * Flips between 1 and 0 through 1 - facing in switchCamera, and startCapture puts it back to
     * 1.
     */
    private int facing = 1;
    private boolean frameReceived;
    /**
     * -1 in both size fields means no frame size is known, and replay in addListenerWithReplay
     * needs both to be set.
     */
    private int frameWidth = -1;
    private int frameHeight = -1;
    private volatile boolean capturing;
    private final List<CaptureListener> listeners = new ArrayList<>(2);
    private CameraVideoChannel cameraChannel;
    /**
     * Null until incrementCounter first runs.
     */
    private AtomicInteger counter;

    private CameraCaptureManager() {
    }

    public static CameraCaptureManager getInstance() {
        return instance;
    }

    /**
     * Before any increment this returns 0 without creating the counter, so such calls change
     * nothing. After that, each call lowers the shared count by one.
     */
    public int decrementCounter() {
        if (counter == null) return 0;
        return counter.decrementAndGet();
    }

    /**
     * Returns null while initCamera has not run, because ensureProcessor needs the manager.
     */
    @Nullable
    public b_2 getEffectHandler() {
        ensureProcessor();
        return beautyProcessor;
    }

    /**
     * Only the first call creates and configures the manager, so later calls keep the existing
     * listener and settings.
     */
    public void initCamera() {
        if (cameraManager == null) {
            cameraManager = CameraSetup.videoManager();
            cameraManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
                @Override
                public void onFirstCapturedFrame(int width, int height) {
                    LogUtils.warn("rtc", "onFirstCapturedFrame");
                    // The size is stored before notifying so that the posted listener loop reads
                    // the new values.
                    frameWidth = width;
                    frameHeight = height;
                    frameReceived = true;
                    notifyFirstFrame();
                }

                @Override
                public void onCameraCaptureError(int error, String msg) {
                    LogUtils.info("onCameraCapture Error ="+error+": msg=" + msg);
                    resetFrameSize();
                    // frameReceived is read before stopCapture, which clears it. Listeners hear of
                    // the error only if a first frame had arrived; a failure before any frame just
                    // stops capture.
                    boolean oldFrameReceived = frameReceived;
                    if (cameraManager != null) {
                        stopCapture();
                    }

                    if (oldFrameReceived) {
                        AppExecutors.getInstance().getMainExecutor().execute(new Runnable(){

                            @Override
                            public void run() {
                                for(CaptureListener listener:listeners) {
                                    listener.onCaptureError();
                                }
                            }
                        });

                    }

                }

                @Override
                public void onCameraOpen() {

                }

                @Override
                public void onCameraClosed() {
                    // Clears the first-frame state, so a later error with no new frame is not
                    // forwarded.
                    frameReceived = false;
                    resetFrameSize();
                    LogUtils.info("onCameraClosed====>");
                }

                @Override
                public VideoCapture.FrameRateRange onSelectCameraFpsRange(List<VideoCapture.FrameRateRange> ranges, VideoCapture.FrameRateRange defaultRange) {
                    // Only on models whose name starts with this prefix, and only if the camera
                    // offers exactly this range, is the fixed range chosen. Every other case
                    // returns null.
                    if (Build.MODEL.startsWith("SM-G99")) {
                        VideoCapture.FrameRateRange constFrameRateRange = new VideoCapture.FrameRateRange(7000, 30000);
                        if (ranges.contains(constFrameRateRange)) {
                            return constFrameRateRange;
                        }
                    }
                    return null;
                }
            });
            // These settings are applied once at creation, before any startCapture.
            cameraManager.setPictureSize(1280, 720);
            cameraManager.setFrameRate(24);
            cameraManager.setFacing(0);
            cameraManager.setLocalPreviewMirror(0);
        }
    }

    public boolean isCapturing() {
        return capturing;
    }

    /**
     * Listeners run on the main executor and read frameWidth and frameHeight when the task runs,
     * not when it is posted.
     */
    public void notifyFirstFrame() {
        AppExecutors.getInstance().getMainExecutor().execute(new Runnable(){

            @Override
            public void run() {
                for(CaptureListener listener:listeners) {
                    listener.onFirstCapturedFrame(frameWidth, frameHeight);
                }
            }
        });
    }

    public void addListener(CaptureListener listener) {
        addListenerWithReplay(listener,false);
    }

    /**
     * A listener already present is ignored. With replay, a listener added while capturing and
     * after the first frame is told the stored size at once on the caller's thread; otherwise it
     * waits for notifyFirstFrame.
     */
    public void addListenerWithReplay(CaptureListener listener, boolean replay) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (replay && capturing) {
                if (frameHeight != -1 & frameWidth != -1) {
                    listener.onFirstCapturedFrame(frameWidth, frameHeight);
                }
            }
        }
    }

    public void removeListener(CaptureListener listener) {
        listeners.remove(listener);
    }

    /**
     * The counter starts at 0, so the first call returns 1.
     */
    public int incrementCounter() {
        if (counter == null) {
            counter = new AtomicInteger(0);
        }
        return counter.incrementAndGet();
    }

    /**
     * Posted to the camera channel's handler by stopCapture, so the renderer surface is destroyed
     * on that thread before capture stops.
     */
    private void stopProcessorCapture() {
        beautyProcessor.onSurfaceDestroyed();
        cameraManager.stopCapture();
    }

    /**
     * Needs initCamera to have run, since the manager is used directly; a null view is only
     * logged.
     */
    public void setPreviewView(TextureView textureView, boolean isLocalMirror) {
        if (textureView != null) {
            cameraManager.setLocalPreview(textureView, isLocalMirror);
        } else {
            LogUtils.verbose("setLocalPreview textureView = null ====>");
        }
    }

    private void resetFrameSize() {
        frameWidth = -1;
        frameHeight = -1;
    }

    /**
     * Looks the renderer up only once and only after initCamera, casting the manager's
     * preprocessor to BeautyPreprocessor.
     */
    private void ensureProcessor() {
        if (beautyProcessor == null && cameraManager != null) {
            BeautyPreprocessor preprocessor = (BeautyPreprocessor) cameraManager.getPreprocessor();
            beautyProcessor = preprocessor.getRenderer();
        }
    }

    /**
     * Does nothing unless capturing. The preprocessor is told first, then the camera switches,
     * then facing flips (for example 1 to 0) and the renderer gets the new value.
     */
    public synchronized void switchCamera(Context context) {
        if (capturing) {
            IPreprocessor preprocessor = cameraManager.getPreprocessor();
            if (preprocessor instanceof BeautyPreprocessor) {
                ((BeautyPreprocessor) preprocessor).onSwitchCamera();
            }
            cameraManager.switchCamera();
            facing = 1 - facing;
            if (beautyProcessor != null) {
                beautyProcessor.onCameraChanged(facing, c_2.b(context, facing));
            }
        }
    }

    public synchronized void startCapture(Context context) {
        // Runs before the capturing check so the renderer can be notified of a facing reset below.
        ensureProcessor();
        if (!capturing && cameraManager != null) {
            LogUtils.info("startCameraCapture");
            capturing = true;
            // Each start returns to facing 1 with manager facing 0, and tells the renderer only
            // when facing had changed.
            if (facing != 1) {
                facing = 1;
                cameraManager.setFacing(0);
                if (beautyProcessor != null) {
                    beautyProcessor.onCameraChanged(facing, c_2.b(context, facing));
                }
            }
            cameraManager.startCapture();
            IPreprocessor preprocessor = cameraManager.getPreprocessor();
            if (preprocessor instanceof BeautyPreprocessor) {
                BeautyPreprocessor beautyPreprocessor = (BeautyPreprocessor) preprocessor;
                if (beautyPreprocessor.isEnabled() && beautyProcessor != null) {
                    // Surface creation is queued on the renderer's event queue, and only when
                    // beauty processing is enabled.
                    beautyProcessor.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            beautyProcessor.onSurfaceCreated();
                        }
                    });
                }
            }
        }
    }

    public synchronized void stopCapture() {
        LogUtils.info("stopCameraCapture===>" + capturing);
        if (capturing) {
            if (cameraManager == null) {
                return;
            }
            // The flag and size are cleared before stopping, so isCapturing and replay see the
            // stopped state at once.
            capturing = false;
            resetFrameSize();
            ensureProcessor();
            IPreprocessor preprocessor = cameraManager.getPreprocessor();
            if (preprocessor instanceof BeautyPreprocessor) {
                BeautyPreprocessor beautyPreprocessor = (BeautyPreprocessor) preprocessor;
                if (beautyPreprocessor.isEnabled() && beautyProcessor != null) {
                    // When O() is true, capture stops directly without destroying the renderer
                    // surface.
                    if (beautyProcessor.O()) {
                        cameraManager.stopCapture();
                    } else {
                        Handler cameraChannelHandler = null;
                        // After the first successful lookup the channel is cached. If the lookup
                        // fails, it stays null and the latch path below is used.
                        if (cameraChannel == null) {
                            // the camera channel is not exposed, read it from the manager's private field
                            Class<? extends CameraVideoManager> aClass = cameraManager.getClass();
                            try {
                                Field declaredField = aClass.getDeclaredField("mCameraChannel");
                                declaredField.setAccessible(true);
                                cameraChannel = (CameraVideoChannel) declaredField.get(cameraManager);
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                e.printStackTrace();
                            }

                        }
                        VideoChannel channel = cameraChannel;
                        if (channel != null) {
                            cameraChannelHandler = channel.getHandler();
                        }
                        if (cameraChannelHandler != null) {
                            LogUtils.info("stopCameraCapture cameraChannelHandler ===>");
                            // The stop only runs later on the channel thread, so this method
                            // returns before capture has actually stopped.
                            cameraChannelHandler
                                    .post(this::stopProcessorCapture);
                        } else {
                            LogUtils.info("stopCameraCapture CountDownLatch ===>");
                            // With no handler, the caller blocks until the renderer's queue has
                            // run onSurfaceDestroyed, and only then is the manager stopped.
                            final CountDownLatch latch = new CountDownLatch(1);
                            beautyProcessor.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    beautyProcessor.onSurfaceDestroyed();
                                    latch.countDown();
                                }
                            });
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                // An interrupt is only logged, and capture is still stopped below.
                                e.printStackTrace();
                            }
                            cameraManager.stopCapture();
                        }

                    }
                } else {
                    cameraManager.stopCapture();
                }
            } else {
                cameraManager.stopCapture();
            }
            // Reached on every stop path except the early return when no manager exists.
            frameReceived = false;
        }
    }
}
