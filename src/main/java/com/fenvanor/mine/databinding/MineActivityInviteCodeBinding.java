/*
 * Binds a LinearLayout-rooted view tree that holds an EditText and a ShapeButton. bind looks up
 * mEtInviteCode and then mSbSubmit, and returns the binding only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.hjq.shape.view.ShapeButton;

public final class MineActivityInviteCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inviteCodeInput;

  @NonNull
  public final ShapeButton submitButton;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private MineActivityInviteCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inviteCodeInput, @NonNull ShapeButton submitButton,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.inviteCodeInput = inviteCodeInput;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, the break happens on mEtInviteCode, so the message names that ID
    // and not mSbSubmit.
    missingId: {
      id = R.id.mEtInviteCode;
      EditText inviteCodeInput = rootView.findViewById(id);
      if (inviteCodeInput == null) {
        break missingId;
      }

      id = R.id.mSbSubmit;
      ShapeButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this runs only after both
      // lookups succeed.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new MineActivityInviteCodeBinding((LinearLayout) rootView, inviteCodeInput,
          submitButton, contentLayout);
    }
    // getResourceName turns the int ID into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
