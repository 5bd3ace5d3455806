/*
 * Binds a ConstraintLayout-rooted view tree holding a Banner, a ShapeFrameLayout, a RecyclerView,
 * a TitleBar and a TextView, all required. bind finds each one by ID in turn. It returns a fully
 * populated instance, or throws a NullPointerException naming the first ID that could not be
 * found.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.youth.banner.Banner;

public final class MineActivityGroupVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Filled from the chat_like_me_open_vip_fl lookup; the constructor receives it as vipFrame.
   */
  @NonNull
  public final ShapeFrameLayout chatLikeMeOpenVipFl;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView vipPowerText;

  private MineActivityGroupVipBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ShapeFrameLayout vipFrame, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView infoList, @NonNull TitleBar titleBar,
      @NonNull TextView vipPowerText) {
    this.rootView = rootView;
    this.banner = banner;
    this.chatLikeMeOpenVipFl = vipFrame;
    this.contentLayout = contentLayout;
    this.infoList = infoList;
    this.titleBar = titleBar;
    this.vipPowerText = vipPowerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityGroupVipBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id left on the ID that returned null, which the code
    // below turns into the error message.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.chat_like_me_open_vip_fl;
      ShapeFrameLayout vipFrame = rootView.findViewById(id);
      if (vipFrame == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before rv_info, title_bar or tv_vip_power are checked, even if one of
      // them is absent.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rv_info;
      RecyclerView infoList = rootView.findViewById(id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_vip_power;
      TextView vipPowerText = rootView.findViewById(id);
      if (vipPowerText == null) {
        break missingId;
      }

      return new MineActivityGroupVipBinding((ConstraintLayout) rootView, banner, vipFrame,
          contentLayout, infoList, titleBar, vipPowerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
