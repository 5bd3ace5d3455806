/*
 * Video surface for the player: setPlayer hands the view itself to the player as its texture
 * target. Sizing goes through MeasureHelper in onMeasure, and setVideoRotation passes the degree
 * both to that helper and to the view's own rotation.
 */
package com.fenvanor.common.mediaplay.playview;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenvanor.common.player.VideoOutput;

/**
 * TextureView render target; its size comes from MeasureHelper, and the player draws into the view
 * itself.
 */
public class TextureRenderView extends TextureView implements RenderView {

  private final MeasureHelper measureHelper = new MeasureHelper();

  public TextureRenderView(Context context) {
    super(context);
  }

  @Override
  public void setPlayer(@NonNull VideoOutput player) {
    player.setVideoTextureView(this);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The helper returns an array holding the width at index 0 and the height at index 1.
    int[] measuredDimension = measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(measuredDimension[0], measuredDimension[1]);
  }

  @Override
  public void release() {
  }

  @Override
  public void setVideoRotation(int degree) {
    // The degree goes to the helper as well as to the view's own rotation below.
    measureHelper.setRotation(degree);
    setRotation(degree);
  }
}
