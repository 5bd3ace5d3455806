/*
 * Binds the moments tab layout. bind looks up nine required child views by resource ID under the
 * given root, and the private constructor stores them in public final fields, with the root cast
 * to ConstraintLayout. The lookups run in a fixed order inside a labeled block: the first one that
 * returns null breaks out. The ID held at that moment is then turned into its resource name and
 * thrown in a NullPointerException. Several fields are named differently from their IDs; for
 * example, likeDotView receives the view found under moments_message_dots_view.
 */
package com.fenvanor.moments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.moments.R;
import com.fenvanor.moments.view.MomentsFilterImageView;
import com.hjq.shape.view.ShapeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MomentsTabFmLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout groupMsgTopFl;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final MomentsFilterImageView filterView;

  @NonNull
  public final ImageView groupEntryView;

  @NonNull
  public final ShapeView likeDotView;

  @NonNull
  public final FrameLayout noticeLayout;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final FrameLayout filterLayout;

  /**
   * Parameters follow the layout ID names and fields follow their roles, so messageFl lands in
   * noticeLayout and topFl in filterLayout. The argument order must match the call in bind.
   */
  private MomentsTabFmLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout groupMsgTopFl, @NonNull MagicIndicator msgMagicIndicator,
      @NonNull ViewPager2 teamGroupVp, @NonNull MomentsFilterImageView filterImage,
      @NonNull ImageView groupIv, @NonNull ShapeView messageDotsView,
      @NonNull FrameLayout messageFl, @NonNull ImageView messageIv, @NonNull FrameLayout topFl) {
    this.rootView = rootView;
    this.groupMsgTopFl = groupMsgTopFl;
    this.indicator = msgMagicIndicator;
    this.viewPager = teamGroupVp;
    this.filterView = filterImage;
    this.groupEntryView = groupIv;
    this.likeDotView = messageDotsView;
    this.noticeLayout = messageFl;
    this.messageIv = messageIv;
    this.filterLayout = topFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsTabFmLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A break skips the return and falls through to the throw below; the only normal exit is the
    // return after all nine lookups succeed.
    missingId: {
      id = R.id.chat_group_msg_top_fl;
      FrameLayout groupMsgTopFl = rootView.findViewById(id);
      if (groupMsgTopFl == null) {
        break missingId;
      }

      id = R.id.chat_msg_magic_indicator;
      MagicIndicator msgMagicIndicator = rootView.findViewById(id);
      if (msgMagicIndicator == null) {
        break missingId;
      }

      id = R.id.chat_team_group_vp;
      ViewPager2 teamGroupVp = rootView.findViewById(id);
      if (teamGroupVp == null) {
        break missingId;
      }

      id = R.id.moments_filter_iv;
      MomentsFilterImageView filterImage = rootView.findViewById(id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.moments_group_iv;
      ImageView groupIv = rootView.findViewById(id);
      if (groupIv == null) {
        break missingId;
      }

      id = R.id.moments_message_dots_view;
      ShapeView messageDotsView = rootView.findViewById(id);
      if (messageDotsView == null) {
        break missingId;
      }

      id = R.id.moments_message_fl;
      FrameLayout messageFl = rootView.findViewById(id);
      if (messageFl == null) {
        break missingId;
      }

      id = R.id.moments_message_iv;
      ImageView messageIv = rootView.findViewById(id);
      if (messageIv == null) {
        break missingId;
      }

      id = R.id.moments_top_fl;
      FrameLayout topFl = rootView.findViewById(id);
      if (topFl == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other view type fails here
      // with ClassCastException, even when every child was found.
      return new MomentsTabFmLayoutBinding((ConstraintLayout) rootView, groupMsgTopFl,
          msgMagicIndicator, teamGroupVp, filterImage, groupIv, messageDotsView, messageFl,
          messageIv, topFl);
    }
    // Turns the failing ID into its package:type/entry name; if the eighth lookup failed, for
    // example, the name ends in id/moments_message_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
