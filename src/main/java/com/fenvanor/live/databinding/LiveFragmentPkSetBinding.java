/*
 * Binds a settings layout rooted in a LinearLayout: bind finds a Switch, a TextView and a
 * ConstraintLayout by id and keeps them in public final fields. Callers reach the root through
 * getRoot and the children through the fields; nothing is looked up again after bind. A missing id
 * makes bind throw a NullPointerException naming the resource.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;

public final class LiveFragmentPkSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch liveOkSwitch;

  @NonNull
  public final TextView blackNumberText;

  @NonNull
  public final ConstraintLayout blackListView;

  private LiveFragmentPkSetBinding(@NonNull LinearLayout rootView,
      @NonNull Switch liveOkSwitch, @NonNull TextView blackNumberText,
      @NonNull ConstraintLayout blackListView) {
    this.rootView = rootView;
    this.liveOkSwitch = liveOkSwitch;
    this.blackNumberText = blackNumberText;
    this.blackListView = blackListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the switch, the text and the layout in that order and returns only when all three are
   * found; the root is cast to LinearLayout without a check.
   */
  @NonNull
  public static LiveFragmentPkSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.live_ok_switch;
      Switch liveOkSwitch = rootView.findViewById(id);
      if (liveOkSwitch == null) {
        break missingId;
      }

      id = R.id.tv_black_numb;
      TextView blackNumberText = rootView.findViewById(id);
      if (blackNumberText == null) {
        break missingId;
      }

      id = R.id.view_black_list;
      ConstraintLayout blackListView = rootView.findViewById(id);
      if (blackListView == null) {
        break missingId;
      }

      return new LiveFragmentPkSetBinding((LinearLayout) rootView, liveOkSwitch,
          blackNumberText, blackListView);
    }
    // The message names only the first failed id, because the block exits as soon as one lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
