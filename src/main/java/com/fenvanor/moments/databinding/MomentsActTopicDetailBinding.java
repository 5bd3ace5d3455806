/*
 * Typed handles to the views of a topic detail screen, built from an already inflated
 * CoordinatorLayout root. The static bind method looks up each child by resource id in a fixed
 * order and stops at the first lookup that returns null. Otherwise it passes every view to the
 * private constructor, which stores them in final fields. The root is stored twice, as rootView,
 * which getRoot returns, and as topicDetailRoot.
 */
package com.fenvanor.moments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.moments.R;

public final class MomentsActTopicDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout momentsListContainer;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final com.fenvanor.ui.view.roundediv.RoundedImageView iconImage;

  @NonNull
  public final TextView momentsNumText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CoordinatorLayout topicDetailRoot;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final ImageView topBackground;

  /**
   * Only bind calls this constructor, and parameter names differ from field names: appBarLayout
   * comes from topicDetailAbl, and titleContainer comes from topicDetailTitleFl.
   */
  private MomentsActTopicDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout momentsListContainer,
      @NonNull com.google.android.material.appbar.AppBarLayout topicDetailAbl,
      @NonNull ImageView topicDetailBackIv,
      @NonNull com.fenvanor.ui.view.roundediv.RoundedImageView topicDetailIconIv,
      @NonNull TextView topicDetailMomentsNumTv, @NonNull TextView topicDetailNameTv,
      @NonNull CoordinatorLayout topicDetailRoot, @NonNull FrameLayout topicDetailTitleFl,
      @NonNull ImageView topicDetailTopbgIv) {
    this.rootView = rootView;
    this.momentsListContainer = momentsListContainer;
    this.appBarLayout = topicDetailAbl;
    this.backImage = topicDetailBackIv;
    this.iconImage = topicDetailIconIv;
    this.momentsNumText = topicDetailMomentsNumTv;
    this.nameText = topicDetailNameTv;
    this.topicDetailRoot = topicDetailRoot;
    this.titleContainer = topicDetailTitleFl;
    this.topBackground = topicDetailTopbgIv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsActTopicDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the exception below without
    // flags or nesting.
    missingId: {
      id = R.id.moments_list_fl;
      // findViewById searches the root and its descendants; a view with this id but another class
      // would throw ClassCastException at this cast instead of reaching the missing-id path.
      FrameLayout momentsListContainer = (FrameLayout) rootView.findViewById(id);
      if (momentsListContainer == null) {
        break missingId;
      }

      id = R.id.topic_detail_abl;
      com.google.android.material.appbar.AppBarLayout topicDetailAbl =
          (com.google.android.material.appbar.AppBarLayout) rootView.findViewById(id);
      if (topicDetailAbl == null) {
        break missingId;
      }

      id = R.id.topic_detail_back_iv;
      ImageView topicDetailBackIv = (ImageView) rootView.findViewById(id);
      if (topicDetailBackIv == null) {
        break missingId;
      }

      id = R.id.topic_detail_icon_iv;
      com.fenvanor.ui.view.roundediv.RoundedImageView topicDetailIconIv =
          (com.fenvanor.ui.view.roundediv.RoundedImageView) rootView.findViewById(id);
      if (topicDetailIconIv == null) {
        break missingId;
      }

      id = R.id.topic_detail_moments_num_tv;
      TextView topicDetailMomentsNumTv = (TextView) rootView.findViewById(id);
      if (topicDetailMomentsNumTv == null) {
        break missingId;
      }

      id = R.id.topic_detail_name_tv;
      TextView topicDetailNameTv = (TextView) rootView.findViewById(id);
      if (topicDetailNameTv == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, so it cannot be missing; a root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout topicDetailRoot = (CoordinatorLayout) rootView;

      id = R.id.topic_detail_title_fl;
      FrameLayout topicDetailTitleFl = (FrameLayout) rootView.findViewById(id);
      if (topicDetailTitleFl == null) {
        break missingId;
      }

      id = R.id.topic_detail_topbg_iv;
      ImageView topicDetailTopbgIv = (ImageView) rootView.findViewById(id);
      if (topicDetailTopbgIv == null) {
        break missingId;
      }

      return new MomentsActTopicDetailBinding((CoordinatorLayout) rootView, momentsListContainer,
          topicDetailAbl, topicDetailBackIv, topicDetailIconIv, topicDetailMomentsNumTv,
          topicDetailNameTv, topicDetailRoot, topicDetailTitleFl, topicDetailTopbgIv);
    }
    // This is reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
