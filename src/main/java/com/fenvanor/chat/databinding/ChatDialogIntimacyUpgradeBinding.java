/*
 * Holds typed references to five child views of a layout rooted in a ShapeConstraintLayout, and
 * instances are built only through bind. bind looks each id up under the root in a fixed order,
 * then either constructs the binding with all five views or throws naming the first id it could
 * not find.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ChatDialogIntimacyUpgradeBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ImageView upgradeIv;

  @NonNull
  public final ShapeTextView okTv;

  @NonNull
  public final TextView upgradeTv;

  private ChatDialogIntimacyUpgradeBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView hintTv, @NonNull ImageView upgradeIv,
      @NonNull ShapeTextView okTv, @NonNull TextView upgradeTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.hintTv = hintTv;
    this.upgradeIv = upgradeIv;
    this.okTv = okTv;
    this.upgradeTv = upgradeTv;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order sets which id is reported when several are missing: if both hintTv and okTv are
   * absent, the message names the chat_intimacy_upgrade_hint_tv resource.
   */
  @NonNull
  public static ChatDialogIntimacyUpgradeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.chat_intimacy_upgrade_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.chat_intimacy_upgrade_hint_tv;
      TextView hintTv = rootView.findViewById(id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.chat_intimacy_upgrade_iv;
      ImageView upgradeIv = rootView.findViewById(id);
      if (upgradeIv == null) {
        break missingId;
      }

      id = R.id.chat_intimacy_upgrade_ok_tv;
      ShapeTextView okTv = rootView.findViewById(id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.chat_intimacy_upgrade_tv;
      TextView upgradeTv = rootView.findViewById(id);
      if (upgradeTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup has run, so a root that is not a
      // ShapeConstraintLayout fails with ClassCastException, not the missing-view message.
      return new ChatDialogIntimacyUpgradeBinding((ShapeConstraintLayout) rootView, closeIv, hintTv,
          upgradeIv, okTv, upgradeTv);
    }
    // Reached only by a break, when id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
