/*
 * Defines the operations a view needs to show a player's video output, take a rotation and be
 * released.
 */
package com.fenvanor.common.mediaplay.playview;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenvanor.common.player.VideoOutput;

public interface RenderView {

  void setPlayer(@NonNull VideoOutput player);

  View getView();

  void release();

  void setVideoRotation(int degree);
}
