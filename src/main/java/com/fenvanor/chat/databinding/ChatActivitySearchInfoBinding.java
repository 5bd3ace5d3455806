/*
 * Holds typed references to a screen's views: a root ConstraintLayout, a text field, a delete
 * icon, a RecyclerView and a TitleBar. The constructor is private, so the static bind method is
 * the only way to get an instance. bind looks up each child by resource ID under the given root,
 * then either returns a binding with every field set or throws. getRoot hands back the same root
 * that bind received, cast to ConstraintLayout.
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

public final class ChatActivitySearchInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind stores the cast root here as well, so clRoot is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText mEtSearch;

  @NonNull
  public final ImageView mIvDelete;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TitleBar tbSearch;

  private ChatActivitySearchInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull EditText mEtSearch, @NonNull ImageView mIvDelete,
      @NonNull RecyclerView rvSearch, @NonNull TitleBar tbSearch) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.mEtSearch = mEtSearch;
    this.mIvDelete = mIvDelete;
    this.rvSearch = rvSearch;
    this.tbSearch = tbSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivitySearchInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried. After a break it still names the view that was not
    // found, and because lookups stop at the first miss, only one missing ID is reported.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException straight away.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;
      id = R.id.mEtSearch;
      EditText mEtSearch = rootView.findViewById(id);
      if (mEtSearch == null) {
        break missingId;
      }

      id = R.id.mIvDelete;
      ImageView mIvDelete = rootView.findViewById(id);
      if (mIvDelete == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = rootView.findViewById(id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tb_search;
      TitleBar tbSearch = rootView.findViewById(id);
      if (tbSearch == null) {
        break missingId;
      }

      return new ChatActivitySearchInfoBinding((ConstraintLayout) rootView, clRoot, mEtSearch,
          mIvDelete, rvSearch, tbSearch);
    }
    // Reached only through a break; getResourceName turns the integer ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
