/*
 * Binds a video-watching layout: a SurfaceView, a TitleBar, and a loading ProgressBar with its
 * TextView, under a ConstraintLayout root that is also kept as clRoot. bind casts the root, then
 * finds the four children by ID in a fixed order. It returns a fully populated binding or throws a
 * NullPointerException naming the first child it could not find. The private constructor leaves
 * bind as the sole way to create one.
 */
package com.fenvanor.chat.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class ChatActivityWatchVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind assigns the cast root here, so clRoot equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Must be a SurfaceView under chat_w_video_sv; another view type under that ID makes the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final SurfaceView chatWVideoSv;

  @NonNull
  public final TitleBar chatWVideoTb;

  @NonNull
  public final ProgressBar chatWatchVideoLoadingPb;

  @NonNull
  public final TextView chatWatchVideoLoadingTv;

  private ChatActivityWatchVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull SurfaceView chatWVideoSv,
      @NonNull TitleBar chatWVideoTb, @NonNull ProgressBar chatWatchVideoLoadingPb,
      @NonNull TextView chatWatchVideoLoadingTv) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.chatWVideoSv = chatWVideoSv;
    this.chatWVideoTb = chatWVideoTb;
    this.chatWatchVideoLoadingPb = chatWatchVideoLoadingPb;
    this.chatWatchVideoLoadingTv = chatWatchVideoLoadingTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityWatchVideoBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so a break leaves it naming the missing view.
    int id;
    missingId: {
      // Cast first, so a root of another type throws ClassCastException before any child lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.chat_w_video_sv;
      SurfaceView chatWVideoSv = rootView.findViewById(id);
      if (chatWVideoSv == null) {
        break missingId;
      }

      id = R.id.chat_w_video_tb;
      TitleBar chatWVideoTb = rootView.findViewById(id);
      if (chatWVideoTb == null) {
        break missingId;
      }

      id = R.id.chat_watch_video_loading_pb;
      ProgressBar chatWatchVideoLoadingPb = rootView.findViewById(id);
      if (chatWatchVideoLoadingPb == null) {
        break missingId;
      }

      id = R.id.chat_watch_video_loading_tv;
      TextView chatWatchVideoLoadingTv = rootView.findViewById(id);
      if (chatWatchVideoLoadingTv == null) {
        break missingId;
      }

      return new ChatActivityWatchVideoBinding((ConstraintLayout) rootView, clRoot, chatWVideoSv,
          chatWVideoTb, chatWatchVideoLoadingPb, chatWatchVideoLoadingTv);
    }
    // Reached only when a lookup returned null; the resource name of that ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
