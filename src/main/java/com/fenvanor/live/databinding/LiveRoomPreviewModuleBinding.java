/*
 * Binds five child views of a ConstraintLayout root into final fields. bind looks up each ID in
 * order and casts the root only when constructing the result. If any ID is missing, it stops there
 * with a NullPointerException that names the resource. getRoot returns the root given to bind.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.hjq.shape.view.ShapeTextView;

public final class LiveRoomPreviewModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView livePreviewBeautyIv;

  @NonNull
  public final ImageView livePreviewCameraIv;

  @NonNull
  public final ImageView livePreviewCloseIv;

  @NonNull
  public final TextView livePreviewLiveAgreementTv;

  @NonNull
  public final ShapeTextView livePreviewStartLiveStv;

  private LiveRoomPreviewModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView livePreviewBeautyIv, @NonNull ImageView livePreviewCameraIv,
      @NonNull ImageView livePreviewCloseIv, @NonNull TextView livePreviewLiveAgreementTv,
      @NonNull ShapeTextView livePreviewStartLiveStv) {
    this.rootView = rootView;
    this.livePreviewBeautyIv = livePreviewBeautyIv;
    this.livePreviewCameraIv = livePreviewCameraIv;
    this.livePreviewCloseIv = livePreviewCloseIv;
    this.livePreviewLiveAgreementTv = livePreviewLiveAgreementTv;
    this.livePreviewStartLiveStv = livePreviewStartLiveStv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomPreviewModuleBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error path reports the view that was
    // absent.
    int id;
    missingId: {
      // findViewById searches the root and all of its descendants. Assigning to a typed local
      // casts the match, so a view of the wrong class throws ClassCastException here.
      id = R.id.live_preview_beauty_iv;
      ImageView livePreviewBeautyIv = rootView.findViewById(id);
      if (livePreviewBeautyIv == null) {
        break missingId;
      }

      id = R.id.live_preview_camera_iv;
      ImageView livePreviewCameraIv = rootView.findViewById(id);
      if (livePreviewCameraIv == null) {
        break missingId;
      }

      id = R.id.live_preview_close_iv;
      ImageView livePreviewCloseIv = rootView.findViewById(id);
      if (livePreviewCloseIv == null) {
        break missingId;
      }

      id = R.id.live_preview_live_agreement_tv;
      TextView livePreviewLiveAgreementTv = rootView.findViewById(id);
      if (livePreviewLiveAgreementTv == null) {
        break missingId;
      }

      id = R.id.live_preview_start_live_stv;
      ShapeTextView livePreviewStartLiveStv = rootView.findViewById(id);
      if (livePreviewStartLiveStv == null) {
        break missingId;
      }

      // The root is cast only now, after all five children were found. A root of another type that
      // holds them all fails here with ClassCastException.
      return new LiveRoomPreviewModuleBinding((ConstraintLayout) rootView, livePreviewBeautyIv,
          livePreviewCameraIv, livePreviewCloseIv, livePreviewLiveAgreementTv,
          livePreviewStartLiveStv);
    }
    // Example: if the close image is missing, the lookups stop before the agreement text, and the
    // message ends with the resource name of R.id.live_preview_close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
