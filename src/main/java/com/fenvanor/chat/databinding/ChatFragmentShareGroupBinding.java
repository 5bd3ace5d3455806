/*
 * Binds a list screen in which a VpSwipeRefreshLayout and a RecyclerView sit under a
 * ConstraintLayout root. bind finds both children by id and returns them in public final fields.
 * If either is missing, it throws a NullPointerException that names the missing one.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.common.view.VpSwipeRefreshLayout;

public final class ChatFragmentShareGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VpSwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final RecyclerView rvFriends;

  private ChatFragmentShareGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull VpSwipeRefreshLayout mSwipeRefreshLayout, @NonNull RecyclerView rvFriends) {
    this.rootView = rootView;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.rvFriends = rvFriends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentShareGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id shares the field's spelling, including the m prefix, unlike the snake_case
      // rv_friends below.
      id = R.id.mSwipeRefreshLayout;
      VpSwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView rvFriends = rootView.findViewById(id);
      if (rvFriends == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new ChatFragmentShareGroupBinding((ConstraintLayout) rootView, mSwipeRefreshLayout,
          rvFriends);
    }
    // For example, a layout without rv_friends yields a message ending in
    // com.fenvanor.chat:id/rv_friends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
