/*
 * Binds the views of a ConstraintLayout-rooted list screen: a title bar, a search row with its
 * icon, and a RecyclerView. bind finds four children by ID, takes the root itself as
 * contentLayout, and hands them to the private constructor. A missing child makes it throw rather
 * than return.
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

public final class ChatActivityMuteListBinding implements ViewBinding {
  /**
   * Aliases contentLayout, because bind passes the same cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeConstraintLayout searchLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TitleBar titleBar;

  private ChatActivityMuteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout searchLayout, @NonNull ImageView searchIcon,
      @NonNull RecyclerView listView, @NonNull ConstraintLayout contentLayout,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootView;
    this.searchLayout = searchLayout;
    this.searchIcon = searchIcon;
    this.listView = listView;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must already be inflated and be a ConstraintLayout; this method does no inflation.
   */
  @NonNull
  public static ChatActivityMuteListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cl_mute_list_search;
      ShapeConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.iv_mute_list_search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.mute_list_list_rv;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // Cast instead of looked up. A root of another class throws ClassCastException here after
      // the three lookups above succeed, before the title bar is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.mute_list_title_tb;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ChatActivityMuteListBinding(contentLayout, searchLayout, searchIcon,
          listView, contentLayout, titleBar);
    }
    // id still names the lookup that failed; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
