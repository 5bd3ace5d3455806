/*
 * Binds a layout whose root is itself the RecyclerView, so bind casts that one view and stores it
 * in both fields.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ChatEmiLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ChatEmiLayoutBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  /**
   * Unlike the id-based bindings, no child lookup happens here. A null root throws the rootView
   * NullPointerException before any cast, and a root that is not a RecyclerView throws
   * ClassCastException at the cast.
   */
  @NonNull
  public static ChatEmiLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ChatEmiLayoutBinding((RecyclerView) rootView, recyclerView);
  }
}
