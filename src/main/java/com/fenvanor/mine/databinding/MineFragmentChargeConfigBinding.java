/*
 * Binds a ConstraintLayout root to the RecyclerView and TitleBar of a configuration screen, found
 * by the ids mine_charging_config_rv and mine_charging_config_tb. The static bind method looks the
 * two views up in that order, stops at the first one that is absent, and reports it by resource
 * name. The private constructor only stores the references.
 */
package com.fenvanor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class MineFragmentChargeConfigBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView configRecyclerView;

  @NonNull public final TitleBar configTitleBar;

  private MineFragmentChargeConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView configRecyclerView, @NonNull TitleBar configTitleBar) {
    this.rootView = rootView;
    this.configRecyclerView = configRecyclerView;
    this.configTitleBar = configTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches rootView and its children. A view found with the right id but a different
   * class fails at its cast with ClassCastException, not at the null check.
   */
  @NonNull
  public static MineFragmentChargeConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mine_charging_config_rv;
      RecyclerView configRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (configRecyclerView == null) {
        break missingId;
      }

      id = R.id.mine_charging_config_tb;
      TitleBar configTitleBar = (TitleBar) rootView.findViewById(id);
      if (configTitleBar == null) {
        break missingId;
      }

      // Reached when both lookups returned views, and the root is cast to ConstraintLayout to
      // serve as getRoot's result.
      return new MineFragmentChargeConfigBinding((ConstraintLayout) rootView, configRecyclerView,
          configTitleBar);
    }
    // id holds the last id assigned before the break, which is the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
