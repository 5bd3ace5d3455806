/*
 * Binds a home screen made of a ViewPager2, a title text, a top frame with a welcome image, a
 * top-bar icon on the right and an unread-message flag. bind looks up each of these under the
 * given root in declaration order. If all six are found, it wraps them with the root cast to
 * ConstraintLayout; otherwise it throws a NullPointerException naming the resource of the first
 * missing view. The fields are public and final, so callers set adapters, text and visibility on
 * them directly.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.chat.R;
import com.hjq.shape.view.ShapeView;

public final class ChatFragmentSessionHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout topFl;

  @NonNull
  public final ImageView topWelcomeIv;

  @NonNull
  public final ImageView topBarRightIv;

  /**
   * A ShapeView used as the unread flag; this class never changes its visibility, so callers must
   * show or hide it themselves.
   */
  @NonNull
  public final ShapeView unreadMsgFlag;

  private ChatFragmentSessionHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager, @NonNull TextView titleTv, @NonNull FrameLayout topFl,
      @NonNull ImageView topWelcomeIv, @NonNull ImageView topBarRightIv,
      @NonNull ShapeView unreadMsgFlag) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.titleTv = titleTv;
    this.topFl = topFl;
    this.topWelcomeIv = topWelcomeIv;
    this.topBarRightIv = topBarRightIv;
    this.unreadMsgFlag = unreadMsgFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The id is updated before every lookup, so the failure path always reports the view whose
   * lookup returned null.
   */
  @NonNull
  public static ChatFragmentSessionHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names here do not match the ids: viewPager is looked up as chat_frag_msg_vp, and
      // unreadMsgFlag as chat_rc_unread_msg_flag. When a layout id is renamed, the id reference
      // must change, not the field.
      id = R.id.chat_frag_msg_vp;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.chat_msg_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.chat_msg_top_fl;
      FrameLayout topFl = rootView.findViewById(id);
      if (topFl == null) {
        break missingId;
      }

      id = R.id.chat_msg_top_welcome_iv;
      ImageView topWelcomeIv = rootView.findViewById(id);
      if (topWelcomeIv == null) {
        break missingId;
      }

      id = R.id.chat_rc_top_bar_right_iv;
      ImageView topBarRightIv = rootView.findViewById(id);
      if (topBarRightIv == null) {
        break missingId;
      }

      id = R.id.chat_rc_unread_msg_flag;
      ShapeView unreadMsgFlag = rootView.findViewById(id);
      if (unreadMsgFlag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed in is not a ConstraintLayout.
      return new ChatFragmentSessionHomeBinding((ConstraintLayout) rootView, viewPager, titleTv,
          topFl, topWelcomeIv, topBarRightIv, unreadMsgFlag);
    }
    // Produces a name such as com.fenvanor.chat:id/chat_msg_title_tv for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
