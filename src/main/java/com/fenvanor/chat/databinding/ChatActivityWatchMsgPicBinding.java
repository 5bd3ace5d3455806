/*
 * Binds a picture-viewing layout as public final fields: a ViewPager, a single ImageView, download
 * and back icons and a loading ProgressBar, all under a ConstraintLayout root that is also stored
 * as avwpiContentCl. bind casts the root first and then looks up the five children in a fixed
 * order. It either returns a binding with every field set or throws a NullPointerException naming
 * the first ID not found. Callers get instances only through bind, because the constructor is
 * private.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvanor.chat.R;

public final class ChatActivityWatchMsgPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root: bind fills it from the cast root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout avwpiContentCl;

  @NonNull
  public final ImageView chatIvWatchPictureDownload;

  @NonNull
  public final ImageView chatSimpleImageView;

  @NonNull
  public final ImageView chatWatchMsgPicBackIv;

  @NonNull
  public final ProgressBar chatWatchMsgPicLoadingPb;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2; the view under view_pager_image must
   * be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager viewPagerImage;

  private ChatActivityWatchMsgPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avwpiContentCl, @NonNull ImageView chatIvWatchPictureDownload,
      @NonNull ImageView chatSimpleImageView, @NonNull ImageView chatWatchMsgPicBackIv,
      @NonNull ProgressBar chatWatchMsgPicLoadingPb, @NonNull ViewPager viewPagerImage) {
    this.rootView = rootView;
    this.avwpiContentCl = avwpiContentCl;
    this.chatIvWatchPictureDownload = chatIvWatchPictureDownload;
    this.chatSimpleImageView = chatSimpleImageView;
    this.chatWatchMsgPicBackIv = chatWatchMsgPicBackIv;
    this.chatWatchMsgPicLoadingPb = chatWatchMsgPicLoadingPb;
    this.viewPagerImage = viewPagerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityWatchMsgPicBinding bind(@NonNull View rootView) {
    // Last ID tried. It is left pointing at the missing view when a break leaves the block.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before a missing child could be reported.
      ConstraintLayout avwpiContentCl = (ConstraintLayout) rootView;

      id = R.id.chat_iv_watch_picture_download;
      ImageView chatIvWatchPictureDownload = rootView.findViewById(id);
      if (chatIvWatchPictureDownload == null) {
        break missingId;
      }

      id = R.id.chat_simple_image_view;
      ImageView chatSimpleImageView = rootView.findViewById(id);
      if (chatSimpleImageView == null) {
        break missingId;
      }

      id = R.id.chat_watch_msg_pic_back_iv;
      ImageView chatWatchMsgPicBackIv = rootView.findViewById(id);
      if (chatWatchMsgPicBackIv == null) {
        break missingId;
      }

      id = R.id.chat_watch_msg_pic_loading_pb;
      ProgressBar chatWatchMsgPicLoadingPb = rootView.findViewById(id);
      if (chatWatchMsgPicLoadingPb == null) {
        break missingId;
      }

      id = R.id.view_pager_image;
      ViewPager viewPagerImage = rootView.findViewById(id);
      if (viewPagerImage == null) {
        break missingId;
      }

      return new ChatActivityWatchMsgPicBinding((ConstraintLayout) rootView, avwpiContentCl,
          chatIvWatchPictureDownload, chatSimpleImageView, chatWatchMsgPicBackIv,
          chatWatchMsgPicLoadingPb, viewPagerImage);
    }
    // Builds the error from the resource name of the ID that failed. For example, a layout without
    // chat_simple_image_view stops at that check, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
