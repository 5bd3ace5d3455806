/*
 * Maps a live-room layout's view tree to typed references. bind looks up twenty views by resource
 * id under a given root; if all are found, it passes them with the root to the private
 * constructor, which stores them in public final fields. getRoot returns that root as an
 * InterceptScrollableHost, as ViewBinding requires. Nothing is looked up again after bind, so the
 * fields keep pointing at the views present at bind time. If any id is missing, bind throws
 * instead of returning a partial binding.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.fenvanor.live.ui.module.view.LiveRoomGiftPlayView;
import com.fenvanor.live.ui.module.view.TouchFrameLayout;
import com.fenvanor.live.ui.module.view.like.HeartRedLayout;
import com.fenvanor.ui.widget.DrawerLayout;
import com.fenvanor.ui.widget.InterceptScrollableHost;

public final class LiveFragmentLiveLayoutNewBinding implements ViewBinding {
  /**
   * Kept private and typed as the concrete root class so getRoot can return it without a cast; it
   * is the same object that was passed to bind.
   */
  @NonNull
  private final InterceptScrollableHost rootView;

  @NonNull
  public final FrameLayout beautyPanel;

  @NonNull
  public final Space bottomMarginView;

  @NonNull
  public final TouchFrameLayout bottomPanel;

  @NonNull
  public final FrameLayout chatPanelAnchor;

  @NonNull
  public final FrameLayout chatPanel;

  @NonNull
  public final FrameLayout chatPanelRight;

  @NonNull
  public final FrameLayout endPanel;

  @NonNull
  public final FrameLayout giftEffects;

  @NonNull
  public final LiveRoomGiftPlayView giftPlayView;

  @NonNull
  public final FrameLayout giftsPanel;

  @NonNull
  public final FrameLayout pkMatch;

  @NonNull
  public final FrameLayout pkScreen;

  /**
   * Holds the stub itself, not the view it inflates; once inflate is called on it, the stub leaves
   * the tree and this field no longer refers to an attached view.
   */
  @NonNull
  public final ViewStub previewContainer;

  @NonNull
  public final FrameLayout previewScreen;

  @NonNull
  public final FrameLayout roomOverlay;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final DrawerLayout rootDrawer;

  @NonNull
  public final HeartRedLayout liveRootView;

  @NonNull
  public final FrameLayout topComponent;

  @NonNull
  public final LinearLayout topPanel;

  private LiveFragmentLiveLayoutNewBinding(@NonNull InterceptScrollableHost rootView,
      @NonNull FrameLayout beautyPanel, @NonNull Space bottomMarginView,
      @NonNull TouchFrameLayout bottomPanel, @NonNull FrameLayout chatPanelAnchor,
      @NonNull FrameLayout chatPanel, @NonNull FrameLayout chatPanelRight,
      @NonNull FrameLayout endPanel, @NonNull FrameLayout giftEffects,
      @NonNull LiveRoomGiftPlayView giftPlayView, @NonNull FrameLayout giftsPanel,
      @NonNull FrameLayout pkMatch, @NonNull FrameLayout pkScreen,
      @NonNull ViewStub previewContainer, @NonNull FrameLayout previewScreen,
      @NonNull FrameLayout roomOverlay, @NonNull ImageView closeIcon,
      @NonNull DrawerLayout rootDrawer, @NonNull HeartRedLayout liveRootView,
      @NonNull FrameLayout topComponent, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.beautyPanel = beautyPanel;
    this.bottomMarginView = bottomMarginView;
    this.bottomPanel = bottomPanel;
    this.chatPanelAnchor = chatPanelAnchor;
    this.chatPanel = chatPanel;
    this.chatPanelRight = chatPanelRight;
    this.endPanel = endPanel;
    this.giftEffects = giftEffects;
    this.giftPlayView = giftPlayView;
    this.giftsPanel = giftsPanel;
    this.pkMatch = pkMatch;
    this.pkScreen = pkScreen;
    this.previewContainer = previewContainer;
    this.previewScreen = previewScreen;
    this.roomOverlay = roomOverlay;
    this.closeIcon = closeIcon;
    this.rootDrawer = rootDrawer;
    this.liveRootView = liveRootView;
    this.topComponent = topComponent;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public InterceptScrollableHost getRoot() {
    return rootView;
  }

  /**
   * Finds each required view in field order and returns a binding only if all twenty exist. The
   * root must really be an InterceptScrollableHost, because the final cast is unguarded and would
   * throw ClassCastException otherwise. findViewById searches the whole subtree on every call, so
   * bind is best called once per inflated tree and the result kept.
   */
  @NonNull
  public static LiveFragmentLiveLayoutNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return to the throw below, with id still set to the id
    // that failed; a normal run never reaches the throw because the block ends in a return.
    missingId: {
      id = R.id.live_beauty_panel_fl;
      FrameLayout beautyPanel = rootView.findViewById(id);
      if (beautyPanel == null) {
        break missingId;
      }

      id = R.id.live_bottom_margin_view;
      Space bottomMarginView = rootView.findViewById(id);
      if (bottomMarginView == null) {
        break missingId;
      }

      id = R.id.live_bottom_panel_fl;
      TouchFrameLayout bottomPanel = rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.live_chat_panel_anchor_fl;
      FrameLayout chatPanelAnchor = rootView.findViewById(id);
      if (chatPanelAnchor == null) {
        break missingId;
      }

      id = R.id.live_chat_panel_fl;
      FrameLayout chatPanel = rootView.findViewById(id);
      if (chatPanel == null) {
        break missingId;
      }

      id = R.id.live_chat_panel_right_fl;
      FrameLayout chatPanelRight = rootView.findViewById(id);
      if (chatPanelRight == null) {
        break missingId;
      }

      id = R.id.live_end_panel_fl;
      FrameLayout endPanel = rootView.findViewById(id);
      if (endPanel == null) {
        break missingId;
      }

      id = R.id.live_gift_effects_fl;
      FrameLayout giftEffects = rootView.findViewById(id);
      if (giftEffects == null) {
        break missingId;
      }

      id = R.id.live_gift_play_view;
      LiveRoomGiftPlayView giftPlayView = rootView.findViewById(id);
      if (giftPlayView == null) {
        break missingId;
      }

      id = R.id.live_gifts_panel_fl;
      FrameLayout giftsPanel = rootView.findViewById(id);
      if (giftsPanel == null) {
        break missingId;
      }

      id = R.id.live_pk_match_fl;
      FrameLayout pkMatch = rootView.findViewById(id);
      if (pkMatch == null) {
        break missingId;
      }

      id = R.id.live_pk_screen_fl;
      FrameLayout pkScreen = rootView.findViewById(id);
      if (pkScreen == null) {
        break missingId;
      }

      // bind must run before this stub is inflated, because inflating it takes the stub out of the
      // tree.
      id = R.id.live_preview_container_vstb;
      ViewStub previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.live_preview_screen_fl;
      FrameLayout previewScreen = rootView.findViewById(id);
      if (previewScreen == null) {
        break missingId;
      }

      id = R.id.live_room_overlay_fl;
      FrameLayout roomOverlay = rootView.findViewById(id);
      if (roomOverlay == null) {
        break missingId;
      }

      id = R.id.live_room_top_clear_close_iv;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.live_root_dl;
      DrawerLayout rootDrawer = rootView.findViewById(id);
      if (rootDrawer == null) {
        break missingId;
      }

      id = R.id.live_root_view;
      HeartRedLayout liveRootView = rootView.findViewById(id);
      if (liveRootView == null) {
        break missingId;
      }

      id = R.id.live_top_component_fl;
      FrameLayout topComponent = rootView.findViewById(id);
      if (topComponent == null) {
        break missingId;
      }

      id = R.id.live_top_panel_fl;
      LinearLayout topPanel = rootView.findViewById(id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new LiveFragmentLiveLayoutNewBinding((InterceptScrollableHost) rootView, beautyPanel,
          bottomMarginView, bottomPanel, chatPanelAnchor, chatPanel, chatPanelRight, endPanel,
          giftEffects, giftPlayView, giftsPanel, pkMatch, pkScreen, previewContainer, previewScreen,
          roomOverlay, closeIcon, rootDrawer, liveRootView, topComponent, topPanel);
    }
    // Example: if live_chat_panel_fl is absent, id still holds R.id.live_chat_panel_fl, and
    // getResourceName turns it into its full package:type/entry name for the message. Only the
    // first missing view is reported; later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
