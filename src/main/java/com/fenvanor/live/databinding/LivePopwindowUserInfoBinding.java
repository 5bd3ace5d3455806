/*
 * Collects eighteen child views of a ConstraintLayout root into final fields and keeps the root
 * for getRoot. bind looks up each ID in a fixed sequence and casts the root only after the first
 * lookup succeeds. It then hands everything to the private constructor, whose argument order
 * differs from the lookup order. A missing ID stops the sequence, and only that ID is reported, as
 * a NullPointerException that carries its resource name. Later IDs are not checked, so fixing one
 * missing view can expose the next one on the following run.
 */
package com.fenvanor.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.live.R;
import com.fenvanor.ui.view.CircleImageView;
import com.fenvanor.ui.widget.SexAgeView;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LivePopwindowUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * This is the root view itself rather than a child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final FlexboxLayout detailGridview;

  @NonNull
  public final SexAgeView detailSexButtom;

  @NonNull
  public final ImageView detailVipBg;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivSet;

  /**
   * Filled from siv_live_ing, which bind checks near the end of its sequence even though this
   * field is declared early. Field order and lookup order do not match.
   */
  @NonNull
  public final SVGAImageView sivLiveIng;

  @NonNull
  public final ShapeConstraintLayout llLive;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final ShapeTextView mBtnFollow;

  @NonNull
  public final ShapeImageView mBtnGift;

  @NonNull
  public final ImageView mIvValidation;

  @NonNull
  public final LinearLayout mLlBtn;

  @NonNull
  public final TextView mTvId;

  @NonNull
  public final ShapeTextView mTvLv;

  @NonNull
  public final FrameLayout mViewLv;

  @NonNull
  public final TextView tvName;

  /**
   * The parameters follow the field declarations, not the order in which bind finds the views. A
   * new view must go in matching positions in both this list and the call at the end of bind.
   */
  private LivePopwindowUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ConstraintLayout avatarContainer,
      @NonNull ImageView avatarFrame, @NonNull FlexboxLayout detailGridview,
      @NonNull SexAgeView detailSexButtom, @NonNull ImageView detailVipBg,
      @NonNull ImageView ivCircle, @NonNull ImageView ivSet,
      @NonNull SVGAImageView sivLiveIng, @NonNull ShapeConstraintLayout llLive,
      @NonNull LinearLayout llUserInfo, @NonNull ShapeTextView mBtnFollow,
      @NonNull ShapeImageView mBtnGift, @NonNull ImageView mIvValidation,
      @NonNull LinearLayout mLlBtn, @NonNull TextView mTvId, @NonNull ShapeTextView mTvLv,
      @NonNull FrameLayout mViewLv, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.avatarFrame = avatarFrame;
    this.detailGridview = detailGridview;
    this.detailSexButtom = detailSexButtom;
    this.detailVipBg = detailVipBg;
    this.ivCircle = ivCircle;
    this.ivSet = ivSet;
    this.sivLiveIng = sivLiveIng;
    this.llLive = llLive;
    this.llUserInfo = llUserInfo;
    this.mBtnFollow = mBtnFollow;
    this.mBtnGift = mBtnGift;
    this.mIvValidation = mIvValidation;
    this.mLlBtn = mLlBtn;
    this.mTvId = mTvId;
    this.mTvLv = mTvLv;
    this.mViewLv = mViewLv;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePopwindowUserInfoBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, and a break leaves it unchanged, so the code after the
    // block can name the missing view.
    int id;
    missingId: {
      id = R.id.avator_img_view;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast only after avator_img_view is found. A root that is not a
      // ConstraintLayout and lacks that view ends in the missing-ID NullPointerException. If the
      // view is present, the same root fails here with ClassCastException.
      ConstraintLayout avatarContainer = (ConstraintLayout) rootView;

      id = R.id.detail_avatar_frame;
      // Each assignment casts the found view to the local's type. A view with this ID but of
      // another class raises ClassCastException rather than the missing-ID error.
      ImageView avatarFrame = rootView.findViewById(id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.detail_gridview;
      FlexboxLayout detailGridview = rootView.findViewById(id);
      if (detailGridview == null) {
        break missingId;
      }

      id = R.id.detail_sex_buttom;
      SexAgeView detailSexButtom = rootView.findViewById(id);
      if (detailSexButtom == null) {
        break missingId;
      }

      id = R.id.detail_vip_bg;
      ImageView detailVipBg = rootView.findViewById(id);
      if (detailVipBg == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = rootView.findViewById(id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ll_live;
      ShapeConstraintLayout llLive = rootView.findViewById(id);
      if (llLive == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.mBtnFollow;
      ShapeTextView mBtnFollow = rootView.findViewById(id);
      if (mBtnFollow == null) {
        break missingId;
      }

      id = R.id.mBtnGift;
      ShapeImageView mBtnGift = rootView.findViewById(id);
      if (mBtnGift == null) {
        break missingId;
      }

      id = R.id.mIvValidation;
      ImageView mIvValidation = rootView.findViewById(id);
      if (mIvValidation == null) {
        break missingId;
      }

      id = R.id.mLlBtn;
      LinearLayout mLlBtn = rootView.findViewById(id);
      if (mLlBtn == null) {
        break missingId;
      }

      id = R.id.mTvId;
      TextView mTvId = rootView.findViewById(id);
      if (mTvId == null) {
        break missingId;
      }

      id = R.id.mTvLv;
      ShapeTextView mTvLv = rootView.findViewById(id);
      if (mTvLv == null) {
        break missingId;
      }

      id = R.id.mViewLv;
      FrameLayout mViewLv = rootView.findViewById(id);
      if (mViewLv == null) {
        break missingId;
      }

      id = R.id.siv_live_ing;
      SVGAImageView sivLiveIng = rootView.findViewById(id);
      if (sivLiveIng == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast a second time here. The object is the one already stored in
      // avatarContainer, so both fields refer to one view.
      return new LivePopwindowUserInfoBinding((ConstraintLayout) rootView, avatar, avatarContainer,
          avatarFrame, detailGridview, detailSexButtom, detailVipBg, ivCircle, ivSet, sivLiveIng,
          llLive, llUserInfo, mBtnFollow, mBtnGift, mIvValidation, mLlBtn, mTvId, mTvLv, mViewLv,
          tvName);
    }
    // Example: if every view up to mTvLv is found but mViewLv is not, id holds R.id.mViewLv and
    // the message names that resource. siv_live_ing and tv_name are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
