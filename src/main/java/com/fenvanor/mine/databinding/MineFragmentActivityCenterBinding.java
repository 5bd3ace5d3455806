/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView and a TitleBar. bind looks up both
 * by id, recyclerView first, and either returns the holder with the cast root or throws a
 * NullPointerException naming the first absent id.
 */
package com.fenvanor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class MineFragmentActivityCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * mineActCenterRv becomes recyclerView and mineActCenterTb becomes titleBar.
   */
  private MineFragmentActivityCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mineActCenterRv, @NonNull TitleBar mineActCenterTb) {
    this.rootView = rootView;
    this.recyclerView = mineActCenterRv;
    this.titleBar = mineActCenterTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentActivityCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.mine_act_center_rv;
      RecyclerView mineActCenterRv = rootView.findViewById(id);
      if (mineActCenterRv == null) {
        break missingId;
      }

      // Reached only when mine_act_center_rv exists, so a message naming this id means the list
      // was found and the title bar was not.
      id = R.id.mine_act_center_tb;
      TitleBar mineActCenterTb = rootView.findViewById(id);
      if (mineActCenterTb == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a missing child is reported before a
      // root of the wrong type raises ClassCastException.
      return new MineFragmentActivityCenterBinding((ConstraintLayout) rootView, mineActCenterRv,
          mineActCenterTb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
