/*
 * Gives typed access to a layout with a ConstraintLayout root holding two hint texts, a next
 * button, a skip text, and content and title frames. bind looks up each child by id in a fixed
 * order. At the first id that finds nothing, it stops and throws a NullPointerException naming
 * that id. Otherwise it builds the binding through the private constructor, so every field is set
 * once and none is null.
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

public final class SigninActivityLanguageBinding implements ViewBinding {
  /**
   * Same object as container, since bind passes the root for both; getRoot returns it.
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
   * Private, so bind is the only way to build one; it stores views that bind has already checked
   * and does no checks of its own.
   */
  private SigninActivityLanguageBinding(@NonNull ConstraintLayout rootView,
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
  public static SigninActivityLanguageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that could
    // not be found.
    int id;
    missingId: {
      id = R.id.signin_language_content_fl;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.signin_language_hint_one_tv;
      TextView hintOne = rootView.findViewById(id);
      if (hintOne == null) {
        break missingId;
      }

      id = R.id.signin_language_hint_two_tv;
      TextView hintTwo = rootView.findViewById(id);
      if (hintTwo == null) {
        break missingId;
      }

      id = R.id.signin_language_next_tv;
      ShapeTextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as container, so this step cannot fail, but the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.signin_language_skip_tv;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.signin_language_title_fl;
      FrameLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SigninActivityLanguageBinding((ConstraintLayout) rootView, content, hintOne,
          hintTwo, next, container, skip, title);
    }
    // Only reached through a break. getResourceName turns the int id into a readable name, for
    // example "com.fenvanor.login:id/signin_language_skip_tv", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
