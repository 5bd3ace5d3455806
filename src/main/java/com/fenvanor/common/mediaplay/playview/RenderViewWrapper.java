/*
 * Forwards each RenderView call unchanged to the RenderView it was built with. Its constructor is
 * package-private, so only classes in this package can create one.
 */
package com.fenvanor.common.mediaplay.playview;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenvanor.common.player.VideoOutput;

public class RenderViewWrapper implements RenderView {

  private final RenderView renderView;

    RenderViewWrapper(@NonNull RenderView renderView) {
    this.renderView = renderView;
  }

  @Override
  public void setPlayer(@NonNull VideoOutput player) {
    renderView.setPlayer(player);
  }

  @Override
  public View getView() {
    return renderView.getView();
  }

  @Override
  public void release() {
    renderView.release();
  }

  @Override
  public void setVideoRotation(int degree) {
    renderView.setVideoRotation(degree);
  }
}
