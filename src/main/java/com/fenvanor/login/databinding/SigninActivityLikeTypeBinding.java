/*
 * Maps a ConstraintLayout-rooted layout to typed fields: content and title frames, two hint texts,
 * a next button and a skip text. bind searches the root for each signin_like_type id in turn. A
 * single missing view ends the search and raises a NullPointerException that names it. When all
 * are found, it returns an instance built by the private constructor, whose fields are final and
 * non-null from then on.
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

public final class SigninActivityLikeTypeBinding implements ViewBinding {
  /**
   * Shares its object with container, because bind hands the same root to both parameters.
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
   * Only bind calls this, after every lookup has succeeded, so each argument is known to be
   * non-null.
   */
  private SigninActivityLikeTypeBinding(@NonNull ConstraintLayout rootView,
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
  public static SigninActivityLikeTypeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = R.id.signin_like_type_content_fl;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.signin_like_type_hint_one_tv;
      TextView hintOne = rootView.findViewById(id);
      if (hintOne == null) {
        break missingId;
      }

      id = R.id.signin_like_type_hint_two_tv;
      TextView hintTwo = rootView.findViewById(id);
      if (hintTwo == null) {
        break missingId;
      }

      id = R.id.signin_like_type_next_tv;
      ShapeTextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // The container is the root view itself, not a child found by id, so no null check is
      // needed; a root of another type would make this cast throw ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.signin_like_type_skip_tv;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.signin_like_type_title_fl;
      FrameLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SigninActivityLikeTypeBinding((ConstraintLayout) rootView, content, hintOne,
          hintTwo, next, container, skip, title);
    }
    // Turns the int id left by the last lookup into its resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
