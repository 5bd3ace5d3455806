/*
 * Binds the views of a group report screen, whose root is a LinearLayout. bind looks up six
 * required children in order, then casts the root to get the content layout, then looks up the
 * title bar last. Success passes everything to the private constructor. The first null lookup
 * breaks out with its ID still set, and that ID is turned into a resource name for a
 * NullPointerException, so every field is non-null on a returned instance.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;

public final class ChatActivityGroupReportBinding implements ViewBinding {
  /**
   * The view passed to bind, private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView contentNumText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView picList;

  @NonNull
  public final ShapeRecyclerView reasonList;

  @NonNull
  public final ShapeTextView reportButton;

  /**
   * Same object as the private root; bind gets it by casting, not by a child lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so only bind can build an instance, after every lookup has succeeded.
   */
  private ChatActivityGroupReportBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText contentEdit, @NonNull TextView contentNumText, @NonNull TextView hintText,
      @NonNull RecyclerView picList, @NonNull ShapeRecyclerView reasonList,
      @NonNull ShapeTextView reportButton, @NonNull LinearLayout contentLayout,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.contentEdit = contentEdit;
    this.contentNumText = contentNumText;
    this.hintText = hintText;
    this.picList = picList;
    this.reasonList = reasonList;
    this.reportButton = reportButton;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a LinearLayout, but this is only checked after the first six
   * lookups succeed.
   */
  @NonNull
  public static ChatActivityGroupReportBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup. For example, if the content field is absent, the exception
      // names the entry for R.id.group_report_content_et.
      id = R.id.group_report_content_et;
      EditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.group_report_content_num_tv;
      TextView contentNumText = rootView.findViewById(id);
      if (contentNumText == null) {
        break missingId;
      }

      id = R.id.group_report_hint_tv;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.group_report_pic_rv;
      RecyclerView picList = rootView.findViewById(id);
      if (picList == null) {
        break missingId;
      }

      id = R.id.group_report_reason_rv;
      ShapeRecyclerView reasonList = rootView.findViewById(id);
      if (reasonList == null) {
        break missingId;
      }

      id = R.id.group_report_report_tv;
      ShapeTextView reportButton = rootView.findViewById(id);
      if (reportButton == null) {
        break missingId;
      }

      // This cast comes after six lookups, so a missing earlier view is reported before a wrong
      // root type could throw ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The title bar is looked up last, so it is reported only if all earlier views were found.
      id = R.id.group_report_tb;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is passed twice: as the private root and as contentLayout.
      return new ChatActivityGroupReportBinding((LinearLayout) rootView, contentEdit,
          contentNumText, hintText, picList, reasonList, reportButton, contentLayout, titleBar);
    }
    // Every break comes after an assignment, so id is set; getResourceName returns
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
