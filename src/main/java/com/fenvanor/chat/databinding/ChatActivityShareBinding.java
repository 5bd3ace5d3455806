/*
 * Binds a tabbed layout: a ViewPager2, a MagicIndicator and a TitleBar found under a
 * ConstraintLayout root, which is also exposed as rvRoot. bind resolves the three children in
 * order and throws a NullPointerException naming the first missing one. On success every field is
 * non-null. The constructor is private, so bind is the only way to get an instance.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatActivityShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 chatFragMsgVp;

  @NonNull
  public final MagicIndicator chatMsgMagicIndicator;

  @NonNull
  public final TitleBar chatMsgTopFl;

  /**
   * The root itself, not a child: bind assigns the cast root here, so rvRoot is the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rvRoot;

  private ChatActivityShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 chatFragMsgVp, @NonNull MagicIndicator chatMsgMagicIndicator,
      @NonNull TitleBar chatMsgTopFl, @NonNull ConstraintLayout rvRoot) {
    this.rootView = rootView;
    this.chatFragMsgVp = chatFragMsgVp;
    this.chatMsgMagicIndicator = chatMsgMagicIndicator;
    this.chatMsgTopFl = chatMsgTopFl;
    this.rvRoot = rvRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityShareBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the message after the block names the child that was absent.
    int id;
    missingId: {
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

      id = R.id.chat_msg_top_fl;
      TitleBar chatMsgTopFl = rootView.findViewById(id);
      if (chatMsgTopFl == null) {
        break missingId;
      }

      // The cast comes after all child lookups, so a missing child is reported before a root of
      // the wrong type could raise ClassCastException.
      ConstraintLayout rvRoot = (ConstraintLayout) rootView;

      return new ChatActivityShareBinding((ConstraintLayout) rootView, chatFragMsgVp,
          chatMsgMagicIndicator, chatMsgTopFl, rvRoot);
    }
    // Only reached via break; the integer ID is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
