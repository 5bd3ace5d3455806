/*
 * Binds a layout whose root is a ShapeLinearLayout holding a LinearLayout and three TextViews.
 * bind looks each one up by id, and the private constructor stores them in public final fields. A
 * missing id makes bind throw a NullPointerException naming that resource instead of returning a
 * binding.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class LiveFragmentPkBibiBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final LinearLayout meToLayout;

  @NonNull
  public final TextView meDiamond;

  @NonNull
  public final TextView toDiamond;

  @NonNull
  public final TextView totalDiamond;

  private LiveFragmentPkBibiBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull LinearLayout meToLayout, @NonNull TextView meDiamond, @NonNull TextView toDiamond,
      @NonNull TextView totalDiamond) {
    this.rootView = rootView;
    this.meToLayout = meToLayout;
    this.meDiamond = meDiamond;
    this.toDiamond = toDiamond;
    this.totalDiamond = totalDiamond;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks ids in field order, so the error names the first absent view; the root is cast to
   * ShapeLinearLayout without a check and throws ClassCastException if it is another type.
   */
  @NonNull
  public static LiveFragmentPkBibiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_me_to_view;
      LinearLayout meToLayout = rootView.findViewById(id);
      if (meToLayout == null) {
        break missingId;
      }

      id = R.id.tv_me_diamond;
      TextView meDiamond = rootView.findViewById(id);
      if (meDiamond == null) {
        break missingId;
      }

      id = R.id.tv_to_diamond;
      TextView toDiamond = rootView.findViewById(id);
      if (toDiamond == null) {
        break missingId;
      }

      id = R.id.tv_total_diamond;
      TextView totalDiamond = rootView.findViewById(id);
      if (totalDiamond == null) {
        break missingId;
      }

      return new LiveFragmentPkBibiBinding((ShapeLinearLayout) rootView, meToLayout, meDiamond,
          toDiamond, totalDiamond);
    }
    // Reached only through a break, so id is the id of the failed lookup, for example
    // R.id.tv_to_diamond if that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
