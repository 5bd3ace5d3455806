/*
 * Wraps a layout whose root ShapeLinearLayout holds one TextView, giving typed access to both once
 * bind finds the text view by ID. The root is exposed twice, through getRoot and as aitContainer,
 * which are the same object.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ChatLayoutMsgAitBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView aitContentText;

  @NonNull
  public final ShapeLinearLayout aitContainer;

  private ChatLayoutMsgAitBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView aitContentText, @NonNull ShapeLinearLayout aitContainer) {
    this.rootView = rootView;
    this.aitContentText = aitContentText;
    this.aitContainer = aitContainer;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * If the text view ID is absent under rootView, the labelled block is exited and a
   * NullPointerException names the missing resource.
   */
  @NonNull
  public static ChatLayoutMsgAitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_msg_ait_content_tv;
      TextView aitContentText = rootView.findViewById(id);
      if (aitContentText == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself; the cast throws
      // ClassCastException for any other root type.
      ShapeLinearLayout aitContainer = (ShapeLinearLayout) rootView;

      return new ChatLayoutMsgAitBinding((ShapeLinearLayout) rootView, aitContentText,
          aitContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
