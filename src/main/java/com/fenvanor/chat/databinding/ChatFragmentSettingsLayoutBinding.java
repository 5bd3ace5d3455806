/*
 * Binds a settings screen made of a title bar, two ConstraintLayout sections and an ImageView.
 * bind finds the four children under the given root in a fixed order and stops at the first one
 * that is absent. It then throws a NullPointerException carrying that view's full resource name.
 * On success it returns a binding whose root is the same view, cast to ConstraintLayout, with each
 * child in a public final field for callers to wire up.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class ChatFragmentSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the next section are ConstraintLayout containers held as plain views; any click
   * handling on them is set up by callers.
   */
  @NonNull
  public final ConstraintLayout chatFragSettingsReportCl;

  @NonNull
  public final TitleBar chatFragSettingsTb;

  @NonNull
  public final ConstraintLayout chatFragSettingsTopCl;

  @NonNull
  public final ImageView chatFragSettingsTopSc;

  private ChatFragmentSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatFragSettingsReportCl, @NonNull TitleBar chatFragSettingsTb,
      @NonNull ConstraintLayout chatFragSettingsTopCl, @NonNull ImageView chatFragSettingsTopSc) {
    this.rootView = rootView;
    this.chatFragSettingsReportCl = chatFragSettingsReportCl;
    this.chatFragSettingsTb = chatFragSettingsTb;
    this.chatFragSettingsTopCl = chatFragSettingsTopCl;
    this.chatFragSettingsTopSc = chatFragSettingsTopSc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentSettingsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error message names the
    // missing view.
    int id;
    missingId: {
      // The lookups run in the order report, title bar, top section, image. If the title bar and
      // the image are both absent, only the title bar is reported.
      id = R.id.chat_frag_settings_report_cl;
      ConstraintLayout chatFragSettingsReportCl = rootView.findViewById(id);
      if (chatFragSettingsReportCl == null) {
        break missingId;
      }

      id = R.id.chat_frag_settings_tb;
      TitleBar chatFragSettingsTb = rootView.findViewById(id);
      if (chatFragSettingsTb == null) {
        break missingId;
      }

      id = R.id.chat_frag_settings_top_cl;
      ConstraintLayout chatFragSettingsTopCl = rootView.findViewById(id);
      if (chatFragSettingsTopCl == null) {
        break missingId;
      }

      id = R.id.chat_frag_settings_top_sc;
      ImageView chatFragSettingsTopSc = rootView.findViewById(id);
      if (chatFragSettingsTopSc == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ChatFragmentSettingsLayoutBinding((ConstraintLayout) rootView,
          chatFragSettingsReportCl, chatFragSettingsTb, chatFragSettingsTopCl, chatFragSettingsTopSc);
    }
    // getResourceName throws Resources.NotFoundException instead if the id does not resolve in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
