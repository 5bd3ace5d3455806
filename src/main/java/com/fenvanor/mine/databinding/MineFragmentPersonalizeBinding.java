/*
 * Binds a ConstraintLayout root to the six views of a settings screen and exposes them through
 * public final fields. Those views are two rows, each a ConstraintLayout holding a Switch, with a
 * TextView in the gift-floating row, plus a TitleBar. The static bind method finds the six by id
 * in order, stops at the first that is missing, and throws with its resource name. The private
 * constructor only stores what bind found.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.titlebar.TitleBar;

public final class MineFragmentPersonalizeBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * The field keeps the resource-style name mine_frag_personalize_gift_floating_cl, while the
   * constructor parameter that fills it is giftFloatingLayout.
   */
  @NonNull public final ConstraintLayout mineFragPersonalizeGiftFloatingCl;

  @NonNull public final Switch giftFloatingSwitch;

  @NonNull public final TextView giftFloatingText;

  @NonNull public final ConstraintLayout recommendLayout;

  @NonNull public final Switch recommendSwitch;

  @NonNull public final TitleBar titleBar;

  private MineFragmentPersonalizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout giftFloatingLayout, @NonNull Switch giftFloatingSwitch,
      @NonNull TextView giftFloatingText, @NonNull ConstraintLayout recommendLayout,
      @NonNull Switch recommendSwitch, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.mineFragPersonalizeGiftFloatingCl = giftFloatingLayout;
    this.giftFloatingSwitch = giftFloatingSwitch;
    this.giftFloatingText = giftFloatingText;
    this.recommendLayout = recommendLayout;
    this.recommendSwitch = recommendSwitch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is gift_floating_cl, gift_floating_sw, gift_floating_tv, recommend_cl,
   * recommend_sw, tb. If only the TitleBar is missing, five views are found before the break, and
   * the message names mine_frag_personalize_tb.
   */
  @NonNull
  public static MineFragmentPersonalizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mine_frag_personalize_gift_floating_cl;
      ConstraintLayout giftFloatingLayout = (ConstraintLayout) rootView.findViewById(id);
      if (giftFloatingLayout == null) {
        break missingId;
      }

      id = R.id.mine_frag_personalize_gift_floating_sw;
      // android.widget.Switch is the framework class. A view with this id that is a different
      // switch class would fail the cast with ClassCastException.
      Switch giftFloatingSwitch = (Switch) rootView.findViewById(id);
      if (giftFloatingSwitch == null) {
        break missingId;
      }

      id = R.id.mine_frag_personalize_gift_floating_tv;
      TextView giftFloatingText = (TextView) rootView.findViewById(id);
      if (giftFloatingText == null) {
        break missingId;
      }

      id = R.id.mine_frag_personalize_recommend_cl;
      ConstraintLayout recommendLayout = (ConstraintLayout) rootView.findViewById(id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.mine_frag_personalize_recommend_sw;
      Switch recommendSwitch = (Switch) rootView.findViewById(id);
      if (recommendSwitch == null) {
        break missingId;
      }

      id = R.id.mine_frag_personalize_tb;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The two ConstraintLayouts and
      // the two Switches share types, so swapping them would still compile.
      return new MineFragmentPersonalizeBinding((ConstraintLayout) rootView, giftFloatingLayout,
          giftFloatingSwitch, giftFloatingText, recommendLayout, recommendSwitch, titleBar);
    }
    // id was set just before the lookup that returned null, so getResourceName reports that view's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
