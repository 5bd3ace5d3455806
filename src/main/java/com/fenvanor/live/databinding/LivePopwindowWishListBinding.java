/*
 * Binds eight child views of a ConstraintLayout root to typed fields. bind casts the root first,
 * then looks up each ID in sequence. It stops at the first missing one with a NullPointerException
 * that names it. Otherwise it builds the binding through the private constructor.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.hjq.shape.view.ShapeTextView;

public final class LivePopwindowWishListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group liveGroup;

  /**
   * This holds the root view itself, not a child found by ID, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final ShapeTextView mBtnSubmit;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvGiftValue;

  @NonNull
  public final TextView tvHopeOk;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final View viewLine;

  private LivePopwindowWishListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group liveGroup, @NonNull ConstraintLayout llContainer,
      @NonNull ShapeTextView mBtnSubmit, @NonNull RecyclerView recycleView,
      @NonNull TextView tvGiftValue, @NonNull TextView tvHopeOk, @NonNull TextView tvName,
      @NonNull TextView tvTotalPrice, @NonNull View viewLine) {
    this.rootView = rootView;
    this.liveGroup = liveGroup;
    this.llContainer = llContainer;
    this.mBtnSubmit = mBtnSubmit;
    this.recycleView = recycleView;
    this.tvGiftValue = tvGiftValue;
    this.tvHopeOk = tvHopeOk;
    this.tvName = tvName;
    this.tvTotalPrice = tvTotalPrice;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePopwindowWishListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before the lookups means a root of another type fails with ClassCastException
      // before any ID is checked.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      // The lookup goes only through the root and its descendants. A matching view elsewhere in
      // the window does not satisfy it.
      id = R.id.live_group;
      Group liveGroup = rootView.findViewById(id);
      if (liveGroup == null) {
        break missingId;
      }

      id = R.id.mBtnSubmit;
      ShapeTextView mBtnSubmit = rootView.findViewById(id);
      if (mBtnSubmit == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_gift_value;
      TextView tvGiftValue = rootView.findViewById(id);
      if (tvGiftValue == null) {
        break missingId;
      }

      id = R.id.tv_hope_ok;
      TextView tvHopeOk = rootView.findViewById(id);
      if (tvHopeOk == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The last check. Reaching the return below means all eight IDs resolved, so bind never
      // hands back a binding with an absent view.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new LivePopwindowWishListBinding((ConstraintLayout) rootView, liveGroup, llContainer,
          mBtnSubmit, recycleView, tvGiftValue, tvHopeOk, tvName, tvTotalPrice, viewLine);
    }
    // The name comes from the ID of the failed lookup. Example: a missing recycleView yields a
    // message ending in the resource name of R.id.recycleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
