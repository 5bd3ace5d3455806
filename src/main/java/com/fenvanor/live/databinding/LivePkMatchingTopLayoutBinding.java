/*
 * Pairs a FrameLayout root with one TextView child that is found by id. The static bind factory is
 * the only way to build an instance, because the constructor is private. If the child is absent,
 * bind throws a NullPointerException that names the id.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;

public final class LivePkMatchingTopLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView matchText;

  /**
   * Private, so every instance comes from bind, which has already confirmed that the child view
   * exists.
   */
  private LivePkMatchingTopLayoutBinding(@NonNull FrameLayout root, @NonNull TextView matchText) {
    this.root = root;
    this.matchText = matchText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LivePkMatchingTopLayoutBinding bind(@NonNull View rootView) {
    // The id is kept outside the block so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pkMatchText;
      TextView matchText = rootView.findViewById(id);
      if (matchText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, and it runs
      // only after the child lookup has succeeded.
      return new LivePkMatchingTopLayoutBinding((FrameLayout) rootView, matchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
