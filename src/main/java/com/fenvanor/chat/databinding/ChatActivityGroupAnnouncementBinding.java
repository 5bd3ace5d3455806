/*
 * Holds typed references to the group-announcement layout's views, resolved once by bind from an
 * inflated root. bind checks the edit text, the save text view and the title bar in that order,
 * and throws NullPointerException naming the first missing id. The root ConstraintLayout is also
 * exposed as groupAnnouncementContainer, and getRoot returns it.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public final class ChatActivityGroupAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText groupAnnouncementContentEt;

  @NonNull
  public final ConstraintLayout groupAnnouncementContainer;

  @NonNull
  public final ShapeTextView groupAnnouncementSaveTv;

  @NonNull
  public final TitleBar groupAnnouncementTitleTb;

  /**
   * The constructor is private, so a binding exists only after bind has found every required view.
   */
  private ChatActivityGroupAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeEditText groupAnnouncementContentEt,
      @NonNull ConstraintLayout groupAnnouncementContainer,
      @NonNull ShapeTextView groupAnnouncementSaveTv, @NonNull TitleBar groupAnnouncementTitleTb) {
    this.rootView = rootView;
    this.groupAnnouncementContentEt = groupAnnouncementContentEt;
    this.groupAnnouncementContainer = groupAnnouncementContainer;
    this.groupAnnouncementSaveTv = groupAnnouncementSaveTv;
    this.groupAnnouncementTitleTb = groupAnnouncementTitleTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityGroupAnnouncementBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    missingId: {
      id = R.id.group_announcement_content_et;
      ShapeEditText groupAnnouncementContentEt = rootView.findViewById(id);
      if (groupAnnouncementContentEt == null) {
        break missingId;
      }

      // The container field is the root cast to ConstraintLayout and is never looked up; a root of
      // another type fails with ClassCastException, not with the missing-view message.
      ConstraintLayout groupAnnouncementContainer = (ConstraintLayout) rootView;

      id = R.id.group_announcement_save_tv;
      ShapeTextView groupAnnouncementSaveTv = rootView.findViewById(id);
      if (groupAnnouncementSaveTv == null) {
        break missingId;
      }

      id = R.id.group_announcement_title_tb;
      TitleBar groupAnnouncementTitleTb = rootView.findViewById(id);
      if (groupAnnouncementTitleTb == null) {
        break missingId;
      }

      return new ChatActivityGroupAnnouncementBinding((ConstraintLayout) rootView,
          groupAnnouncementContentEt, groupAnnouncementContainer, groupAnnouncementSaveTv,
          groupAnnouncementTitleTb);
    }
    // Only a break reaches here, and id then holds the lookup that returned null, for example
    // group_announcement_title_tb when only the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
