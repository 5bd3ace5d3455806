/*
 * Looks up the layout's required children by resource id and keeps typed references to them next
 * to the root. bind either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.fenvanor.ui.view.PullUpLayout;
import com.fenvanor.ui.view.VerticalViewPager;

/**
 * Binds the live layout: a FrameLayout root holding a PullUpLayout around a VerticalViewPager.
 */
public final class LiveActivityLiveLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalViewPager viewPager;

  @NonNull
  public final PullUpLayout pullUpLayout;

  private LiveActivityLiveLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalViewPager viewPager, @NonNull PullUpLayout pullUpLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.pullUpLayout = pullUpLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityLiveLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id whose view came
      // back null.
      id = R.id.live_act_live_vvp;
      VerticalViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.live_act_root_pul;
      PullUpLayout pullUpLayout = rootView.findViewById(id);
      if (pullUpLayout == null) {
        break missingId;
      }

      // The root itself is cast, so it must be a FrameLayout, or a ClassCastException is thrown.
      return new LiveActivityLiveLayoutBinding((FrameLayout) rootView, viewPager, pullUpLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
