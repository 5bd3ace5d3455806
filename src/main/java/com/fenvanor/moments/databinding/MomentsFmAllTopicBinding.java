/*
 * Binds a layout whose only view is a RecyclerView root, so the same object fills both rootView
 * and recyclerView.
 */
package com.fenvanor.moments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class MomentsFmAllTopicBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MomentsFmAllTopicBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsFmAllTopicBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path; a null root fails here with a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new MomentsFmAllTopicBinding((RecyclerView) rootView, recyclerView);
  }
}
