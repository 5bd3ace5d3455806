/*
 * Binds a layout with two options, open and private, each a TextView paired with a hint TextView,
 * plus a cancel TextView and two plain Views, all under a ShapeConstraintLayout root. bind looks
 * up the seven children in a fixed order. On the first one missing it throws a
 * NullPointerException carrying that ID's resource name. Only when all are found does it cast the
 * root and build the binding. The private constructor makes bind the only way to create one.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ChatDfGroupPermissionsBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView groupPermissionsCancelView;

  /**
   * Declared as a plain View, so any view type under group_permissions_one_view is accepted; the
   * same holds for groupPermissionsTwoView.
   */
  @NonNull
  public final View groupPermissionsOneView;

  @NonNull
  public final TextView groupPermissionsOpenHint;

  @NonNull
  public final TextView groupPermissionsOpenTv;

  @NonNull
  public final TextView groupPermissionsPrivateHint;

  @NonNull
  public final TextView groupPermissionsPrivateTv;

  @NonNull
  public final View groupPermissionsTwoView;

  private ChatDfGroupPermissionsBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView groupPermissionsCancelView, @NonNull View groupPermissionsOneView,
      @NonNull TextView groupPermissionsOpenHint, @NonNull TextView groupPermissionsOpenTv,
      @NonNull TextView groupPermissionsPrivateHint, @NonNull TextView groupPermissionsPrivateTv,
      @NonNull View groupPermissionsTwoView) {
    this.rootView = rootView;
    this.groupPermissionsCancelView = groupPermissionsCancelView;
    this.groupPermissionsOneView = groupPermissionsOneView;
    this.groupPermissionsOpenHint = groupPermissionsOpenHint;
    this.groupPermissionsOpenTv = groupPermissionsOpenTv;
    this.groupPermissionsPrivateHint = groupPermissionsPrivateHint;
    this.groupPermissionsPrivateTv = groupPermissionsPrivateTv;
    this.groupPermissionsTwoView = groupPermissionsTwoView;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDfGroupPermissionsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup and is read after the block to name the missing view.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. If both group_permissions_cancel_view and
      // group_permissions_two_view are missing, only the cancel view appears in the message.
      id = R.id.group_permissions_cancel_view;
      TextView groupPermissionsCancelView = rootView.findViewById(id);
      if (groupPermissionsCancelView == null) {
        break missingId;
      }

      id = R.id.group_permissions_one_view;
      View groupPermissionsOneView = rootView.findViewById(id);
      if (groupPermissionsOneView == null) {
        break missingId;
      }

      id = R.id.group_permissions_open_hint;
      TextView groupPermissionsOpenHint = rootView.findViewById(id);
      if (groupPermissionsOpenHint == null) {
        break missingId;
      }

      id = R.id.group_permissions_open_tv;
      TextView groupPermissionsOpenTv = rootView.findViewById(id);
      if (groupPermissionsOpenTv == null) {
        break missingId;
      }

      id = R.id.group_permissions_private_hint;
      TextView groupPermissionsPrivateHint = rootView.findViewById(id);
      if (groupPermissionsPrivateHint == null) {
        break missingId;
      }

      id = R.id.group_permissions_private_tv;
      TextView groupPermissionsPrivateTv = rootView.findViewById(id);
      if (groupPermissionsPrivateTv == null) {
        break missingId;
      }

      id = R.id.group_permissions_two_view;
      View groupPermissionsTwoView = rootView.findViewById(id);
      if (groupPermissionsTwoView == null) {
        break missingId;
      }

      // The root cast happens last, after all seven children were found. A wrong root type
      // surfaces as ClassCastException only in that case.
      return new ChatDfGroupPermissionsBinding((ShapeConstraintLayout) rootView,
          groupPermissionsCancelView, groupPermissionsOneView, groupPermissionsOpenHint,
          groupPermissionsOpenTv, groupPermissionsPrivateHint, groupPermissionsPrivateTv,
          groupPermissionsTwoView);
    }
    // Turns the failing integer ID into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
