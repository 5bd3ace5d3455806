/*
 * Wraps the video-call fragment's view tree so callers reach each child view through a typed field
 * instead of calling findViewById themselves. The static bind method is the only way to build an
 * instance from outside the class. It looks up every child by resource id inside the given root.
 * It stops at the first id it cannot find and throws a NullPointerException naming that id's
 * resource. When every lookup succeeds, it passes all the views and the root, cast to
 * ConstraintLayout, to the private constructor. The object holds only final references and keeps
 * no other state, and getRoot hands back the root.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding so generic code can accept any binding and call getRoot; the private
 * constructor means every instance comes through bind, with each field already checked for null.
 */
public final class ChatFragmentVideoCallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the ViewBinding contract requires; it is the same
   * object bind received, cast, not a child looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bound to R.id.at_call_msg_input_new_stub, the one id in this class that starts with neither
   * chat_call_ nor chat_calling_, so search layouts by that id rather than by the field name.
   */
  @NonNull
  public final ViewStub msgInputStub;

  @NonNull
  public final CircleImageView anchorCoverAvatar;

  @NonNull
  public final ImageView anchorCoverIcon;

  @NonNull
  public final FrameLayout anchorLayout;

  @NonNull
  public final FrameLayout anchorLocationLayout;

  @NonNull
  public final FrameLayout beautyContainer;

  @NonNull
  public final ImageView beautyIcon;

  @NonNull
  public final ConstraintLayout bottomFuncLayout;

  @NonNull
  public final ImageView cameraStateIcon;

  /**
   * Like the other ViewStub fields, this keeps pointing at the stub object; ViewStub.inflate
   * removes the stub from its parent and returns the new view, so inflated content must be reached
   * through that returned view, not through this field.
   */
  @NonNull
  public final ViewStub finishLayoutStub;

  @NonNull
  public final FrameLayout giftsContainer;

  @NonNull
  public final FrameLayout giftsEffectLayout;

  @NonNull
  public final ImageView giftsIcon;

  @NonNull
  public final ImageView hangupIcon;

  @NonNull
  public final CircleImageView infoAvatar;

  @NonNull
  public final ShapeConstraintLayout infoLayout;

  @NonNull
  public final TextView infoDurationText;

  @NonNull
  public final TextView infoNicknameText;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ViewStub mosaicGuideStub;

  @NonNull
  public final ImageView mosaicIcon;

  /**
   * A Guideline only positions constraints and draws nothing, yet bind still requires it, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline mosaicOverlayGuideline;

  @NonNull
  public final ImageView mosaicOverlayIcon;

  @NonNull
  public final ImageView msgIcon;

  /**
   * Bound as a bare RecyclerView; nothing here sets an adapter or layout manager, and a
   * RecyclerView shows no items until the caller supplies both.
   */
  @NonNull
  public final RecyclerView msgList;

  @NonNull
  public final ViewStub rejectVideoStub;

  @NonNull
  public final CircleImageView remoteCoverAvatar;

  @NonNull
  public final ImageView remoteCoverIcon;

  @NonNull
  public final FrameLayout remoteLayout;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final ImageView switchCameraIcon;

  /**
   * A Space draws nothing, but bind treats it like every other view, so its id must stay in the
   * layout or bind fails.
   */
  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView voiceDurationText;

  @NonNull
  public final ImageView waitingCloseCameraIcon;

  @NonNull
  public final TextView waitingCloseCameraText;

  @NonNull
  public final ImageView waitingAnswerIcon;

  @NonNull
  public final CircleImageView waitingAvatar;

  /**
   * Typed as the SVGA player's view, so the element with this id must be that class or a subclass;
   * a plain ImageView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SVGAImageView waitingAvatarSvga;

  @NonNull
  public final ConstraintLayout waitingFuncLayout;

  /**
   * Bound to chat_call_waiting_hangup_countdown_tv; callingCountdownText below uses
   * chat_calling_hangup_countdown_tv, a different id despite the similar name.
   */
  @NonNull
  public final TextView waitingCountdownText;

  @NonNull
  public final ImageView waitingHangupIcon;

  @NonNull
  public final ConstraintLayout waitingInfoLayout;

  @NonNull
  public final TextView waitingNicknameText;

  @NonNull
  public final TextView waitingText;

  @NonNull
  public final ImageView zoomIcon;

  /**
   * Last field and last lookup in bind; its id uses the chat_calling_ prefix rather than
   * chat_call_.
   */
  @NonNull
  public final TextView callingCountdownText;

  /**
   * Stores references only and runs no null checks of its own, because bind has already rejected
   * every null before calling it.
   */
  private ChatFragmentVideoCallBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewStub msgInputStub, @NonNull CircleImageView anchorCoverAvatar,
      @NonNull ImageView anchorCoverIcon, @NonNull FrameLayout anchorLayout,
      @NonNull FrameLayout anchorLocationLayout, @NonNull FrameLayout beautyContainer,
      @NonNull ImageView beautyIcon, @NonNull ConstraintLayout bottomFuncLayout,
      @NonNull ImageView cameraStateIcon, @NonNull ViewStub finishLayoutStub,
      @NonNull FrameLayout giftsContainer, @NonNull FrameLayout giftsEffectLayout,
      @NonNull ImageView giftsIcon, @NonNull ImageView hangupIcon,
      @NonNull CircleImageView infoAvatar, @NonNull ShapeConstraintLayout infoLayout,
      @NonNull TextView infoDurationText, @NonNull TextView infoNicknameText,
      @NonNull ImageView micIcon, @NonNull ViewStub mosaicGuideStub, @NonNull ImageView mosaicIcon,
      @NonNull Guideline mosaicOverlayGuideline, @NonNull ImageView mosaicOverlayIcon,
      @NonNull ImageView msgIcon, @NonNull RecyclerView msgList, @NonNull ViewStub rejectVideoStub,
      @NonNull CircleImageView remoteCoverAvatar, @NonNull ImageView remoteCoverIcon,
      @NonNull FrameLayout remoteLayout, @NonNull ImageView reportIcon,
      @NonNull ImageView switchCameraIcon, @NonNull Space topSpace,
      @NonNull TextView voiceDurationText, @NonNull ImageView waitingCloseCameraIcon,
      @NonNull TextView waitingCloseCameraText, @NonNull ImageView waitingAnswerIcon,
      @NonNull CircleImageView waitingAvatar, @NonNull SVGAImageView waitingAvatarSvga,
      @NonNull ConstraintLayout waitingFuncLayout, @NonNull TextView waitingCountdownText,
      @NonNull ImageView waitingHangupIcon, @NonNull ConstraintLayout waitingInfoLayout,
      @NonNull TextView waitingNicknameText, @NonNull TextView waitingText,
      @NonNull ImageView zoomIcon, @NonNull TextView callingCountdownText) {
    this.rootLayout = rootLayout;
    this.msgInputStub = msgInputStub;
    this.anchorCoverAvatar = anchorCoverAvatar;
    this.anchorCoverIcon = anchorCoverIcon;
    this.anchorLayout = anchorLayout;
    this.anchorLocationLayout = anchorLocationLayout;
    this.beautyContainer = beautyContainer;
    this.beautyIcon = beautyIcon;
    this.bottomFuncLayout = bottomFuncLayout;
    this.cameraStateIcon = cameraStateIcon;
    this.finishLayoutStub = finishLayoutStub;
    this.giftsContainer = giftsContainer;
    this.giftsEffectLayout = giftsEffectLayout;
    this.giftsIcon = giftsIcon;
    this.hangupIcon = hangupIcon;
    this.infoAvatar = infoAvatar;
    this.infoLayout = infoLayout;
    this.infoDurationText = infoDurationText;
    this.infoNicknameText = infoNicknameText;
    this.micIcon = micIcon;
    this.mosaicGuideStub = mosaicGuideStub;
    this.mosaicIcon = mosaicIcon;
    this.mosaicOverlayGuideline = mosaicOverlayGuideline;
    this.mosaicOverlayIcon = mosaicOverlayIcon;
    this.msgIcon = msgIcon;
    this.msgList = msgList;
    this.rejectVideoStub = rejectVideoStub;
    this.remoteCoverAvatar = remoteCoverAvatar;
    this.remoteCoverIcon = remoteCoverIcon;
    this.remoteLayout = remoteLayout;
    this.reportIcon = reportIcon;
    this.switchCameraIcon = switchCameraIcon;
    this.topSpace = topSpace;
    this.voiceDurationText = voiceDurationText;
    this.waitingCloseCameraIcon = waitingCloseCameraIcon;
    this.waitingCloseCameraText = waitingCloseCameraText;
    this.waitingAnswerIcon = waitingAnswerIcon;
    this.waitingAvatar = waitingAvatar;
    this.waitingAvatarSvga = waitingAvatarSvga;
    this.waitingFuncLayout = waitingFuncLayout;
    this.waitingCountdownText = waitingCountdownText;
    this.waitingHangupIcon = waitingHangupIcon;
    this.waitingInfoLayout = waitingInfoLayout;
    this.waitingNicknameText = waitingNicknameText;
    this.waitingText = waitingText;
    this.zoomIcon = zoomIcon;
    this.callingCountdownText = callingCountdownText;
  }

  /**
   * The caller should pass the root of the video-call layout itself, because it is cast to
   * ConstraintLayout at the end. findViewById searches rootView and all its descendants. A parent
   * that merely contains this layout would therefore pass every lookup and then fail the cast.
   */
  @NonNull
  public static ChatFragmentVideoCallBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the failed lookup after break
    // missingId jumps past the return.
    int id;
    // Labeled block used as a forward jump: any null lookup breaks out to the error path below,
    // and only a run where every view is found reaches the return inside.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the earliest absent id
      // is reported; for example, if chat_call_gifts_iv and chat_call_zoom_iv are both absent, the
      // error names chat_call_gifts_iv alone.
      id = R.id.at_call_msg_input_new_stub;
      // bind must run before this stub is inflated. Inflating removes the stub from its parent, so
      // this lookup would then return null, or, if the inflated view reuses the id, a view that is
      // not a ViewStub.
      ViewStub msgInputStub = rootView.findViewById(id);
      if (msgInputStub == null) {
        break missingId;
      }

      id = R.id.chat_call_anchor_cover_avatar_iv;
      CircleImageView anchorCoverAvatar = rootView.findViewById(id);
      if (anchorCoverAvatar == null) {
        break missingId;
      }

      id = R.id.chat_call_anchor_cover_iv;
      ImageView anchorCoverIcon = rootView.findViewById(id);
      if (anchorCoverIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_anchor_fl;
      FrameLayout anchorLayout = rootView.findViewById(id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_anchor_loc_fl;
      FrameLayout anchorLocationLayout = rootView.findViewById(id);
      if (anchorLocationLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_beauty_container_fl;
      FrameLayout beautyContainer = rootView.findViewById(id);
      if (beautyContainer == null) {
        break missingId;
      }

      id = R.id.chat_call_beauty_iv;
      ImageView beautyIcon = rootView.findViewById(id);
      if (beautyIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_bottom_func_cl;
      ConstraintLayout bottomFuncLayout = rootView.findViewById(id);
      if (bottomFuncLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_camera_state_iv;
      ImageView cameraStateIcon = rootView.findViewById(id);
      if (cameraStateIcon == null) {
        break missingId;
      }

      // Same rule as the message input stub: this lookup only works while the stub has not been
      // inflated.
      id = R.id.chat_call_finish_layout_vstb;
      ViewStub finishLayoutStub = rootView.findViewById(id);
      if (finishLayoutStub == null) {
        break missingId;
      }

      id = R.id.chat_call_gifts_container_fl;
      FrameLayout giftsContainer = rootView.findViewById(id);
      if (giftsContainer == null) {
        break missingId;
      }

      id = R.id.chat_call_gifts_effect_fl;
      FrameLayout giftsEffectLayout = rootView.findViewById(id);
      if (giftsEffectLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_gifts_iv;
      ImageView giftsIcon = rootView.findViewById(id);
      if (giftsIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_hangup_iv;
      ImageView hangupIcon = rootView.findViewById(id);
      if (hangupIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_info_avatar_civ;
      CircleImageView infoAvatar = rootView.findViewById(id);
      if (infoAvatar == null) {
        break missingId;
      }

      id = R.id.chat_call_info_cl;
      ShapeConstraintLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_info_duration_tv;
      TextView infoDurationText = rootView.findViewById(id);
      if (infoDurationText == null) {
        break missingId;
      }

      id = R.id.chat_call_info_nickname_tv;
      TextView infoNicknameText = rootView.findViewById(id);
      if (infoNicknameText == null) {
        break missingId;
      }

      id = R.id.chat_call_mic_iv;
      ImageView micIcon = rootView.findViewById(id);
      if (micIcon == null) {
        break missingId;
      }

      // Also a ViewStub, so bind must run before it is inflated.
      id = R.id.chat_call_mosaic_guide_stb;
      ViewStub mosaicGuideStub = rootView.findViewById(id);
      if (mosaicGuideStub == null) {
        break missingId;
      }

      id = R.id.chat_call_mosaic_iv;
      ImageView mosaicIcon = rootView.findViewById(id);
      if (mosaicIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_mosaic_overlay_gl;
      Guideline mosaicOverlayGuideline = rootView.findViewById(id);
      if (mosaicOverlayGuideline == null) {
        break missingId;
      }

      id = R.id.chat_call_mosaic_overlay_iv;
      ImageView mosaicOverlayIcon = rootView.findViewById(id);
      if (mosaicOverlayIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_msg_iv;
      ImageView msgIcon = rootView.findViewById(id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_msg_rv;
      RecyclerView msgList = rootView.findViewById(id);
      if (msgList == null) {
        break missingId;
      }

      // Also a ViewStub, so bind must run before it is inflated.
      id = R.id.chat_call_reject_video_stb;
      ViewStub rejectVideoStub = rootView.findViewById(id);
      if (rejectVideoStub == null) {
        break missingId;
      }

      id = R.id.chat_call_remote_cover_avatar_iv;
      CircleImageView remoteCoverAvatar = rootView.findViewById(id);
      if (remoteCoverAvatar == null) {
        break missingId;
      }

      id = R.id.chat_call_remote_cover_iv;
      ImageView remoteCoverIcon = rootView.findViewById(id);
      if (remoteCoverIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_remote_fl;
      FrameLayout remoteLayout = rootView.findViewById(id);
      if (remoteLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_report_iv;
      ImageView reportIcon = rootView.findViewById(id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_switch_camera_iv;
      ImageView switchCameraIcon = rootView.findViewById(id);
      if (switchCameraIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_top_sp;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.chat_call_voice_duration_tv;
      TextView voiceDurationText = rootView.findViewById(id);
      if (voiceDurationText == null) {
        break missingId;
      }

      // Both close-camera views use the waiting_answer ids,
      // chat_call_waiting_answer_close_camera_iv and chat_call_waiting_answer_close_camera_tv,
      // which differ from their field names.
      id = R.id.chat_call_waiting_answer_close_camera_iv;
      ImageView waitingCloseCameraIcon = rootView.findViewById(id);
      if (waitingCloseCameraIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_answer_close_camera_tv;
      TextView waitingCloseCameraText = rootView.findViewById(id);
      if (waitingCloseCameraText == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_answer_iv;
      ImageView waitingAnswerIcon = rootView.findViewById(id);
      if (waitingAnswerIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_avatar_civ;
      CircleImageView waitingAvatar = rootView.findViewById(id);
      if (waitingAvatar == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_avatar_siv;
      SVGAImageView waitingAvatarSvga = rootView.findViewById(id);
      if (waitingAvatarSvga == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_func_cl;
      ConstraintLayout waitingFuncLayout = rootView.findViewById(id);
      if (waitingFuncLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_hangup_countdown_tv;
      TextView waitingCountdownText = rootView.findViewById(id);
      if (waitingCountdownText == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_hangup_iv;
      ImageView waitingHangupIcon = rootView.findViewById(id);
      if (waitingHangupIcon == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_info_cl;
      ConstraintLayout waitingInfoLayout = rootView.findViewById(id);
      if (waitingInfoLayout == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_nickname_tv;
      TextView waitingNicknameText = rootView.findViewById(id);
      if (waitingNicknameText == null) {
        break missingId;
      }

      id = R.id.chat_call_waiting_tv;
      TextView waitingText = rootView.findViewById(id);
      if (waitingText == null) {
        break missingId;
      }

      id = R.id.chat_call_zoom_iv;
      ImageView zoomIcon = rootView.findViewById(id);
      if (zoomIcon == null) {
        break missingId;
      }

      id = R.id.chat_calling_hangup_countdown_tv;
      TextView callingCountdownText = rootView.findViewById(id);
      if (callingCountdownText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbours share a type,
      // such as the runs of ImageView, so a swap would compile and bind the wrong view to a field.
      // The cast throws ClassCastException if rootView is not a ConstraintLayout, which surfaces
      // only after every lookup has succeeded.
      return new ChatFragmentVideoCallBinding((ConstraintLayout) rootView, msgInputStub,
          anchorCoverAvatar, anchorCoverIcon, anchorLayout, anchorLocationLayout, beautyContainer,
          beautyIcon, bottomFuncLayout, cameraStateIcon, finishLayoutStub, giftsContainer,
          giftsEffectLayout, giftsIcon, hangupIcon, infoAvatar, infoLayout, infoDurationText,
          infoNicknameText, micIcon, mosaicGuideStub, mosaicIcon, mosaicOverlayGuideline,
          mosaicOverlayIcon, msgIcon, msgList, rejectVideoStub, remoteCoverAvatar, remoteCoverIcon,
          remoteLayout, reportIcon, switchCameraIcon, topSpace, voiceDurationText,
          waitingCloseCameraIcon, waitingCloseCameraText, waitingAnswerIcon, waitingAvatar,
          waitingAvatarSvga, waitingFuncLayout, waitingCountdownText, waitingHangupIcon,
          waitingInfoLayout, waitingNicknameText, waitingText, zoomIcon, callingCountdownText);
    }
    // Turns the numeric id of the failed lookup into its full resource name of the form
    // package:id/entry, for example ending in id/chat_call_mic_iv when that view is absent. This
    // String shares the label's name without conflict because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that is out of step with this
    // class fail at bind time instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
   * concrete root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
