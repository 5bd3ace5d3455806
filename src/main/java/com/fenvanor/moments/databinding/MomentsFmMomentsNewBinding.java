/*
 * Binds a reduced moments screen that keeps the banner, the linear container, the add button, the
 * app bar and the list container, but has no title, message or filter views. bind looks up five
 * children by id in order and casts the root itself. The first absent child stops the lookups and
 * raises a NullPointerException naming it.
 */
package com.fenvanor.moments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.moments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.youth.banner.Banner;

public final class MomentsFmMomentsNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout commentsFragCmLl;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView addReleaseImage;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ShapeFrameLayout momentsListFl;

  /**
   * Fields again use shorter names than the parameters: commentsFragCmBanner becomes banner,
   * momentsAddReleaseIv becomes addReleaseImage, and momentsFragListAbl becomes appBarLayout.
   */
  private MomentsFmMomentsNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Banner commentsFragCmBanner, @NonNull LinearLayout commentsFragCmLl,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView momentsAddReleaseIv,
      @NonNull AppBarLayout momentsFragListAbl, @NonNull ShapeFrameLayout momentsListFl) {
    this.rootView = rootView;
    this.banner = commentsFragCmBanner;
    this.commentsFragCmLl = commentsFragCmLl;
    this.coordinatorLayout = coordinatorLayout;
    this.addReleaseImage = momentsAddReleaseIv;
    this.appBarLayout = momentsFragListAbl;
    this.momentsListFl = momentsListFl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsFmMomentsNewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that the code after the block reports the right missing
    // view.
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

      // This view is cast rather than looked up, so this step can fail only with
      // ClassCastException, when the root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.moments_add_release_iv;
      ImageView momentsAddReleaseIv = (ImageView) rootView.findViewById(id);
      if (momentsAddReleaseIv == null) {
        break missingId;
      }

      id = R.id.moments_frag_list_abl;
      AppBarLayout momentsFragListAbl = (AppBarLayout) rootView.findViewById(id);
      if (momentsFragListAbl == null) {
        break missingId;
      }

      id = R.id.moments_list_fl;
      // The list container must be a ShapeFrameLayout here, which matches the full moments
      // binding.
      ShapeFrameLayout momentsListFl = (ShapeFrameLayout) rootView.findViewById(id);
      if (momentsListFl == null) {
        break missingId;
      }

      return new MomentsFmMomentsNewBinding((CoordinatorLayout) rootView, commentsFragCmBanner,
          commentsFragCmLl, coordinatorLayout, momentsAddReleaseIv, momentsFragListAbl,
          momentsListFl);
    }
    // This line is reached only through a break; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
