/*
 * Binds a topic-selection dialog layout rooted in a ShapeLinearLayout, exposing its close icon and
 * a content FrameLayout. bind looks up the close icon first and the content container second. When
 * both are missing, the error names the close icon's id.
 */
package com.fenvanor.moments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.moments.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class MomentsDfTopicSelectBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout dfTopicSelectContentFl;

  private MomentsDfTopicSelectBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView dfTopicSelectCloseIv, @NonNull FrameLayout dfTopicSelectContentFl) {
    this.rootView = rootView;
    this.closeImage = dfTopicSelectCloseIv;
    this.dfTopicSelectContentFl = dfTopicSelectContentFl;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsDfTopicSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.df_topic_select_close_iv;
      ImageView dfTopicSelectCloseIv = (ImageView) rootView.findViewById(id);
      if (dfTopicSelectCloseIv == null) {
        break missingId;
      }

      id = R.id.df_topic_select_content_fl;
      FrameLayout dfTopicSelectContentFl = (FrameLayout) rootView.findViewById(id);
      if (dfTopicSelectContentFl == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly and must itself be a
      // ShapeLinearLayout, or a ClassCastException follows.
      return new MomentsDfTopicSelectBinding((ShapeLinearLayout) rootView, dfTopicSelectCloseIv,
          dfTopicSelectContentFl);
    }
    // This is reached only when a lookup breaks out; a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
