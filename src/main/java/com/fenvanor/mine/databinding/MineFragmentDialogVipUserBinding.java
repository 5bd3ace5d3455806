/*
 * Binds a LinearLayout root to a Banner, a name TextView, a RelativeLayout, a ShapeFrameLayout and
 * a FrameLayout, and exposes each through a public final field. The static bind method finds five
 * of these by id in a fixed order and throws on the first that is missing. It also records the
 * root itself as innerLayout, so one instance holds six view references that all come from a
 * single tree.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.youth.banner.Banner;

public final class MineFragmentDialogVipUserBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Banner banner;

  /**
   * innerLayout is the same object as rootView and is not a separate child looked up by id.
   */
  @NonNull public final LinearLayout innerLayout;

  @NonNull public final TextView nameText;

  @NonNull public final RelativeLayout backView;

  @NonNull public final ShapeFrameLayout backgroundView;

  @NonNull public final FrameLayout rechargeFrame;

  private MineFragmentDialogVipUserBinding(@NonNull LinearLayout rootView,
      @NonNull Banner bannerView, @NonNull LinearLayout innerLayout, @NonNull TextView nameText,
      @NonNull RelativeLayout backView, @NonNull ShapeFrameLayout backgroundView,
      @NonNull FrameLayout rechargeFrame) {
    this.rootView = rootView;
    this.banner = bannerView;
    this.innerLayout = innerLayout;
    this.nameText = nameText;
    this.backView = backView;
    this.backgroundView = backgroundView;
    this.rechargeFrame = rechargeFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order is banner, mTvName, mViewBack, mViewBg, mine_vip_recharge_fl. With both
   * mViewBack and mViewBg absent, the exception names mViewBack, because the break happens there.
   */
  @NonNull
  public static MineFragmentDialogVipUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.banner;
      Banner bannerView = (Banner) rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      // The root is not looked up, so it has no null check and does not change id. A root that is
      // not a LinearLayout throws ClassCastException here, before mTvName is searched.
      LinearLayout innerLayout = (LinearLayout) rootView;

      id = R.id.mTvName;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.mViewBack;
      RelativeLayout backView = (RelativeLayout) rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.mViewBg;
      ShapeFrameLayout backgroundView = (ShapeFrameLayout) rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.mine_vip_recharge_fl;
      FrameLayout rechargeFrame = (FrameLayout) rootView.findViewById(id);
      if (rechargeFrame == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as innerLayout, so getRoot() and
      // innerLayout return the same view.
      return new MineFragmentDialogVipUserBinding((LinearLayout) rootView, bannerView, innerLayout,
          nameText, backView, backgroundView, rechargeFrame);
    }
    // id was assigned just before the failing findViewById, so the resource name matches the null
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
