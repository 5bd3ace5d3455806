/*
 * Binds a LinearLayout-rooted layout that holds a nested container, a swipe-refresh wrapper, a
 * RecyclerView and two ShapeTextView labels. bind resolves each by id and passes them to the
 * private constructor, which keeps them in public final fields; getRoot hands back the root. Any
 * missing id stops the lookups and makes bind throw a NullPointerException naming it.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.common.view.VpSwipeRefreshLayout;
import com.fenvanor.live.R;
import com.hjq.shape.view.ShapeTextView;

public final class LiveFragmentPkBibiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final VpSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final ShapeTextView meLabel;

  @NonNull
  public final ShapeTextView toLabel;

  private LiveFragmentPkBibiListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull VpSwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView friendsList, @NonNull ShapeTextView meLabel,
      @NonNull ShapeTextView toLabel) {
    this.rootView = rootView;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
    this.friendsList = friendsList;
    this.meLabel = meLabel;
    this.toLabel = toLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentPkBibiListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id set to that view's id; success exits through the return,
    // so the throw below runs only on failure.
    missingId: {
      id = R.id.ll_view;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      VpSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView friendsList = rootView.findViewById(id);
      if (friendsList == null) {
        break missingId;
      }

      id = R.id.tv_me;
      ShapeTextView meLabel = rootView.findViewById(id);
      if (meLabel == null) {
        break missingId;
      }

      id = R.id.tv_to;
      ShapeTextView toLabel = rootView.findViewById(id);
      if (toLabel == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new LiveFragmentPkBibiListBinding((LinearLayout) rootView, container, swipeRefresh,
          friendsList, meLabel, toLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
