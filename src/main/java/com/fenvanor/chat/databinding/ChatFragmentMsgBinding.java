/*
 * Looks up each view the chat message screen needs in an already-inflated hierarchy and keeps them
 * as public final fields, so callers reach every widget without searching again. The static bind
 * method calls findViewById in a fixed order and stops at the first view that is absent, throwing
 * a NullPointerException that carries that view's resource name. Only when every lookup succeeds
 * does it call the private constructor, which just stores the references. Two included sub-layouts
 * are wrapped in their own binding types through their bind methods. getRoot returns the root that
 * bind was given, cast to ConstraintLayout, so the hierarchy must have that root type.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;
import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.CircleImageView;
import com.fenvanor.ui.widget.BoldTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 消息vb
 *
 */
public final class ChatFragmentMsgBinding implements ViewBinding {
  /**
   * Root passed to bind, already cast to ConstraintLayout. It is the only field that is not public
   * and is read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the stub itself, not what it inflates. Once the stub is inflated it leaves the
   * hierarchy, so this reference then points to a detached view, and the inflated content is
   * reached through the View that inflate returns.
   */
  @NonNull
  public final ViewStub chatFragChatPhrasesVstb;

  @NonNull
  public final ShapeImageView chatFragExtAddIv;

  @NonNull
  public final ShapeImageView chatFragExtEmjKeyboardIv;

  @NonNull
  public final ShapeImageView chatFragExtGiftsIv;

  /**
   * Stored exactly as found. The binding neither configures nor starts anything on this view, so
   * any animation setup is left to the caller.
   */
  @NonNull
  public final SVGAImageView chatFragExtGiftsSvga;

  @NonNull
  public final ConstraintLayout chatFragExtOptionsContainerLl;

  @NonNull
  public final ShapeImageView chatFragExtPicIv;

  @NonNull
  public final ShapeImageView chatFragExtTacitQIv;

  @NonNull
  public final ShapeImageView chatFragExtVideoIv;

  @NonNull
  public final SVGAImageView chatFragExtVideoSvga;

  @NonNull
  public final FrameLayout chatFragGuideContainerFl;

  @NonNull
  public final ShapeImageView chatFragInputSendIv;

  @NonNull
  public final CircleImageView chatFragMsgAvatarCiv;

  @NonNull
  public final ShapeLinearLayout chatFragMsgBottomContainerLl;

  @NonNull
  public final LinearContentContainer chatFragMsgContentView;

  @NonNull
  public final LinearLayout chatFragMsgInputContainerLl;

  @NonNull
  public final ShapeEditText chatFragMsgInputEdt;

  @NonNull
  public final ImageView chatFragMsgInputVoiceIv;

  @NonNull
  public final ShapeTextView chatFragMsgInputVoiceTv;

  @NonNull
  public final BoldTextView chatFragMsgNicknameTv;

  @NonNull
  public final PanelSwitchLayout chatFragMsgPsl;

  @NonNull
  public final RecyclerView chatFragMsgRv;

  @NonNull
  public final TextView chatFragMsgTeamMemberTv;

  @NonNull
  public final TextView chatFragMsgTeamNicknameTv;

  @NonNull
  public final ViewStub chatFragMsgTitleBarStub;

  /**
   * The same id, chat_frag_msg_toolbar, is a Space in the home layout binding. Each binding casts
   * to its own layout's type, so the id alone does not fix the view class.
   */
  @NonNull
  public final TitleBar chatFragMsgToolbar;

  @NonNull
  public final FrameLayout chatFragMsgToolbarFl;

  @NonNull
  public final FrameLayout chatFragTopContainerFl;

  /**
   * Typed binding for an included sub-layout rather than a plain View. Its widgets are reached
   * through this object.
   */
  @NonNull
  public final ChatLayoutVoiceRecordBinding chatLayoutVoiceRoot;

  @NonNull
  public final FrameLayout chatMsgActivityAdFl;

  /**
   * Like chatLayoutVoiceRoot, this is a nested binding built from an included root view, not a
   * View field.
   */
  @NonNull
  public final ChatLayoutMsgAitBinding chatMsgAitRoot;

  @NonNull
  public final FrameLayout chatMsgGiftsEffectFl;

  @NonNull
  public final FrameLayout chatMsgGiftsPanelContainerFl;

  @NonNull
  public final ViewStub chatMsgToastVstb;

  @NonNull
  public final PanelView chatPanelAdd;

  @NonNull
  public final PanelView chatPanelEmj;

  @NonNull
  public final PanelContainer panelContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The arguments are positional and many share a type (seven ShapeImageView, six FrameLayout), so
   * swapping two of them in the call from bind would still compile and would wire the wrong view
   * into a field.
   */
  private ChatFragmentMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub chatFragChatPhrasesVstb, @NonNull ShapeImageView chatFragExtAddIv,
      @NonNull ShapeImageView chatFragExtEmjKeyboardIv, @NonNull ShapeImageView chatFragExtGiftsIv,
      @NonNull SVGAImageView chatFragExtGiftsSvga,
      @NonNull ConstraintLayout chatFragExtOptionsContainerLl,
      @NonNull ShapeImageView chatFragExtPicIv, @NonNull ShapeImageView chatFragExtTacitQIv,
      @NonNull ShapeImageView chatFragExtVideoIv, @NonNull SVGAImageView chatFragExtVideoSvga,
      @NonNull FrameLayout chatFragGuideContainerFl, @NonNull ShapeImageView chatFragInputSendIv,
      @NonNull CircleImageView chatFragMsgAvatarCiv,
      @NonNull ShapeLinearLayout chatFragMsgBottomContainerLl,
      @NonNull LinearContentContainer chatFragMsgContentView,
      @NonNull LinearLayout chatFragMsgInputContainerLl, @NonNull ShapeEditText chatFragMsgInputEdt,
      @NonNull ImageView chatFragMsgInputVoiceIv, @NonNull ShapeTextView chatFragMsgInputVoiceTv,
      @NonNull BoldTextView chatFragMsgNicknameTv, @NonNull PanelSwitchLayout chatFragMsgPsl,
      @NonNull RecyclerView chatFragMsgRv, @NonNull TextView chatFragMsgTeamMemberTv,
      @NonNull TextView chatFragMsgTeamNicknameTv, @NonNull ViewStub chatFragMsgTitleBarStub,
      @NonNull TitleBar chatFragMsgToolbar, @NonNull FrameLayout chatFragMsgToolbarFl,
      @NonNull FrameLayout chatFragTopContainerFl,
      @NonNull ChatLayoutVoiceRecordBinding chatLayoutVoiceRoot,
      @NonNull FrameLayout chatMsgActivityAdFl, @NonNull ChatLayoutMsgAitBinding chatMsgAitRoot,
      @NonNull FrameLayout chatMsgGiftsEffectFl,
      @NonNull FrameLayout chatMsgGiftsPanelContainerFl, @NonNull ViewStub chatMsgToastVstb,
      @NonNull PanelView chatPanelAdd, @NonNull PanelView chatPanelEmj,
      @NonNull PanelContainer panelContainer) {
    // Only stores references: no view is created, copied or changed, so the fields point into the
    // live hierarchy.
    this.rootView = rootView;
    this.chatFragChatPhrasesVstb = chatFragChatPhrasesVstb;
    this.chatFragExtAddIv = chatFragExtAddIv;
    this.chatFragExtEmjKeyboardIv = chatFragExtEmjKeyboardIv;
    this.chatFragExtGiftsIv = chatFragExtGiftsIv;
    this.chatFragExtGiftsSvga = chatFragExtGiftsSvga;
    this.chatFragExtOptionsContainerLl = chatFragExtOptionsContainerLl;
    this.chatFragExtPicIv = chatFragExtPicIv;
    this.chatFragExtTacitQIv = chatFragExtTacitQIv;
    this.chatFragExtVideoIv = chatFragExtVideoIv;
    this.chatFragExtVideoSvga = chatFragExtVideoSvga;
    this.chatFragGuideContainerFl = chatFragGuideContainerFl;
    this.chatFragInputSendIv = chatFragInputSendIv;
    this.chatFragMsgAvatarCiv = chatFragMsgAvatarCiv;
    this.chatFragMsgBottomContainerLl = chatFragMsgBottomContainerLl;
    this.chatFragMsgContentView = chatFragMsgContentView;
    this.chatFragMsgInputContainerLl = chatFragMsgInputContainerLl;
    this.chatFragMsgInputEdt = chatFragMsgInputEdt;
    this.chatFragMsgInputVoiceIv = chatFragMsgInputVoiceIv;
    this.chatFragMsgInputVoiceTv = chatFragMsgInputVoiceTv;
    this.chatFragMsgNicknameTv = chatFragMsgNicknameTv;
    this.chatFragMsgPsl = chatFragMsgPsl;
    this.chatFragMsgRv = chatFragMsgRv;
    this.chatFragMsgTeamMemberTv = chatFragMsgTeamMemberTv;
    this.chatFragMsgTeamNicknameTv = chatFragMsgTeamNicknameTv;
    this.chatFragMsgTitleBarStub = chatFragMsgTitleBarStub;
    this.chatFragMsgToolbar = chatFragMsgToolbar;
    this.chatFragMsgToolbarFl = chatFragMsgToolbarFl;
    this.chatFragTopContainerFl = chatFragTopContainerFl;
    this.chatLayoutVoiceRoot = chatLayoutVoiceRoot;
    this.chatMsgActivityAdFl = chatMsgActivityAdFl;
    this.chatMsgAitRoot = chatMsgAitRoot;
    this.chatMsgGiftsEffectFl = chatMsgGiftsEffectFl;
    this.chatMsgGiftsPanelContainerFl = chatMsgGiftsPanelContainerFl;
    this.chatMsgToastVstb = chatMsgToastVstb;
    this.chatPanelAdd = chatPanelAdd;
    this.chatPanelEmj = chatPanelEmj;
    this.panelContainer = panelContainer;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs a hierarchy that is already inflated; bind inflates nothing itself. Each lookup is
   * findViewById on rootView, which searches rootView and all its descendants. The lookups follow
   * alphabetical id order, and that order decides which id is reported when several are missing.
   */
  @NonNull
  public static ChatFragmentMsgBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives the break and names the view that
    // failed.
    int id;
    // This labeled block is the single exit for any missing view: each break skips the return and
    // falls through to the throw after the block.
    missingId: {
      id = R.id.chat_frag_chat_phrases_vstb;
      // A ViewStub is found only while it is still in the hierarchy. Once inflated it is replaced,
      // so calling bind after any of the three stubs has been inflated fails at that stub's
      // lookup.
      ViewStub chatFragChatPhrasesVstb = rootView.findViewById(id);
      // Null means no view with this id exists under rootView. A view of the wrong class is not
      // caught here; it fails with ClassCastException at the assignment, where findViewById's
      // generic result is cast to the declared type.
      if (chatFragChatPhrasesVstb == null) {
        break missingId;
      }

      // id is set before each lookup, not after, so a break leaves it on the id that failed. For
      // example, if chat_frag_ext_add_iv is absent, the first lookup succeeds, id becomes
      // R.id.chat_frag_ext_add_iv, the check breaks, and that name is reported.
      id = R.id.chat_frag_ext_add_iv;
      ShapeImageView chatFragExtAddIv = rootView.findViewById(id);
      if (chatFragExtAddIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_emj_keyboard_iv;
      ShapeImageView chatFragExtEmjKeyboardIv = rootView.findViewById(id);
      if (chatFragExtEmjKeyboardIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_gifts_iv;
      ShapeImageView chatFragExtGiftsIv = rootView.findViewById(id);
      if (chatFragExtGiftsIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_gifts_svga;
      SVGAImageView chatFragExtGiftsSvga = rootView.findViewById(id);
      if (chatFragExtGiftsSvga == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_options_container_ll;
      ConstraintLayout chatFragExtOptionsContainerLl = rootView.findViewById(id);
      if (chatFragExtOptionsContainerLl == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_pic_iv;
      ShapeImageView chatFragExtPicIv = rootView.findViewById(id);
      if (chatFragExtPicIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_tacit_q_iv;
      ShapeImageView chatFragExtTacitQIv = rootView.findViewById(id);
      if (chatFragExtTacitQIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_video_iv;
      ShapeImageView chatFragExtVideoIv = rootView.findViewById(id);
      if (chatFragExtVideoIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_ext_video_svga;
      SVGAImageView chatFragExtVideoSvga = rootView.findViewById(id);
      if (chatFragExtVideoSvga == null) {
        break missingId;
      }

      id = R.id.chat_frag_guide_container_fl;
      FrameLayout chatFragGuideContainerFl = rootView.findViewById(id);
      if (chatFragGuideContainerFl == null) {
        break missingId;
      }

      id = R.id.chat_frag_input_send_iv;
      ShapeImageView chatFragInputSendIv = rootView.findViewById(id);
      if (chatFragInputSendIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_avatar_civ;
      CircleImageView chatFragMsgAvatarCiv = rootView.findViewById(id);
      if (chatFragMsgAvatarCiv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_bottom_container_ll;
      ShapeLinearLayout chatFragMsgBottomContainerLl = rootView.findViewById(id);
      if (chatFragMsgBottomContainerLl == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_content_view;
      LinearContentContainer chatFragMsgContentView = rootView.findViewById(id);
      if (chatFragMsgContentView == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_input_container_ll;
      LinearLayout chatFragMsgInputContainerLl = rootView.findViewById(id);
      if (chatFragMsgInputContainerLl == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_input_edt;
      ShapeEditText chatFragMsgInputEdt = rootView.findViewById(id);
      if (chatFragMsgInputEdt == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_input_voice_iv;
      ImageView chatFragMsgInputVoiceIv = rootView.findViewById(id);
      if (chatFragMsgInputVoiceIv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_input_voice_tv;
      ShapeTextView chatFragMsgInputVoiceTv = rootView.findViewById(id);
      if (chatFragMsgInputVoiceTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_nickname_tv;
      BoldTextView chatFragMsgNicknameTv = rootView.findViewById(id);
      if (chatFragMsgNicknameTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_psl;
      PanelSwitchLayout chatFragMsgPsl = rootView.findViewById(id);
      if (chatFragMsgPsl == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_rv;
      RecyclerView chatFragMsgRv = rootView.findViewById(id);
      if (chatFragMsgRv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_team_member_tv;
      TextView chatFragMsgTeamMemberTv = rootView.findViewById(id);
      if (chatFragMsgTeamMemberTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_team_nickname_tv;
      TextView chatFragMsgTeamNicknameTv = rootView.findViewById(id);
      if (chatFragMsgTeamNicknameTv == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_title_bar_stub;
      ViewStub chatFragMsgTitleBarStub = rootView.findViewById(id);
      if (chatFragMsgTitleBarStub == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_toolbar;
      TitleBar chatFragMsgToolbar = rootView.findViewById(id);
      if (chatFragMsgToolbar == null) {
        break missingId;
      }

      id = R.id.chat_frag_msg_toolbar_fl;
      FrameLayout chatFragMsgToolbarFl = rootView.findViewById(id);
      if (chatFragMsgToolbarFl == null) {
        break missingId;
      }

      id = R.id.chat_frag_top_container_fl;
      FrameLayout chatFragTopContainerFl = rootView.findViewById(id);
      if (chatFragTopContainerFl == null) {
        break missingId;
      }

      id = R.id.chat_layout_voice_root;
      // Looked up as a plain View because only the include's root is needed here; the typed
      // wrapper is built on the next step.
      View chatLayoutVoiceRoot = rootView.findViewById(id);
      if (chatLayoutVoiceRoot == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives null. Nothing here
      // catches what it throws, so any failure leaves this bind unchanged.
      ChatLayoutVoiceRecordBinding binding_chatLayoutVoiceRoot = ChatLayoutVoiceRecordBinding.bind(chatLayoutVoiceRoot);

      id = R.id.chat_msg_activity_ad_fl;
      FrameLayout chatMsgActivityAdFl = rootView.findViewById(id);
      if (chatMsgActivityAdFl == null) {
        break missingId;
      }

      id = R.id.chat_msg_ait_root;
      View chatMsgAitRoot = rootView.findViewById(id);
      if (chatMsgAitRoot == null) {
        break missingId;
      }
      // Same pattern as the voice-record include: the found root is passed to
      // ChatLayoutMsgAitBinding.bind, and only the returned binding is kept.
      ChatLayoutMsgAitBinding binding_chatMsgAitRoot = ChatLayoutMsgAitBinding.bind(chatMsgAitRoot);

      id = R.id.chat_msg_gifts_effect_fl;
      FrameLayout chatMsgGiftsEffectFl = rootView.findViewById(id);
      if (chatMsgGiftsEffectFl == null) {
        break missingId;
      }

      id = R.id.chat_msg_gifts_panel_container_fl;
      FrameLayout chatMsgGiftsPanelContainerFl = rootView.findViewById(id);
      if (chatMsgGiftsPanelContainerFl == null) {
        break missingId;
      }

      id = R.id.chat_msg_toast_vstb;
      ViewStub chatMsgToastVstb = rootView.findViewById(id);
      if (chatMsgToastVstb == null) {
        break missingId;
      }

      id = R.id.chat_panel_add;
      PanelView chatPanelAdd = rootView.findViewById(id);
      if (chatPanelAdd == null) {
        break missingId;
      }

      id = R.id.chat_panel_emj;
      PanelView chatPanelEmj = rootView.findViewById(id);
      if (chatPanelEmj == null) {
        break missingId;
      }

      // Last lookup, because its id is the only one without the chat_ prefix and so sorts after
      // all the others.
      id = R.id.panel_container;
      PanelContainer panelContainer = rootView.findViewById(id);
      if (panelContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The cast assumes the layout root is a
      // ConstraintLayout; any other root type throws ClassCastException here, even though every
      // child was found.
      return new ChatFragmentMsgBinding((ConstraintLayout) rootView, chatFragChatPhrasesVstb,
          chatFragExtAddIv, chatFragExtEmjKeyboardIv, chatFragExtGiftsIv, chatFragExtGiftsSvga,
          chatFragExtOptionsContainerLl, chatFragExtPicIv, chatFragExtTacitQIv, chatFragExtVideoIv,
          chatFragExtVideoSvga, chatFragGuideContainerFl, chatFragInputSendIv, chatFragMsgAvatarCiv,
          chatFragMsgBottomContainerLl, chatFragMsgContentView, chatFragMsgInputContainerLl,
          chatFragMsgInputEdt, chatFragMsgInputVoiceIv, chatFragMsgInputVoiceTv,
          chatFragMsgNicknameTv, chatFragMsgPsl, chatFragMsgRv, chatFragMsgTeamMemberTv,
          chatFragMsgTeamNicknameTv, chatFragMsgTitleBarStub, chatFragMsgToolbar,
          chatFragMsgToolbarFl, chatFragTopContainerFl, binding_chatLayoutVoiceRoot,
          chatMsgActivityAdFl, binding_chatMsgAitRoot, chatMsgGiftsEffectFl,
          chatMsgGiftsPanelContainerFl, chatMsgToastVstb, chatPanelAdd, chatPanelEmj, panelContainer);
    }
    // Runs only after a break. getResourceName turns the int id into its package:type/entry name,
    // so the message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
