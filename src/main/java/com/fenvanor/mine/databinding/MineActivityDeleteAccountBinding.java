/*
 * Binds a view tree rooted at a LinearLayout that holds seven radio buttons, a radio group and a
 * ShapeButton, all required. The static bind looks them up in a fixed order and stops at the first
 * missing one, throwing a NullPointerException named after that ID. On success every field is
 * non-null and contentLayout is the root itself. Callers keep the returned instance and read its
 * public final fields.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.hjq.shape.view.ShapeButton;

public final class MineActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioButton radioButton6;

  @NonNull
  public final RadioButton radioButton7;

  /**
   * Found by its own ID; bind does not check that the seven buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ShapeButton submitButton;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private MineActivityDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4,
      @NonNull RadioButton radioButton5, @NonNull RadioButton radioButton6,
      @NonNull RadioButton radioButton7, @NonNull RadioGroup radioGroup,
      @NonNull ShapeButton submitButton, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.radioButton7 = radioButton7;
    this.radioGroup = radioGroup;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the declared order and the first null wins. If both mRb3 and mSbSubmit are
    // absent, id still holds R.id.mRb3 when the break fires, so only mRb3 is reported.
    missingId: {
      id = R.id.mRb1;
      RadioButton radioButton1 = rootView.findViewById(id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.mRb2;
      RadioButton radioButton2 = rootView.findViewById(id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.mRb3;
      RadioButton radioButton3 = rootView.findViewById(id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.mRb4;
      RadioButton radioButton4 = rootView.findViewById(id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.mRb5;
      RadioButton radioButton5 = rootView.findViewById(id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.mRb6;
      RadioButton radioButton6 = rootView.findViewById(id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = R.id.mRb7;
      RadioButton radioButton7 = rootView.findViewById(id);
      if (radioButton7 == null) {
        break missingId;
      }

      id = R.id.mRg;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.mSbSubmit;
      ShapeButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type raises ClassCastException
      // here, after all nine lookups have passed.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new MineActivityDeleteAccountBinding((LinearLayout) rootView, radioButton1,
          radioButton2, radioButton3, radioButton4, radioButton5, radioButton6, radioButton7,
          radioGroup, submitButton, contentLayout);
    }
    // For a missing mRb3 this yields a message ending in that resource's package:id/mRb3 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
