/*
 * Binds the single RecyclerView of the recent contacts screen under a ConstraintLayout root and
 * exposes it through a public final field.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;

/**
 * 最近联系人
 *
 */
public final class ChatFragmentRecentContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatFragRecentContactsRv;

  private ChatFragmentRecentContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatFragRecentContactsRv) {
    this.rootView = rootView;
    this.chatFragRecentContactsRv = chatFragRecentContactsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentRecentContactsBinding bind(@NonNull View rootView) {
    // With only one view to find, no labeled block is needed. A null result throws at once with
    // the id's resource name; otherwise the root is cast, which throws ClassCastException if it is
    // not a ConstraintLayout.
    int id = R.id.chat_frag_recent_contacts_rv;
    RecyclerView chatFragRecentContactsRv = rootView.findViewById(id);
    if (chatFragRecentContactsRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ChatFragmentRecentContactsBinding((ConstraintLayout) rootView,
        chatFragRecentContactsRv);
  }
}
