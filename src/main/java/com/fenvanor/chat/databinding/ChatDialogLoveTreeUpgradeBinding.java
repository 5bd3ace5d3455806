/*
 * Holds typed references to seven child views of a layout rooted in a ConstraintLayout, among them
 * a Guideline. bind looks each one up by id beneath the root in a fixed order and builds the
 * binding only when all seven are found. Otherwise it throws, naming the first missing id. Callers
 * then use the public final fields and getRoot.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;

public final class ChatDialogLoveTreeUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rewardTv;

  @NonNull
  public final ImageView bgIv;

  /**
   * A Guideline is a ConstraintLayout helper view, yet it is still required here: bind fails if
   * its id is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ImageView upgradeIv;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView okTv;

  private ChatDialogLoveTreeUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rewardTv, @NonNull ImageView bgIv, @NonNull Guideline guideline,
      @NonNull TextView hintTv, @NonNull ImageView upgradeIv, @NonNull TextView levelTv,
      @NonNull TextView okTv) {
    this.rootView = rootView;
    this.rewardTv = rewardTv;
    this.bgIv = bgIv;
    this.guideline = guideline;
    this.hintTv = hintTv;
    this.upgradeIv = upgradeIv;
    this.levelTv = levelTv;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run from rewardTv down to okTv. If both bgIv and levelTv are absent, the exception
   * names the chat_dialog_lt_upgrade_bg_iv resource because it comes first.
   */
  @NonNull
  public static ChatDialogLoveTreeUpgradeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.chat_dialog_lt_reward_tv;
      TextView rewardTv = rootView.findViewById(id);
      if (rewardTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_upgrade_bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_upgrade_gl;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_upgrade_hint_tv;
      TextView hintTv = rootView.findViewById(id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_upgrade_iv;
      ImageView upgradeIv = rootView.findViewById(id);
      if (upgradeIv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_upgrade_level_tv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.chat_dialog_lt_upgrade_ok_tv;
      TextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a different root
      // type raises ClassCastException rather than the missing-view message.
      return new ChatDialogLoveTreeUpgradeBinding((ConstraintLayout) rootView, rewardTv, bgIv,
          guideline, hintTv, upgradeIv, levelTv, okTv);
    }
    // Reached only through a break, so id holds the id of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
