/*
 * Gives typed access to the views of a layout rooted in a LinearLayout: a radio group with two
 * radio buttons, a nested layout and a text view. bind looks each view up by id in a fixed order.
 * It then either builds the holder through the private constructor or, at the first absent view,
 * throws with that view's resource name.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;

public final class MineActivityTopicMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout yourselfMsgLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RadioGroup topicRadioGroup;

  @NonNull
  public final RadioButton systemRadioButton;

  @NonNull
  public final RadioButton yourselfRadioButton;

  @NonNull
  public final TextView userMsgText;

  /**
   * Fields take names other than the ids, so topicRg becomes topicRadioGroup. The two RadioButton
   * arguments share a type, so swapping them still compiles.
   */
  private MineActivityTopicMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout yourselfMsgLayout, @NonNull LinearLayout rootLayout,
      @NonNull RadioGroup topicRg, @NonNull RadioButton topicSysRb,
      @NonNull RadioButton topicYourselfRb, @NonNull TextView tvUserMsg) {
    this.rootView = rootView;
    this.yourselfMsgLayout = yourselfMsgLayout;
    this.rootLayout = rootLayout;
    this.topicRadioGroup = topicRg;
    this.systemRadioButton = topicSysRb;
    this.yourselfRadioButton = topicYourselfRb;
    this.userMsgText = tvUserMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityTopicMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    // On each break, id holds the lookup just tried, so an absent topic_rg yields a message ending
    // in its name, in the form package:id/topic_rg.
    missingId: {
      id = R.id.ll_yourself_msg;
      LinearLayout llYourselfMsg = rootView.findViewById(id);
      if (llYourselfMsg == null) {
        break missingId;
      }

      // The root doubles as rootLayout, so both fields hold one object. The cast throws
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.topic_rg;
      RadioGroup topicRg = rootView.findViewById(id);
      if (topicRg == null) {
        break missingId;
      }

      id = R.id.topic_sys_rb;
      RadioButton topicSysRb = rootView.findViewById(id);
      if (topicSysRb == null) {
        break missingId;
      }

      id = R.id.topic_yourself_rb;
      RadioButton topicYourselfRb = rootView.findViewById(id);
      if (topicYourselfRb == null) {
        break missingId;
      }

      id = R.id.tv_user_msg;
      TextView tvUserMsg = rootView.findViewById(id);
      if (tvUserMsg == null) {
        break missingId;
      }

      return new MineActivityTopicMsgBinding(rootLayout, llYourselfMsg, rootLayout, topicRg,
          topicSysRb, topicYourselfRb, tvUserMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
