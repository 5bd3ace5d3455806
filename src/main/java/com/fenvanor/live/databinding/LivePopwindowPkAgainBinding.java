/*
 * Binds a ConstraintLayout root to ten child views found by id: a close ImageButton, two
 * LinearLayout groups, two shape text buttons, a name text, a title text and two plain divider
 * Views. bind casts the root first, then resolves each id in a fixed order and aborts at the first
 * one not found. The abort becomes a NullPointerException carrying that id's resource name; on
 * success, all views reach the private constructor together.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.hjq.shape.view.ShapeTextView;

public final class LivePopwindowPkAgainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Refers to the same object as root, because bind assigns both from rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final ShapeTextView againButton;

  @NonNull
  public final ShapeTextView matchButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Private and reached only from bind. Several parameters share a type (two LinearLayouts, two
   * ShapeTextViews, two TextViews, two Views), so reordering arguments would compile but would
   * bind fields to the wrong views.
   */
  private LivePopwindowPkAgainBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull ImageButton closeButton,
      @NonNull LinearLayout viewLayout, @NonNull LinearLayout matchLayout,
      @NonNull ShapeTextView againButton, @NonNull ShapeTextView matchButton,
      @NonNull TextView nameText, @NonNull TextView titleText, @NonNull View line1,
      @NonNull View line2) {
    this.root = root;
    this.container = container;
    this.closeButton = closeButton;
    this.viewLayout = viewLayout;
    this.matchLayout = matchLayout;
    this.againButton = againButton;
    this.matchButton = matchButton;
    this.nameText = nameText;
    this.titleText = titleText;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LivePopwindowPkAgainBinding bind(@NonNull View rootView) {
    // The id is kept outside the block so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.mClosePk;
      // findViewById includes rootView in its search, and the result is cast to ImageButton here.
      // A view with this id but another class fails with ClassCastException.
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mLlView;
      LinearLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.mLlViewMatch;
      LinearLayout matchLayout = rootView.findViewById(id);
      if (matchLayout == null) {
        break missingId;
      }

      id = R.id.mTvAgain;
      ShapeTextView againButton = rootView.findViewById(id);
      if (againButton == null) {
        break missingId;
      }

      id = R.id.mTvMatch;
      ShapeTextView matchButton = rootView.findViewById(id);
      if (matchButton == null) {
        break missingId;
      }

      id = R.id.mTvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      // Example: if only view_line_2 is missing, the eight preceding lookups all succeed, id is
      // set here and the break follows. The exception then names view_line_2.
      id = R.id.view_line_2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      return new LivePopwindowPkAgainBinding((ConstraintLayout) rootView, container, closeButton,
          viewLayout, matchLayout, againButton, matchButton, nameText, titleText, line1, line2);
    }
    // id is the last id assigned before the break, which is always the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
