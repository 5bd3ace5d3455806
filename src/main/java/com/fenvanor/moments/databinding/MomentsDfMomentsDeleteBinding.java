/*
 * Binds a delete dialog layout whose root is a ShapeConstraintLayout, exposing a cancel text, a
 * delete text and a divider view. bind finds the three children by id in that order and hands them
 * to the private constructor. The first missing child ends the search and raises a
 * NullPointerException naming its id.
 */
package com.fenvanor.moments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.moments.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class MomentsDfMomentsDeleteBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final View momentsDeleteMomentsDivideV;

  private MomentsDfMomentsDeleteBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView momentsDeleteMomentsCancelDfTv,
      @NonNull TextView momentsDeleteMomentsDfTv, @NonNull View momentsDeleteMomentsDivideV) {
    this.rootView = rootView;
    this.cancelText = momentsDeleteMomentsCancelDfTv;
    this.deleteText = momentsDeleteMomentsDfTv;
    this.momentsDeleteMomentsDivideV = momentsDeleteMomentsDivideV;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsDfMomentsDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moments_delete_moments_cancel_df_tv;
      TextView momentsDeleteMomentsCancelDfTv = (TextView) rootView.findViewById(id);
      if (momentsDeleteMomentsCancelDfTv == null) {
        break missingId;
      }

      id = R.id.moments_delete_moments_df_tv;
      TextView momentsDeleteMomentsDfTv = (TextView) rootView.findViewById(id);
      if (momentsDeleteMomentsDfTv == null) {
        break missingId;
      }

      id = R.id.moments_delete_moments_divide_v;
      // The divider is kept as a plain View, so no cast is applied and a view of any type with
      // this id is accepted.
      View momentsDeleteMomentsDivideV = rootView.findViewById(id);
      if (momentsDeleteMomentsDivideV == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed; a root of another class throws
      // ClassCastException.
      return new MomentsDfMomentsDeleteBinding((ShapeConstraintLayout) rootView,
          momentsDeleteMomentsCancelDfTv, momentsDeleteMomentsDfTv, momentsDeleteMomentsDivideV);
    }
    // id still holds the id whose lookup returned null, because each step overwrites it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
