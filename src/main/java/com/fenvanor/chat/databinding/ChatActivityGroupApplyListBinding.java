/*
 * Holds typed references to the group-apply-list layout: the root ConstraintLayout, a RecyclerView
 * and a title bar. bind resolves the two children by id and throws NullPointerException naming the
 * first missing one; getRoot and the container field both return the root.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class ChatActivityGroupApplyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rvGroupApplyList;

  @NonNull
  public final TitleBar tbGroupApplyListTitle;

  private ChatActivityGroupApplyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView rvGroupApplyList,
      @NonNull TitleBar tbGroupApplyListTitle) {
    this.rootView = rootView;
    this.container = container;
    this.rvGroupApplyList = rvGroupApplyList;
    this.tbGroupApplyListTitle = tbGroupApplyListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityGroupApplyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails first with
      // ClassCastException; id has not been assigned yet, but every break comes after an
      // assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv_group_apply_list;
      RecyclerView rvGroupApplyList = rootView.findViewById(id);
      if (rvGroupApplyList == null) {
        break missingId;
      }

      id = R.id.tb_group_apply_list_title;
      TitleBar tbGroupApplyListTitle = rootView.findViewById(id);
      if (tbGroupApplyListTitle == null) {
        break missingId;
      }

      return new ChatActivityGroupApplyListBinding((ConstraintLayout) rootView, container,
          rvGroupApplyList, tbGroupApplyListTitle);
    }
    // Reached only by a break, with id set to the RecyclerView's or the title bar's id, whichever
    // lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
