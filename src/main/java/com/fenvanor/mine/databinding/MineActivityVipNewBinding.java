/*
 * Gives typed access to the views of a ConstraintLayout-rooted screen that includes a
 * NestedScrollView, a top ConstraintLayout, a shaped text view and two RecyclerViews. bind
 * performs sixteen id lookups in a fixed order, casts the root after mine_group, and hands all
 * views to the private constructor by position. The first absent view stops the lookups and is
 * named in a NullPointerException. getRoot returns the root view given to bind.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;

public final class MineActivityVipNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView detailVipBg;

  @NonNull
  public final LinearLayout vipPowerLayout;

  @NonNull
  public final CircleImageView headerImage;

  /**
   * Bound from the id mRecyclerView. It is distinct from infoList, which comes from rvInfo, and
   * the two are told apart only by constructor position.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeFrameLayout mSbPay;

  @NonNull
  public final TextView des1Text;

  @NonNull
  public final TextView des2Text;

  @NonNull
  public final TextView getVipText;

  @NonNull
  public final TextView getVipDesText;

  @NonNull
  public final Group mineGetGroup;

  @NonNull
  public final Group mineGroup;

  /**
   * Same object as the root: bind passes mineContainer both as rootView and as mine.
   */
  @NonNull
  public final ConstraintLayout mine;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView topBgText;

  /**
   * Parameters are matched by position only. Same-typed ones (three ConstraintLayouts, two
   * RecyclerViews, four TextViews, two Groups) would still compile if swapped, binding the wrong
   * views. Field names depart from the ids: clTop becomes topLayout, mTvGetVip becomes getVipText
   * and tvTopBg becomes topBgText.
   */
  private MineActivityVipNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView detailVipBg,
      @NonNull LinearLayout vipPowerLayout, @NonNull CircleImageView mIvHeader,
      @NonNull RecyclerView mRecyclerView, @NonNull ShapeFrameLayout sbPay,
      @NonNull TextView mTvDes1, @NonNull TextView mTvDes2, @NonNull TextView mTvGetVip,
      @NonNull TextView mTvGetVipDes, @NonNull Group mineGet, @NonNull Group mineGroup,
      @NonNull ConstraintLayout mine, @NonNull RecyclerView rvInfo,
      @NonNull NestedScrollView scrollView, @NonNull TitleBar titleBar,
      @NonNull ShapeTextView tvTopBg) {
    this.rootView = rootView;
    this.topLayout = clTop;
    this.detailVipBg = detailVipBg;
    this.vipPowerLayout = vipPowerLayout;
    this.headerImage = mIvHeader;
    this.recyclerView = mRecyclerView;
    this.mSbPay = sbPay;
    this.des1Text = mTvDes1;
    this.des2Text = mTvDes2;
    this.getVipText = mTvGetVip;
    this.getVipDesText = mTvGetVipDes;
    this.mineGetGroup = mineGet;
    this.mineGroup = mineGroup;
    this.mine = mine;
    this.infoList = rvInfo;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.topBgText = tvTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityVipNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    // Each assignment to id precedes its lookup, so a break reports the view that was just missed.
    // If only scrollView is absent, the thirteen earlier lookups and the cast pass, and the
    // message names scrollView.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.detail_vip_bg;
      ImageView detailVipBg = rootView.findViewById(id);
      if (detailVipBg == null) {
        break missingId;
      }

      id = R.id.ll_power;
      // ll_power is read as a plain LinearLayout in this layout and stored as vipPowerLayout.
      LinearLayout vipPowerLayout = rootView.findViewById(id);
      if (vipPowerLayout == null) {
        break missingId;
      }

      id = R.id.mIvHeader;
      CircleImageView mIvHeader = rootView.findViewById(id);
      if (mIvHeader == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSbPay;
      ShapeFrameLayout sbPay = rootView.findViewById(id);
      if (sbPay == null) {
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

      // The cast sits after the twelfth lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only if every earlier view was found. A missing earlier view is
      // reported first.
      ConstraintLayout mineContainer = (ConstraintLayout) rootView;

      id = R.id.rvInfo;
      RecyclerView rvInfo = rootView.findViewById(id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_top_bg;
      ShapeTextView tvTopBg = rootView.findViewById(id);
      if (tvTopBg == null) {
        break missingId;
      }

      // Nothing is returned until all sixteen lookups and the cast succeed, so a holder never
      // contains a null view.
      return new MineActivityVipNewBinding(mineContainer, clTop, detailVipBg, vipPowerLayout,
          mIvHeader, mRecyclerView, sbPay, mTvDes1, mTvDes2, mTvGetVip, mTvGetVipDes, mineGet,
          mineGroup, mineContainer, rvInfo, scrollView, titleBar, tvTopBg);
    }
    // The message joins the fixed prefix with the resource name from getResourceName, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
