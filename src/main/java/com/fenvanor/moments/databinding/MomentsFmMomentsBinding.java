/*
 * Binds the main moments screen, a CoordinatorLayout holding an app bar, a banner, a top title
 * area, message and filter icons, an add button and a list container. bind fetches twelve children
 * by id, one after another, and casts the root itself into coordinatorLayout. The first child not
 * found ends the lookups and raises a NullPointerException naming that id, so a half-filled
 * binding is never returned.
 */
package com.fenvanor.moments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.moments.R;
import com.fenvanor.moments.view.MomentsFilterImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeView;
import com.youth.banner.Banner;

public final class MomentsFmMomentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout commentsFragCmLl;

  /**
   * This field is filled from the comments_frag_cm_toolbar id, and the view there is a Space, not
   * a toolbar widget.
   */
  @NonNull
  public final Space toolbarSpace;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView momentsAddReleaseIv;

  @NonNull
  public final MomentsFilterImageView filterImage;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ShapeFrameLayout momentsListFl;

  @NonNull
  public final ShapeView momentsMessageDotsView;

  @NonNull
  public final FrameLayout momentsMessageFl;

  @NonNull
  public final ImageView momentsMessageIv;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final TextView momentsTopTitleTv;

  /**
   * Parameter names follow the layout ids, and several differ from the public fields:
   * commentsFragCmBanner becomes banner, momentsFilterIv becomes filterImage, momentsFragListAbl
   * becomes appBarLayout, and momentsTopFl becomes topContainer.
   */
  private MomentsFmMomentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Banner commentsFragCmBanner, @NonNull LinearLayout commentsFragCmLl,
      @NonNull Space commentsFragCmToolbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView momentsAddReleaseIv, @NonNull MomentsFilterImageView momentsFilterIv,
      @NonNull AppBarLayout momentsFragListAbl, @NonNull ShapeFrameLayout momentsListFl,
      @NonNull ShapeView momentsMessageDotsView, @NonNull FrameLayout momentsMessageFl,
      @NonNull ImageView momentsMessageIv, @NonNull FrameLayout momentsTopFl,
      @NonNull TextView momentsTopTitleTv) {
    this.rootView = rootView;
    this.banner = commentsFragCmBanner;
    this.commentsFragCmLl = commentsFragCmLl;
    this.toolbarSpace = commentsFragCmToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.momentsAddReleaseIv = momentsAddReleaseIv;
    this.filterImage = momentsFilterIv;
    this.appBarLayout = momentsFragListAbl;
    this.momentsListFl = momentsListFl;
    this.momentsMessageDotsView = momentsMessageDotsView;
    this.momentsMessageFl = momentsMessageFl;
    this.momentsMessageIv = momentsMessageIv;
    this.topContainer = momentsTopFl;
    this.momentsTopTitleTv = momentsTopTitleTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsFmMomentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comments_frag_cm_banner;
      Banner commentsFragCmBanner = (Banner) rootView.findViewById(id);
      if (commentsFragCmBanner == null) {
        break missingId;
      }

      id = R.id.comments_frag_cm_ll;
      LinearLayout commentsFragCmLl = (LinearLayout) rootView.findViewById(id);
      if (commentsFragCmLl == null) {
        break missingId;
      }

      id = R.id.comments_frag_cm_toolbar;
      Space commentsFragCmToolbar = (Space) rootView.findViewById(id);
      if (commentsFragCmToolbar == null) {
        break missingId;
      }

      // This view is taken from the root rather than by id, so it always equals rootView and
      // cannot trigger the missing-id path.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.moments_add_release_iv;
      ImageView momentsAddReleaseIv = (ImageView) rootView.findViewById(id);
      if (momentsAddReleaseIv == null) {
        break missingId;
      }

      id = R.id.moments_filter_iv;
      // The view is cast to the module's own MomentsFilterImageView; a plain ImageView with this
      // id would fail with ClassCastException rather than the missing-id error.
      MomentsFilterImageView momentsFilterIv = (MomentsFilterImageView) rootView.findViewById(id);
      if (momentsFilterIv == null) {
        break missingId;
      }

      id = R.id.moments_frag_list_abl;
      AppBarLayout momentsFragListAbl = (AppBarLayout) rootView.findViewById(id);
      if (momentsFragListAbl == null) {
        break missingId;
      }

      id = R.id.moments_list_fl;
      // Here the list container must be a ShapeFrameLayout, while the topic detail binding expects
      // a plain FrameLayout for the same moments_list_fl id in its own layout.
      ShapeFrameLayout momentsListFl = (ShapeFrameLayout) rootView.findViewById(id);
      if (momentsListFl == null) {
        break missingId;
      }

      id = R.id.moments_message_dots_view;
      ShapeView momentsMessageDotsView = (ShapeView) rootView.findViewById(id);
      if (momentsMessageDotsView == null) {
        break missingId;
      }

      id = R.id.moments_message_fl;
      FrameLayout momentsMessageFl = (FrameLayout) rootView.findViewById(id);
      if (momentsMessageFl == null) {
        break missingId;
      }

      id = R.id.moments_message_iv;
      ImageView momentsMessageIv = (ImageView) rootView.findViewById(id);
      if (momentsMessageIv == null) {
        break missingId;
      }

      id = R.id.moments_top_fl;
      FrameLayout momentsTopFl = (FrameLayout) rootView.findViewById(id);
      if (momentsTopFl == null) {
        break missingId;
      }

      id = R.id.moments_top_title_tv;
      TextView momentsTopTitleTv = (TextView) rootView.findViewById(id);
      if (momentsTopTitleTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and again as the same coordinatorLayout
      // reference.
      return new MomentsFmMomentsBinding((CoordinatorLayout) rootView, commentsFragCmBanner,
          commentsFragCmLl, commentsFragCmToolbar, coordinatorLayout, momentsAddReleaseIv,
          momentsFilterIv, momentsFragListAbl, momentsListFl, momentsMessageDotsView,
          momentsMessageFl, momentsMessageIv, momentsTopFl, momentsTopTitleTv);
    }
    // The failing id is resolved to its resource name so the exception text identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
