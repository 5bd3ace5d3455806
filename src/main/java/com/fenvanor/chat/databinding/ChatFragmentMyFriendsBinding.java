/*
 * Holds the swipe-refresh container and the RecyclerView of the friends list screen under a
 * ConstraintLayout root. bind looks up both views by id and throws a NullPointerException naming
 * the first one that is missing; otherwise it passes both to the private constructor, which only
 * stores them.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.common.view.VpSwipeRefreshLayout;

/**
 * 好友列表
 *
 */
public final class ChatFragmentMyFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VpSwipeRefreshLayout myFriendsSrl;

  @NonNull
  public final RecyclerView myFriendsRv;

  private ChatFragmentMyFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull VpSwipeRefreshLayout myFriendsSrl, @NonNull RecyclerView myFriendsRv) {
    this.rootView = rootView;
    this.myFriendsSrl = myFriendsSrl;
    this.myFriendsRv = myFriendsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentMyFriendsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids (mSwipeRefreshLayout, rv_friends) do not match the field names myFriendsSrl and
      // myFriendsRv, so searching the layout for a field name finds nothing; the mapping exists
      // only in these two lookups.
      id = R.id.mSwipeRefreshLayout;
      VpSwipeRefreshLayout mySwipeRefreshLayout = rootView.findViewById(id);
      if (mySwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView rvFriends = rootView.findViewById(id);
      if (rvFriends == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // when both children were found.
      return new ChatFragmentMyFriendsBinding((ConstraintLayout) rootView, mySwipeRefreshLayout,
          rvFriends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
