/*
 * Binds the views of a ConstraintLayout-rooted screen holding a title bar, a search row, a
 * RecyclerView, a checkbox, a remove icon and a bottom layout. bind finds eight children by ID,
 * uses the root itself as contentLayout, and passes everything to the private constructor, which
 * stores them. The first absent ID makes bind throw.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeCheckBox;
import com.hjq.shape.view.ShapeImageView;

public final class ChatActivityMemberManagerBinding implements ViewBinding {
  /**
   * Same object as contentLayout; getRoot returns it without a cast because the field is already a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Unlike contentLayout, this is a child found by ID, so it is a separate ConstraintLayout from
   * the root.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View lineView;

  /**
   * Only the RecyclerView itself is bound; any adapter or layout manager has to be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ShapeImageView removeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeConstraintLayout searchLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ShapeCheckBox selectCheckBox;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is the only caller, so every argument is non-null by the time it runs.
   */
  private ChatActivityMemberManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull View lineView,
      @NonNull RecyclerView listView, @NonNull ShapeImageView removeIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeConstraintLayout searchLayout,
      @NonNull ImageView searchIcon, @NonNull ShapeCheckBox selectCheckBox,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootView;
    this.bottomLayout = bottomLayout;
    this.lineView = lineView;
    this.listView = listView;
    this.removeIcon = removeIcon;
    this.contentLayout = contentLayout;
    this.searchLayout = searchLayout;
    this.searchIcon = searchIcon;
    this.selectCheckBox = selectCheckBox;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Requires an inflated ConstraintLayout root containing all eight IDs; it only looks views up.
   */
  @NonNull
  public static ChatActivityMemberManagerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.member_manager_bottom_cl;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.member_manager_line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.member_manager_list_rv;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.member_manager_remove_iv;
      ShapeImageView removeIcon = rootView.findViewById(id);
      if (removeIcon == null) {
        break missingId;
      }

      // A cast, not a lookup, so it never takes the break path. A root of another class throws
      // ClassCastException here once the first four lookups have succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.member_manager_search_cl;
      ShapeConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.member_manager_search_icon_iv;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.member_manager_select_cb;
      ShapeCheckBox selectCheckBox = rootView.findViewById(id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.member_manager_title_tb;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ChatActivityMemberManagerBinding(contentLayout, bottomLayout,
          lineView, listView, removeIcon, contentLayout, searchLayout, searchIcon, selectCheckBox,
          titleBar);
    }
    // Resolves the last attempted ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
