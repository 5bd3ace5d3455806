/*
 * Binds the views of a group member screen. bind looks up five required children by ID in order
 * and casts the root itself to get the content layout. All six go to the private constructor. If a
 * child is missing, the sequence stops and the last tried ID becomes a resource name in the thrown
 * exception, so instances exist only when every view is present.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ChatActivityGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout memberSearchLayout;

  @NonNull
  public final FrameLayout memberSearchFrame;

  @NonNull
  public final RecyclerView memberList;

  /**
   * Same object as the private root, taken by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Private, so instances come only from bind; the constructor stores references without checks.
   */
  private ChatActivityGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout memberSearchLayout, @NonNull FrameLayout memberSearchFrame,
      @NonNull RecyclerView memberList, @NonNull ConstraintLayout contentLayout,
      @NonNull TitleBar titleBar, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.memberSearchLayout = memberSearchLayout;
    this.memberSearchFrame = memberSearchFrame;
    this.memberList = memberList;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityGroupMemberBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and leaves id holding the resource whose lookup returned null.
    missingId: {
      id = R.id.cl_group_member_search;
      ShapeConstraintLayout memberSearchLayout = rootView.findViewById(id);
      if (memberSearchLayout == null) {
        break missingId;
      }

      id = R.id.fl_group_member_search;
      FrameLayout memberSearchFrame = rootView.findViewById(id);
      if (memberSearchFrame == null) {
        break missingId;
      }

      id = R.id.group_member_member_rv;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      // This cast comes after three lookups. So if the search layout, the frame or the list is
      // missing, the missing-view error is thrown before a non-ConstraintLayout root could cause a
      // ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.group_member_title_tb;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_group_member_search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as contentLayout.
      return new ChatActivityGroupMemberBinding((ConstraintLayout) rootView, memberSearchLayout,
          memberSearchFrame, memberList, contentLayout, titleBar, searchIcon);
    }
    // id is always assigned here, because every break follows an assignment; the resource name
    // comes back in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
