/*
 * Binds a screen made of a RecyclerView and a title bar under a ConstraintLayout root. bind looks
 * up the list first and the title bar second, and throws a NullPointerException naming the first
 * one it cannot find. If both are found, it returns them in public final fields next to the root.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class ChatFragmentTeamManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatFragTeamMRv;

  @NonNull
  public final TitleBar chatFragTeamMTb;

  private ChatFragmentTeamManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatFragTeamMRv, @NonNull TitleBar chatFragTeamMTb) {
    this.rootView = rootView;
    this.chatFragTeamMRv = chatFragTeamMRv;
    this.chatFragTeamMTb = chatFragTeamMTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentTeamManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, the message names chat_frag_team_m_rv, because this lookup
      // comes first and stops the search.
      id = R.id.chat_frag_team_m_rv;
      RecyclerView chatFragTeamMRv = rootView.findViewById(id);
      if (chatFragTeamMRv == null) {
        break missingId;
      }

      id = R.id.chat_frag_team_m_tb;
      TitleBar chatFragTeamMTb = rootView.findViewById(id);
      if (chatFragTeamMTb == null) {
        break missingId;
      }

      // The root view passed in must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ChatFragmentTeamManagerBinding((ConstraintLayout) rootView, chatFragTeamMRv,
          chatFragTeamMTb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
