/*
 * Binds a ConstraintLayout root to a RecyclerView, three TextViews and a plain divider View, all
 * looked up by id. bind casts the root first, then resolves each child in a fixed order. The first
 * id whose lookup returns null is reported by resource name in a NullPointerException. The
 * RecyclerView is only located here: bind sets no adapter or layout manager on it.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;

public final class LivePopwindowLookWishListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Refers to the same object as root; bind takes both from rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView hopeOkText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nameDesText;

  /**
   * Declared as a plain View, so the lookup accepts any view class carrying this id.
   */
  @NonNull
  public final View viewLine;

  private LivePopwindowLookWishListBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recycleView,
      @NonNull TextView hopeOkText, @NonNull TextView nameText, @NonNull TextView nameDesText,
      @NonNull View viewLine) {
    this.root = root;
    this.container = container;
    this.recycleView = recycleView;
    this.hopeOkText = hopeOkText;
    this.nameText = nameText;
    this.nameDesText = nameDesText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LivePopwindowLookWishListBinding bind(@NonNull View rootView) {
    // The id is kept outside the block so a missing view can be named in the exception.
    int id;
    missingId: {
      // Unlike most other bind methods here, the root cast comes before any lookup. A root that is
      // not a ConstraintLayout fails with ClassCastException before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recycleView;
      // A child with this id that is not a RecyclerView throws ClassCastException here rather than
      // being reported as missing.
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_hope_ok;
      TextView hopeOkText = rootView.findViewById(id);
      if (hopeOkText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_name_des;
      TextView nameDesText = rootView.findViewById(id);
      if (nameDesText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views, which keeps every @NonNull
      // field in step with its annotation.
      return new LivePopwindowLookWishListBinding((ConstraintLayout) rootView, container,
          recycleView, hopeOkText, nameText, nameDesText, viewLine);
    }
    // id is the one whose lookup just failed; getResourceName expands it to its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
