/*
 * Maps twelve child views of a ConstraintLayout root onto final fields. bind looks each one up by
 * ID in a set order and casts the root only when building the result. The first unresolved ID
 * aborts with a NullPointerException that carries its resource name. The fields come in container
 * and image pairs for gifts, mic, more, pk and share, plus a chat text view and a pk text view.
 * getRoot returns the stored root.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;

public final class LiveRoomBottomBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView liveRoomBottomBarChatTv;

  @NonNull
  public final ShapeFrameLayout liveRoomBottomBarGiftsFl;

  @NonNull
  public final ImageView liveRoomBottomBarGiftsIv;

  @NonNull
  public final ShapeFrameLayout liveRoomBottomBarMicFl;

  @NonNull
  public final ImageView liveRoomBottomBarMicIv;

  @NonNull
  public final ShapeFrameLayout liveRoomBottomBarMoreFl;

  @NonNull
  public final ImageView liveRoomBottomBarMoreIv;

  /**
   * The pk entry is the only group with an extra text view. bind looks it up right after the pk
   * image, so a layout missing both reports the pk text only if the image exists.
   */
  @NonNull
  public final ShapeFrameLayout liveRoomBottomBarPkFl;

  @NonNull
  public final ImageView liveRoomBottomBarPkIv;

  @NonNull
  public final TextView liveRoomBottomBarPkText;

  @NonNull
  public final ShapeFrameLayout liveRoomBottomBarShareFl;

  @NonNull
  public final ImageView liveRoomBottomBarShareIv;

  /**
   * The parameter order matches the lookup order in bind. Keep the two in step when adding a view,
   * or arguments of the same type, such as two ImageViews, could be swapped without a compile
   * error.
   */
  private LiveRoomBottomBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView liveRoomBottomBarChatTv,
      @NonNull ShapeFrameLayout liveRoomBottomBarGiftsFl, @NonNull ImageView liveRoomBottomBarGiftsIv,
      @NonNull ShapeFrameLayout liveRoomBottomBarMicFl, @NonNull ImageView liveRoomBottomBarMicIv,
      @NonNull ShapeFrameLayout liveRoomBottomBarMoreFl, @NonNull ImageView liveRoomBottomBarMoreIv,
      @NonNull ShapeFrameLayout liveRoomBottomBarPkFl, @NonNull ImageView liveRoomBottomBarPkIv,
      @NonNull TextView liveRoomBottomBarPkText, @NonNull ShapeFrameLayout liveRoomBottomBarShareFl,
      @NonNull ImageView liveRoomBottomBarShareIv) {
    this.rootView = rootView;
    this.liveRoomBottomBarChatTv = liveRoomBottomBarChatTv;
    this.liveRoomBottomBarGiftsFl = liveRoomBottomBarGiftsFl;
    this.liveRoomBottomBarGiftsIv = liveRoomBottomBarGiftsIv;
    this.liveRoomBottomBarMicFl = liveRoomBottomBarMicFl;
    this.liveRoomBottomBarMicIv = liveRoomBottomBarMicIv;
    this.liveRoomBottomBarMoreFl = liveRoomBottomBarMoreFl;
    this.liveRoomBottomBarMoreIv = liveRoomBottomBarMoreIv;
    this.liveRoomBottomBarPkFl = liveRoomBottomBarPkFl;
    this.liveRoomBottomBarPkIv = liveRoomBottomBarPkIv;
    this.liveRoomBottomBarPkText = liveRoomBottomBarPkText;
    this.liveRoomBottomBarShareFl = liveRoomBottomBarShareFl;
    this.liveRoomBottomBarShareIv = liveRoomBottomBarShareIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomBottomBarLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      // Lookups search the root and its descendants. A typed local whose found view has a
      // different class throws ClassCastException at this assignment instead of reaching the
      // missing-ID path.
      id = R.id.live_room_bottom_bar_chat_tv;
      ShapeTextView liveRoomBottomBarChatTv = rootView.findViewById(id);
      if (liveRoomBottomBarChatTv == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_gifts_fl;
      ShapeFrameLayout liveRoomBottomBarGiftsFl = rootView.findViewById(id);
      if (liveRoomBottomBarGiftsFl == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_gifts_iv;
      ImageView liveRoomBottomBarGiftsIv = rootView.findViewById(id);
      if (liveRoomBottomBarGiftsIv == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_mic_fl;
      ShapeFrameLayout liveRoomBottomBarMicFl = rootView.findViewById(id);
      if (liveRoomBottomBarMicFl == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_mic_iv;
      ImageView liveRoomBottomBarMicIv = rootView.findViewById(id);
      if (liveRoomBottomBarMicIv == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_more_fl;
      ShapeFrameLayout liveRoomBottomBarMoreFl = rootView.findViewById(id);
      if (liveRoomBottomBarMoreFl == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_more_iv;
      ImageView liveRoomBottomBarMoreIv = rootView.findViewById(id);
      if (liveRoomBottomBarMoreIv == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_pk_fl;
      ShapeFrameLayout liveRoomBottomBarPkFl = rootView.findViewById(id);
      if (liveRoomBottomBarPkFl == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_pk_iv;
      ImageView liveRoomBottomBarPkIv = rootView.findViewById(id);
      if (liveRoomBottomBarPkIv == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_pk_text;
      TextView liveRoomBottomBarPkText = rootView.findViewById(id);
      if (liveRoomBottomBarPkText == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_share_fl;
      ShapeFrameLayout liveRoomBottomBarShareFl = rootView.findViewById(id);
      if (liveRoomBottomBarShareFl == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_bar_share_iv;
      ImageView liveRoomBottomBarShareIv = rootView.findViewById(id);
      if (liveRoomBottomBarShareIv == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups. A root that is not a
      // ConstraintLayout but holds every child fails at this point with ClassCastException, while
      // one missing a child fails earlier with the NullPointerException.
      return new LiveRoomBottomBarLayoutBinding((ConstraintLayout) rootView, liveRoomBottomBarChatTv,
          liveRoomBottomBarGiftsFl, liveRoomBottomBarGiftsIv, liveRoomBottomBarMicFl,
          liveRoomBottomBarMicIv, liveRoomBottomBarMoreFl, liveRoomBottomBarMoreIv,
          liveRoomBottomBarPkFl, liveRoomBottomBarPkIv, liveRoomBottomBarPkText,
          liveRoomBottomBarShareFl, liveRoomBottomBarShareIv);
    }
    // Example: if the mic image is absent, id equals R.id.live_room_bottom_bar_mic_iv, and its
    // resource name ends the message. The more, pk and share views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
