/*
 * Binds a layout offering voice and video options plus a cancel TextView and two divider Views,
 * under a ShapeConstraintLayout root. bind resolves the five children by ID in a fixed order and
 * throws a NullPointerException naming the first one missing. When all are present, it casts the
 * root and returns a binding with every field non-null. The constructor is private, so bind is the
 * only factory.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.widget.CenterDrawableTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ChatDialogCallLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView chatCallCancelTv;

  /**
   * Plain View fields accept any view type found under their IDs; chatCallVideoDivide is typed the
   * same way.
   */
  @NonNull
  public final View chatCallDivide;

  @NonNull
  public final View chatCallVideoDivide;

  @NonNull
  public final CenterDrawableTextView chatCallVideoTv;

  @NonNull
  public final CenterDrawableTextView chatCallVoiceTv;

  private ChatDialogCallLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView chatCallCancelTv, @NonNull View chatCallDivide,
      @NonNull View chatCallVideoDivide, @NonNull CenterDrawableTextView chatCallVideoTv,
      @NonNull CenterDrawableTextView chatCallVoiceTv) {
    this.rootView = rootView;
    this.chatCallCancelTv = chatCallCancelTv;
    this.chatCallDivide = chatCallDivide;
    this.chatCallVideoDivide = chatCallVideoDivide;
    this.chatCallVideoTv = chatCallVideoTv;
    this.chatCallVoiceTv = chatCallVoiceTv;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogCallLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so the error after the block names the absent view.
    int id;
    missingId: {
      id = R.id.chat_call_cancel_tv;
      TextView chatCallCancelTv = rootView.findViewById(id);
      if (chatCallCancelTv == null) {
        break missingId;
      }

      id = R.id.chat_call_divide;
      View chatCallDivide = rootView.findViewById(id);
      if (chatCallDivide == null) {
        break missingId;
      }

      id = R.id.chat_call_video_divide;
      View chatCallVideoDivide = rootView.findViewById(id);
      if (chatCallVideoDivide == null) {
        break missingId;
      }

      // Both option views are CenterDrawableTextView. A plain TextView under chat_call_video_tv or
      // chat_call_voice_tv would make the assignment fail with ClassCastException.
      id = R.id.chat_call_video_tv;
      CenterDrawableTextView chatCallVideoTv = rootView.findViewById(id);
      if (chatCallVideoTv == null) {
        break missingId;
      }

      id = R.id.chat_call_voice_tv;
      CenterDrawableTextView chatCallVoiceTv = rootView.findViewById(id);
      if (chatCallVoiceTv == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root that is not a
      // ShapeConstraintLayout throws ClassCastException at this point.
      return new ChatDialogCallLayoutBinding((ShapeConstraintLayout) rootView, chatCallCancelTv,
          chatCallDivide, chatCallVideoDivide, chatCallVideoTv, chatCallVoiceTv);
    }
    // Reached only through a break; the resource name of the failed ID forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
