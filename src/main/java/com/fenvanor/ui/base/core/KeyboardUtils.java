package com.fenvanor.ui.base.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility class for controlling the on-screen keyboard (show / hide / toggle).
 */
public final class KeyboardUtils {

  /**
   * Shows the keyboard for the given input view.
   *
   * @param inputHost Input state holder.
   * @param currentInputView View to receive input.
   */
  public static void showKeyboard(InputHost inputHost, View currentInputView) {
    // A null view has no context or window, so there is nothing to show the keyboard for.
    if (currentInputView == null) {
      return;
    }

    InputMethodManager inputMethodManager =
        (InputMethodManager)
            currentInputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // getSystemService may return null; returning here avoids a NullPointerException.
    if (inputMethodManager == null) {
      return;
    }

    inputMethodManager.showSoftInput(currentInputView, InputMethodManager.SHOW_FORCED);
  }

  /**
   * Hides the keyboard.
   *
   * @param inputHost Input state holder.
   * @param view Input hosting view.
   */
  public static void hideKeyboard(InputHost inputHost, View view) {
    if (view == null) {
      return;
    }

    InputMethodManager inputMethodManager =
        (InputMethodManager)
            view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager == null) {
      return;
    }

    // The view must be attached: a detached view's getWindowToken() is null, so it cannot name the
    // window to hide the keyboard from.
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Toggles the keyboard visibility.
   *
   * @param inputHost Input state holder.
   * @param view Input hosting view.
   */
  public static void toggleKeyboard(InputHost inputHost, View view) {
    if (view == null) {
      return;
    }

    InputMethodManager inputMethodManager =
        (InputMethodManager)
            view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager == null) {
      return;
    }

    // Zero show and hide flags: visibility flips with no extra flags, unlike the forced show
    // above.
    inputMethodManager.toggleSoftInput(0, 0);
  }

  /**
   * Touching the view, or any view inside it that is not an input field, hides the keyboard of
   * the activity's focused view.
   */
  @SuppressLint("ClickableViewAccessibility")
  public static void setHideKeyboardOnTouch(View view, Activity activity) {
    if (view == null || activity == null || view instanceof EditText) {
      return;
    }
    view.setOnTouchListener((v, event) -> {
      View focus = activity.getCurrentFocus();
      hideKeyboard(null, focus != null ? focus : v);
      return false;
    });
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        setHideKeyboardOnTouch(group.getChildAt(i), activity);
      }
    }
  }
}
