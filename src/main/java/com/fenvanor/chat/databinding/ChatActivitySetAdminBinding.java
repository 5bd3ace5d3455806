/*
 * Collects the views of an admin-setting layout as public final fields: a horizontal admin list, a
 * member list, a count text, a save button, and a search box with its icon and a TitleBar, all
 * under one ConstraintLayout root. bind is the only entry point because the constructor is
 * private. It checks the children one at a time in a fixed order and throws on the first one the
 * root does not contain. After a successful bind every field is non-null, and setAdminRoot and
 * getRoot return the same view.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.widget.HorizontalRecyclerView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ChatActivitySetAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as HorizontalRecyclerView, so the view under set_admin_admin_list_rv must be of that
   * class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final HorizontalRecyclerView setAdminAdminListRv;

  @NonNull
  public final RecyclerView setAdminMemberListRv;

  @NonNull
  public final TextView setAdminNumTv;

  /**
   * Not a child: bind fills it with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout setAdminRoot;

  @NonNull
  public final ShapeTextView setAdminSaveTv;

  @NonNull
  public final ShapeConstraintLayout setAdminSearchCl;

  @NonNull
  public final ImageView setAdminSearchIconIv;

  @NonNull
  public final TitleBar setAdminTitleTb;

  private ChatActivitySetAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRecyclerView setAdminAdminListRv,
      @NonNull RecyclerView setAdminMemberListRv, @NonNull TextView setAdminNumTv,
      @NonNull ConstraintLayout setAdminRoot, @NonNull ShapeTextView setAdminSaveTv,
      @NonNull ShapeConstraintLayout setAdminSearchCl, @NonNull ImageView setAdminSearchIconIv,
      @NonNull TitleBar setAdminTitleTb) {
    this.rootView = rootView;
    this.setAdminAdminListRv = setAdminAdminListRv;
    this.setAdminMemberListRv = setAdminMemberListRv;
    this.setAdminNumTv = setAdminNumTv;
    this.setAdminRoot = setAdminRoot;
    this.setAdminSaveTv = setAdminSaveTv;
    this.setAdminSearchCl = setAdminSearchCl;
    this.setAdminSearchIconIv = setAdminSearchIconIv;
    this.setAdminTitleTb = setAdminTitleTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivitySetAdminBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the code after the labelled block can name
    // whichever view was missing.
    int id;
    missingId: {
      id = R.id.set_admin_admin_list_rv;
      HorizontalRecyclerView setAdminAdminListRv = rootView.findViewById(id);
      if (setAdminAdminListRv == null) {
        break missingId;
      }

      id = R.id.set_admin_member_list_rv;
      RecyclerView setAdminMemberListRv = rootView.findViewById(id);
      if (setAdminMemberListRv == null) {
        break missingId;
      }

      id = R.id.set_admin_num_tv;
      TextView setAdminNumTv = rootView.findViewById(id);
      if (setAdminNumTv == null) {
        break missingId;
      }

      // This cast sits between lookups rather than first. If one of the first three children is
      // missing, the missing-view error wins. A root of the wrong type throws ClassCastException
      // only once those three were found.
      ConstraintLayout setAdminRoot = (ConstraintLayout) rootView;

      id = R.id.set_admin_save_tv;
      ShapeTextView setAdminSaveTv = rootView.findViewById(id);
      if (setAdminSaveTv == null) {
        break missingId;
      }

      id = R.id.set_admin_search_cl;
      ShapeConstraintLayout setAdminSearchCl = rootView.findViewById(id);
      if (setAdminSearchCl == null) {
        break missingId;
      }

      id = R.id.set_admin_search_icon_iv;
      ImageView setAdminSearchIconIv = rootView.findViewById(id);
      if (setAdminSearchIconIv == null) {
        break missingId;
      }

      id = R.id.set_admin_title_tb;
      TitleBar setAdminTitleTb = rootView.findViewById(id);
      if (setAdminTitleTb == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as setAdminRoot; both arguments are
      // the same object.
      return new ChatActivitySetAdminBinding((ConstraintLayout) rootView, setAdminAdminListRv,
          setAdminMemberListRv, setAdminNumTv, setAdminRoot, setAdminSaveTv, setAdminSearchCl,
          setAdminSearchIconIv, setAdminTitleTb);
    }
    // Only reachable via break missingId. For example, if set_admin_save_tv is absent, id still
    // holds that value when the loop of checks stops, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
