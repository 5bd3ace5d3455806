/*
 * Renders video on a SurfaceView that is sized by a MeasureHelper. The view hands its surface
 * holder to a player once the surface has dimensions. setPlayer only records the player. On each
 * surfaceChanged the holder's Surface is saved and the holder is passed to the player if it is
 * still reachable. release frees the saved Surface. Scale type and rotation go to the helper, and
 * the rotation is also applied to the view itself.
 */
package com.fenvanor.common.mediaplay.playview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.common.player.VideoOutput;

import java.lang.ref.WeakReference;

public class SurfaceRenderView extends SurfaceView implements RenderView,
        SurfaceHolder.Callback {

  /**
   * This is held weakly so the view does not keep the player alive. It is null until setPlayer is
   * called.
   */
  @Nullable private WeakReference<VideoOutput> player;
  private MeasureHelper measureHelper;
  private Surface surface;

  public SurfaceRenderView(Context context) {
    this(context, null);
  }

  public SurfaceRenderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    measureHelper = new MeasureHelper();

    SurfaceHolder holder = getHolder();
    holder.addCallback(this);
    holder.setFormat(PixelFormat.RGBA_8888);
  }

  @Override
  public void setPlayer(@NonNull VideoOutput player) {
    this.player = new WeakReference<>(player);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure is not called. The helper's result becomes the measured size directly.
    int[] measuredDimension = measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(measuredDimension[0], measuredDimension[1]);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {

  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // A player set after this callback receives the holder only on the next surfaceChanged.
    surface = holder.getSurface();
    if (this.player != null) {
      VideoOutput player = this.player.get();
      if (player != null) {
        player.setVideoSurfaceHolder(holder);
      }
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {

  }

  @Override
  public void release() {
    if (this.surface != null) {
      this.surface.release();
      this.surface = null;
    }
  }

  public void setScaleType(int scaleType) {
    measureHelper.setScaleType(scaleType);
    // Layout is requested so that measure runs again with the new scale type.
    requestLayout();
  }

  @Override
  public void setVideoRotation(int degree) {
    measureHelper.setRotation(degree);
    // View.setRotation turns the drawn content, while the helper swaps the specs for 90 and 270
    // degrees.
    setRotation(degree);
  }
}
