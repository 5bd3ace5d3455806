/*
 * Gives typed access to the views of a ConstraintLayout-rooted screen: images, a circular header
 * image, text views, two Groups, a RecyclerView, a title bar and shaped layouts. bind runs fifteen
 * id lookups in a fixed order, casts the root midway, and passes everything by position to the
 * private constructor. The first absent view ends the lookups and is reported by resource name in
 * a NullPointerException. getRoot returns the root that bind received.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class MineActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView detailVipBg;

  @NonNull
  public final ShapeLinearLayout vipPowerLayout;

  @NonNull
  public final CircleImageView headerImage;

  @NonNull
  public final ImageView mIvPhoto;

  @NonNull
  public final ImageView mIvVip;

  @NonNull
  public final ShapeFrameLayout mSbPay;

  @NonNull
  public final TextView des1Text;

  @NonNull
  public final TextView des2Text;

  @NonNull
  public final TextView mTvGetVip;

  @NonNull
  public final TextView mTvGetVipDes;

  @NonNull
  public final Group mineGetGroup;

  @NonNull
  public final Group mineGroup;

  /**
   * Refers to the same object as the root, since bind passes the cast root for both rootView and
   * mine.
   */
  @NonNull
  public final ConstraintLayout mine;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView vipPowerText;

  /**
   * Arguments are matched by position only. Five TextViews, three ImageViews and two Groups share
   * types, so a swapped pair compiles and silently binds the wrong view. Several fields are
   * renamed from their ids; for example, mIvHeader becomes headerImage and sbPay becomes mSbPay.
   */
  private MineActivityVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView detailVipBg, @NonNull ShapeLinearLayout vipPowerLayout,
      @NonNull CircleImageView mIvHeader, @NonNull ImageView mIvPhoto, @NonNull ImageView mIvVip,
      @NonNull ShapeFrameLayout sbPay, @NonNull TextView mTvDes1, @NonNull TextView mTvDes2,
      @NonNull TextView mTvGetVip, @NonNull TextView mTvGetVipDes, @NonNull Group mineGet,
      @NonNull Group mineGroup, @NonNull ConstraintLayout mine, @NonNull RecyclerView rvInfo,
      @NonNull TitleBar titleBar, @NonNull TextView vipPowerText) {
    this.rootView = rootView;
    this.detailVipBg = detailVipBg;
    this.vipPowerLayout = vipPowerLayout;
    this.headerImage = mIvHeader;
    this.mIvPhoto = mIvPhoto;
    this.mIvVip = mIvVip;
    this.mSbPay = sbPay;
    this.des1Text = mTvDes1;
    this.des2Text = mTvDes2;
    this.mTvGetVip = mTvGetVip;
    this.mTvGetVipDes = mTvGetVipDes;
    this.mineGetGroup = mineGet;
    this.mineGroup = mineGroup;
    this.mine = mine;
    this.infoList = rvInfo;
    this.titleBar = titleBar;
    this.vipPowerText = vipPowerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    // id is reassigned before each lookup so that a break carries the id of the view just missed.
    // With mIvVip absent, for instance, the first four lookups succeed and the message names
    // mIvVip.
    missingId: {
      id = R.id.detail_vip_bg;
      ImageView detailVipBg = rootView.findViewById(id);
      if (detailVipBg == null) {
        break missingId;
      }

      // The view under ll_power is a ShapeLinearLayout here and is stored as vipPowerLayout.
      id = R.id.ll_power;
      ShapeLinearLayout llPower = rootView.findViewById(id);
      if (llPower == null) {
        break missingId;
      }

      id = R.id.mIvHeader;
      CircleImageView mIvHeader = rootView.findViewById(id);
      if (mIvHeader == null) {
        break missingId;
      }

      id = R.id.mIvPhoto;
      ImageView mIvPhoto = rootView.findViewById(id);
      if (mIvPhoto == null) {
        break missingId;
      }

      id = R.id.mIvVip;
      ImageView mIvVip = rootView.findViewById(id);
      if (mIvVip == null) {
        break missingId;
      }

      id = R.id.mSbPay;
      ShapeFrameLayout mSbPay = rootView.findViewById(id);
      if (mSbPay == null) {
        break missingId;
      }

      id = R.id.mTvDes1;
      TextView mTvDes1 = rootView.findViewById(id);
      if (mTvDes1 == null) {
        break missingId;
      }

      id = R.id.mTvDes2;
      TextView mTvDes2 = rootView.findViewById(id);
      if (mTvDes2 == null) {
        break missingId;
      }

      id = R.id.mTvGetVip;
      TextView mTvGetVip = rootView.findViewById(id);
      if (mTvGetVip == null) {
        break missingId;
      }

      id = R.id.mTvGetVipDes;
      TextView mTvGetVipDes = rootView.findViewById(id);
      if (mTvGetVipDes == null) {
        break missingId;
      }

      id = R.id.mine_get;
      Group mineGet = rootView.findViewById(id);
      if (mineGet == null) {
        break missingId;
      }

      id = R.id.mine_group;
      Group mineGroup = rootView.findViewById(id);
      if (mineGroup == null) {
        break missingId;
      }

      // Casting the root here, after mine_group, means a root that is not a ConstraintLayout
      // throws ClassCastException only once the first twelve views are found. An earlier missing
      // view is reported first.
      ConstraintLayout mineContainer = (ConstraintLayout) rootView;

      id = R.id.rvInfo;
      RecyclerView rvInfo = rootView.findViewById(id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_vip_power;
      TextView tvVipPower = rootView.findViewById(id);
      if (tvVipPower == null) {
        break missingId;
      }

      // The argument order must follow the constructor exactly, since rvInfo goes to infoList and
      // tvVipPower to vipPowerText by position alone.
      return new MineActivityVipBinding(mineContainer, detailVipBg, llPower, mIvHeader,
          mIvPhoto, mIvVip, mSbPay, mTvDes1, mTvDes2, mTvGetVip, mTvGetVipDes, mineGet,
          mineGroup, mineContainer, rvInfo, titleBar, tvVipPower);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
