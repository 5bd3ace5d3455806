/*
 * Binds a FrameLayout root to a ViewPager2 and a PullUpLayout found by id. bind returns only when
 * both lookups succeed and otherwise throws a NullPointerException naming the id that failed.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.live.R;
import com.fenvanor.ui.view.PullUpLayout;

public final class LiveActivityLiveLayoutNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final PullUpLayout pullUpLayout;

  private LiveActivityLiveLayoutNewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 viewPager, @NonNull PullUpLayout pullUpLayout) {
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
  public static LiveActivityLiveLayoutNewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both views are absent, the pager's id is
      // named.
      id = R.id.live_act_live_vp2;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.live_act_root_pul;
      PullUpLayout pullUpLayout = rootView.findViewById(id);
      if (pullUpLayout == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; the cast fails for any other type.
      return new LiveActivityLiveLayoutNewBinding((FrameLayout) rootView, viewPager, pullUpLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
