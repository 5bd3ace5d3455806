/*
 * Wraps a layout whose root is a ConstraintLayout, exposing its title and content frames, two hint
 * texts, a skip text and a next button. bind finds each child by a signin_lable id in a set order.
 * It gives up at the first view it cannot find and throws a NullPointerException carrying that
 * id's name. Otherwise it returns a binding whose final fields all point at views that exist.
 */
package com.fenvanor.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.login.R;
import com.hjq.shape.view.ShapeTextView;

public final class SigninActivityOwnLableBinding implements ViewBinding {
  /**
   * Same view as container; both come from the one root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView hintOne;

  @NonNull
  public final TextView hintTwo;

  @NonNull
  public final ShapeTextView next;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView skip;

  @NonNull
  public final FrameLayout title;

  /**
   * Private constructor: instances come only from bind, which passes views it has already checked
   * for null.
   */
  private SigninActivityOwnLableBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull TextView hintOne, @NonNull TextView hintTwo,
      @NonNull ShapeTextView next, @NonNull ConstraintLayout container, @NonNull TextView skip,
      @NonNull FrameLayout title) {
    this.rootView = rootView;
    this.content = content;
    this.hintOne = hintOne;
    this.hintTwo = hintTwo;
    this.next = next;
    this.container = container;
    this.skip = skip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninActivityOwnLableBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out, id still names the view that was
    // missing.
    int id;
    // A failed lookup jumps past the return to the code after this block, which builds the error.
    missingId: {
      id = R.id.signin_lable_content_fl;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.signin_lable_hint_one_tv;
      TextView hintOne = rootView.findViewById(id);
      if (hintOne == null) {
        break missingId;
      }

      id = R.id.signin_lable_hint_two_tv;
      TextView hintTwo = rootView.findViewById(id);
      if (hintTwo == null) {
        break missingId;
      }

      id = R.id.signin_lable_next_tv;
      ShapeTextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // Cast of the root itself rather than a lookup, so it cannot come back null; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.signin_lable_skip_tv;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.signin_lable_title_fl;
      FrameLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SigninActivityOwnLableBinding((ConstraintLayout) rootView, content, hintOne,
          hintTwo, next, container, skip, title);
    }
    // Resolves the failing int id to its resource name so the NullPointerException message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
