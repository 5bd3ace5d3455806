/*
 * Gathers seven views of a ConstraintLayout-rooted screen into final fields: a container, three
 * icons, a text, a button and a TextureView. bind looks each one up by id in a fixed order and
 * builds the binding only when all are found. At the first null it stops and throws a
 * NullPointerException carrying that view's resource name, so the views after it are never looked
 * up.
 */
package com.fenvanor.live.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.hjq.shape.view.ShapeTextView;

public final class LiveActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is set once in the private constructor and is non-null, because bind returns only
   * after every lookup succeeds.
   */
  @NonNull
  public final FrameLayout beautyContainer;

  @NonNull
  public final ImageView beautyIcon;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ShapeTextView startLiveButton;

  @NonNull
  public final TextureView previewTexture;

  private LiveActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout beautyContainer, @NonNull ImageView beautyIcon,
      @NonNull ImageView cameraIcon, @NonNull ImageView closeIcon,
      @NonNull TextView agreementText, @NonNull ShapeTextView startLiveButton,
      @NonNull TextureView previewTexture) {
    this.rootView = rootView;
    this.beautyContainer = beautyContainer;
    this.beautyIcon = beautyIcon;
    this.cameraIcon = cameraIcon;
    this.closeIcon = closeIcon;
    this.agreementText = agreementText;
    this.startLiveButton = startLiveButton;
    this.previewTexture = previewTexture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityPreviewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below when a required view is missing.
    int id;
    // The labelled block gives every failed lookup one shared exit: break skips the return and
    // reaches the throw with id still set to the lookup that failed.
    missingId: {
      id = R.id.live_preview_beauty_container_fl;
      FrameLayout beautyContainer = rootView.findViewById(id);
      if (beautyContainer == null) {
        break missingId;
      }

      id = R.id.live_preview_beauty_iv;
      ImageView beautyIcon = rootView.findViewById(id);
      if (beautyIcon == null) {
        break missingId;
      }

      id = R.id.live_preview_camera_iv;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.live_preview_close_iv;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.live_preview_live_agreement_tv;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.live_preview_start_live_stv;
      // ShapeTextView comes from an external shape library; the generic findViewById returns it as
      // that type without a cast.
      ShapeTextView startLiveButton = rootView.findViewById(id);
      if (startLiveButton == null) {
        break missingId;
      }

      id = R.id.live_preview_texture;
      TextureView previewTexture = rootView.findViewById(id);
      if (previewTexture == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new LiveActivityPreviewBinding((ConstraintLayout) rootView, beautyContainer,
          beautyIcon, cameraIcon, closeIcon, agreementText, startLiveButton, previewTexture);
    }
    // Turns the int id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
