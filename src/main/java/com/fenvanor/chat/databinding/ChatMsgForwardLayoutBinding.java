/*
 * Binds a forwarding screen layout: a ConstraintLayout root containing a RecyclerView, a TitleBar
 * and a top TextView. bind looks up the three children by ID in that order and builds the binding
 * only when all are found, otherwise it throws. The root itself is not looked up but cast
 * directly.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class ChatMsgForwardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView topText;

  private ChatMsgForwardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar, @NonNull TextView topText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The first ID not found under rootView ends the labelled block with id left set to it for the
   * error message; the root cast runs only after all three lookups and throws ClassCastException
   * if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ChatMsgForwardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_frag_msg_forward_rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_forward_tb;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_forward_top_tv;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      return new ChatMsgForwardLayoutBinding((ConstraintLayout) rootView, recyclerView, titleBar,
          topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
