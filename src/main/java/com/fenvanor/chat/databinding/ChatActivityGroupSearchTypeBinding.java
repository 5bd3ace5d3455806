/*
 * Binds the views of a group search screen that has a search field, a result list and a remove
 * bar. bind looks up seven required children in order, casts the root to get the content layout,
 * and then looks up the title bar. It passes them all to the private constructor. The first lookup
 * that returns null breaks out with its ID still set, and that ID becomes a resource name in the
 * thrown NullPointerException, so any returned instance has every field filled.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeCheckBox;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

public final class ChatActivityGroupSearchTypeBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ShapeTextView inviteButton;

  @NonNull
  public final ShapeCheckBox removeCheckBox;

  /**
   * A nested child found by ID; unlike contentLayout, this is not the root.
   */
  @NonNull
  public final ConstraintLayout removeLayout;

  @NonNull
  public final ShapeImageView removeIcon;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Same object as the private root, taken by casting in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind; the constructor stores the arguments and checks
   * none of them.
   */
  private ChatActivityGroupSearchTypeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView clearIcon, @NonNull EditText searchEdit,
      @NonNull ShapeTextView inviteButton, @NonNull ShapeCheckBox removeCheckBox,
      @NonNull ConstraintLayout removeLayout, @NonNull ShapeImageView removeIcon,
      @NonNull RecyclerView resultList, @NonNull ConstraintLayout contentLayout,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.clearIcon = clearIcon;
    this.searchEdit = searchEdit;
    this.inviteButton = inviteButton;
    this.removeCheckBox = removeCheckBox;
    this.removeLayout = removeLayout;
    this.removeIcon = removeIcon;
    this.resultList = resultList;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout. The cast comes after seven lookups, so
   * missing views are reported first.
   */
  @NonNull
  public static ChatActivityGroupSearchTypeBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and leaves id naming the lookup that failed.
    missingId: {
      // Writing id before each lookup ties the error to that view. For example, if the clear icon
      // is absent, id stays R.id.group_search_type_clear_iv and the message names that entry.
      id = R.id.group_search_type_clear_iv;
      ImageView clearIcon = rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.group_search_type_et;
      // Assigning findViewById's result to a narrower type throws ClassCastException if the view
      // with this ID is of another class.
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.group_search_type_invite_tv;
      ShapeTextView inviteButton = rootView.findViewById(id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.group_search_type_remove_cb;
      ShapeCheckBox removeCheckBox = rootView.findViewById(id);
      if (removeCheckBox == null) {
        break missingId;
      }

      id = R.id.group_search_type_remove_cl;
      ConstraintLayout removeLayout = rootView.findViewById(id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.group_search_type_remove_iv;
      ShapeImageView removeIcon = rootView.findViewById(id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.group_search_type_result_rv;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      // Cast after seven successful lookups; a non-ConstraintLayout root fails here with
      // ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.group_search_type_tb;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is passed both as the private root
      // and as contentLayout.
      return new ChatActivityGroupSearchTypeBinding((ConstraintLayout) rootView, clearIcon,
          searchEdit, inviteButton, removeCheckBox, removeLayout, removeIcon, resultList,
          contentLayout, titleBar);
    }
    // id is always assigned here, because every break follows an assignment; the name is in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
