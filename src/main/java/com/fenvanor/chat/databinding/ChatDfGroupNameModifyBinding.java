/*
 * Binds a small form for a group name: a ClearEditText for the name and a ShapeTextView button,
 * inside a ShapeConstraintLayout root. bind finds both children by ID in order. It throws a
 * NullPointerException naming the first one absent; otherwise it returns a binding whose fields
 * are all set. The constructor is private, so instances come only from bind.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.view.ClearEditText;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ChatDfGroupNameModifyBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView groupNameModifyModifyTv;

  @NonNull
  public final ClearEditText groupNameModifyNameEt;

  private ChatDfGroupNameModifyBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView groupNameModifyModifyTv,
      @NonNull ClearEditText groupNameModifyNameEt) {
    this.rootView = rootView;
    this.groupNameModifyModifyTv = groupNameModifyModifyTv;
    this.groupNameModifyNameEt = groupNameModifyNameEt;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDfGroupNameModifyBinding bind(@NonNull View rootView) {
    // Records the ID under lookup, so that after a break the message names the missing child.
    int id;
    missingId: {
      id = R.id.group_name_modify_modify_tv;
      ShapeTextView groupNameModifyModifyTv = rootView.findViewById(id);
      if (groupNameModifyModifyTv == null) {
        break missingId;
      }

      id = R.id.group_name_modify_name_et;
      ClearEditText groupNameModifyNameEt = rootView.findViewById(id);
      if (groupNameModifyNameEt == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A root that is not a
      // ShapeConstraintLayout therefore throws ClassCastException rather than the missing-view
      // error.
      return new ChatDfGroupNameModifyBinding((ShapeConstraintLayout) rootView,
          groupNameModifyModifyTv, groupNameModifyNameEt);
    }
    // Only reached via break; getResourceName converts the failed ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
