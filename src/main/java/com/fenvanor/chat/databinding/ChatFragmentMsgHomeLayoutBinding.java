/*
 * Collects the nine child views of the message home screen, whose root is a CoordinatorLayout,
 * into public final fields. bind searches the inflated hierarchy for each id in alphabetical order
 * and breaks out of a labeled block at the first absent view, then throws a NullPointerException
 * naming that id. When all nine are present it casts the root and passes the views to the private
 * constructor, which only stores them. getRoot returns that cast root.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.chat.R;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.view.ShapeView;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 消息首页的布局
 *
 */
public final class ChatFragmentMsgHomeLayoutBinding implements ViewBinding {
  /**
   * Root given to bind, cast to CoordinatorLayout; exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Banner chatFragCmBanner;

  @NonNull
  public final AppBarLayout chatFragMsgAbl;

  /**
   * Despite the toolbar name, this is a Space. The same id is a TitleBar in
   * ChatFragmentMsgBinding, so this field offers only Space methods.
   */
  @NonNull
  public final Space chatFragMsgToolbar;

  @NonNull
  public final ViewPager2 chatFragMsgVp;

  @NonNull
  public final MagicIndicator chatMsgMagicIndicator;

  @NonNull
  public final TextView chatMsgTitleTv;

  @NonNull
  public final FrameLayout chatMsgTopFl;

  @NonNull
  public final ImageView chatRcTopBarRightIv;

  @NonNull
  public final ShapeView chatRcUnreadMsgFlag;

  /**
   * Private and called only by bind, after every view has passed its null check. It stores
   * references and does no view work.
   */
  private ChatFragmentMsgHomeLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Banner chatFragCmBanner, @NonNull AppBarLayout chatFragMsgAbl,
      @NonNull Space chatFragMsgToolbar, @NonNull ViewPager2 chatFragMsgVp,
      @NonNull MagicIndicator chatMsgMagicIndicator, @NonNull TextView chatMsgTitleTv,
      @NonNull FrameLayout chatMsgTopFl, @NonNull ImageView chatRcTopBarRightIv,
      @NonNull ShapeView chatRcUnreadMsgFlag) {
    this.rootView = rootView;
    this.chatFragCmBanner = chatFragCmBanner;
    this.chatFragMsgAbl = chatFragMsgAbl;
    this.chatFragMsgToolbar = chatFragMsgToolbar;
    this.chatFragMsgVp = chatFragMsgVp;
    this.chatMsgMagicIndicator = chatMsgMagicIndicator;
    this.chatMsgTitleTv = chatMsgTitleTv;
    this.chatMsgTopFl = chatMsgTopFl;
    this.chatRcTopBarRightIv = chatRcTopBarRightIv;
    this.chatRcUnreadMsgFlag = chatRcUnreadMsgFlag;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a view that is already inflated. The root must be a CoordinatorLayout, or the final
   * cast throws ClassCastException after all the lookups have succeeded.
   */
  @NonNull
  public static ChatFragmentMsgHomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the throw below reports the first missing view.
    // For example, a hierarchy without chat_msg_title_tv passes five lookups and then reports that
    // name.
    missingId: {
      id = R.id.chat_frag_cm_banner;
      Banner chatFragCmBanner = rootView.findViewById(id);
      if (chatFragCmBanner == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_abl;
      AppBarLayout chatFragMsgAbl = rootView.findViewById(id);
      if (chatFragMsgAbl == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_toolbar;
      Space chatFragMsgToolbar = rootView.findViewById(id);
      if (chatFragMsgToolbar == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_vp;
      ViewPager2 chatFragMsgVp = rootView.findViewById(id);
      if (chatFragMsgVp == null) {
        break missingId;
      }

      id = R.id.chat_msg_magic_indicator;
      MagicIndicator chatMsgMagicIndicator = rootView.findViewById(id);
      if (chatMsgMagicIndicator == null) {
        break missingId;
      }

      id = R.id.chat_msg_title_tv;
      TextView chatMsgTitleTv = rootView.findViewById(id);
      if (chatMsgTitleTv == null) {
        break missingId;
      }

      id = R.id.chat_msg_top_fl;
      FrameLayout chatMsgTopFl = rootView.findViewById(id);
      if (chatMsgTopFl == null) {
        break missingId;
      }

      id = R.id.chat_rc_top_bar_right_iv;
      ImageView chatRcTopBarRightIv = rootView.findViewById(id);
      if (chatRcTopBarRightIv == null) {
        break missingId;
      }

      id = R.id.chat_rc_unread_msg_flag;
      ShapeView chatRcUnreadMsgFlag = rootView.findViewById(id);
      if (chatRcUnreadMsgFlag == null) {
        break missingId;
      }

      return new ChatFragmentMsgHomeLayoutBinding((CoordinatorLayout) rootView, chatFragCmBanner,
          chatFragMsgAbl, chatFragMsgToolbar, chatFragMsgVp, chatMsgMagicIndicator, chatMsgTitleTv,
          chatMsgTopFl, chatRcTopBarRightIv, chatRcUnreadMsgFlag);
    }
    // Runs only after a break. getResourceName converts the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
