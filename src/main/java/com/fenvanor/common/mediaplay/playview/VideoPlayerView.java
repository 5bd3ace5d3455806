/*
 * Hosts one render view for a video output and keeps it sized and rotated to the video. setPlayer
 * clears the previous output. It then either builds a new render view and inserts it at the back
 * of the frame, or tears the current one down. The new view is a wrapped TextureRenderView or a
 * SurfaceRenderView, depending on useTextureView. applyVideoInfo turns the video's size, pixel
 * ratio and rotation into the aspect ratio used by the parent's measure. For texture views it also
 * applies a rotation matrix, which is reapplied on each layout change while the rotation is
 * non-zero. Detaching from the window releases the render view.
 */
package com.fenvanor.common.mediaplay.playview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.common.player.VideoOutput;

public class VideoPlayerView extends AspectRatioVideoFrameLayout
        implements View.OnLayoutChangeListener {

  private RenderView renderView;
  private VideoOutput player;
  private int videoRotation;
  private boolean useTextureView = true;

  public VideoPlayerView(@NonNull Context context) {
    this(context, null);
  }

  public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  private void attachPlayer(VideoOutput player) {
    // releaseRenderView nulls this.player. setPlayer assigns the new player only after this method
    // returns, so that value is kept.
    releaseRenderView();
    createRenderView();

    renderView.setPlayer(player);
    LayoutParams layoutParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
    );
    // Index 0 puts the render view behind any other children of the frame.
    addView(renderView.getView(), 0, layoutParams);
  }

  private static void applyTextureTransform(TextureView textureView, int rotation) {
    float textureViewWidth = textureView.getWidth();
    float textureViewHeight = textureView.getHeight();
    // A view that is not laid out yet (zero size), or a zero rotation, resets to the identity
    // transform.
    if (textureViewWidth == 0 || textureViewHeight == 0 || rotation == 0) {
      textureView.setTransform(null);
    } else {
      Matrix transformMatrix = new Matrix();
      float pivotX = textureViewWidth / 2;
      float pivotY = textureViewHeight / 2;
      transformMatrix.postRotate(rotation, pivotX, pivotY);
      RectF originalTextureRect = new RectF(0, 0, textureViewWidth, textureViewHeight);
      RectF rotatedTextureRect = new RectF();
      transformMatrix.mapRect(rotatedTextureRect, originalTextureRect);
      // For a 1600x900 view turned 90 degrees, the mapped rectangle is 900x1600. Scaling by
      // 1600/900 horizontally and 900/1600 vertically makes the turned content fill the original
      // bounds.
      transformMatrix.postScale(
              textureViewWidth / rotatedTextureRect.width(),
              textureViewHeight / rotatedTextureRect.height(),
              pivotX,
              pivotY
      );
      textureView.setTransform(transformMatrix);
    }
  }

  private void createRenderView() {
    if (useTextureView) {
      RenderView renderView = new TextureRenderView(getContext());
      this.renderView = new RenderViewWrapper(renderView);
    } else {
      // This view is not wrapped. Its getView is a SurfaceView, so the TextureView-only steps
      // below skip it.
      renderView = new SurfaceRenderView(getContext());
    }
  }

  public void releaseRenderView() {
    if (this.renderView == null) {
      return;
    }

    // The layout listener is only ever added for texture views, so only they need it removed.
    if (this.renderView.getView() instanceof TextureView) {
      this.renderView.getView().removeOnLayoutChangeListener(this);
    }

    if (this.player != null) {
      this.player.clearOutput();
    }

    this.player = null;

    removeView(this.renderView.getView());
    this.renderView.release();
    this.renderView = null;
  }

  public void applyVideoInfo(int videoWidth, int videoHeight, int rotation, float pixelWidthHeightRatio) {
    if (renderView == null) {
      return;
    }
    float videoAspectRatio = 1;
    // A 1920x1080 video with a pixel ratio of 1 gives 1.78. A zero dimension keeps the ratio at 1.
    if (!(videoHeight == 0 || videoWidth == 0)) {
      videoAspectRatio = videoWidth * pixelWidthHeightRatio / videoHeight;
    }
    if (renderView != null && renderView.getView() instanceof TextureView) {
      // For texture views a quarter turn inverts the ratio, so 1.78 becomes 0.5625.
      if (rotation == 90 || rotation == 270) {
        videoAspectRatio = 1 / videoAspectRatio;
      }
      // The old listener is removed before a new one may be added, so it is never registered
      // twice.
      if (videoRotation != 0) {
        renderView.getView().removeOnLayoutChangeListener(this);
      }
      videoRotation = rotation;
      if (videoRotation != 0) {
        renderView.getView().addOnLayoutChangeListener(this);
      }
      applyTextureTransform((TextureView) renderView.getView(), videoRotation);
    }
    // Negative rotations are not forwarded to the render view.
    if (renderView != null && rotation >= 0) {
      renderView.setVideoRotation(rotation);
    }
    setAspectRatio(videoAspectRatio);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    releaseRenderView();
  }

  @Override
  public void onLayoutChange(
      View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
      int oldBottom) {
    // A layout change can change the view's size, so the matrix is rebuilt from the new width and
    // height.
    applyTextureTransform((TextureView) view, videoRotation);
  }

  public void setPlayer(VideoOutput player) {
    // Passing the same player again, including null twice, changes nothing.
    if (this.player == player) {
      return;
    }

    if (this.player != null) {
      this.player.clearOutput();
    }

    if (player != null) {
      attachPlayer(player);
    } else {
      releaseRenderView();
    }
    this.player = player;
  }

  public void setUserTextureView(boolean useTextureView) {
    // This only affects the next render view that is created; the current one is not rebuilt.
    this.useTextureView = useTextureView;
  }
}
