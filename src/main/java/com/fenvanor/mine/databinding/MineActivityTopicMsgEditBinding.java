/*
 * Binds a LinearLayout-rooted layout that holds one YourselfTopicView, found by the id mTopicView.
 * bind casts the root, looks up that single child and either returns the holder or throws naming
 * the absent id.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.mine.view.YourselfTopicView;

public final class MineActivityTopicMsgEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final YourselfTopicView mTopicView;

  private MineActivityTopicMsgEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull YourselfTopicView mTopicView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.mTopicView = mTopicView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityTopicMsgEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // even when mTopicView is present.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.mTopicView;
      YourselfTopicView mTopicView = rootView.findViewById(id);
      if (mTopicView == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same root object, cast a second time here.
      return new MineActivityTopicMsgEditBinding((LinearLayout) rootView, rootLayout, mTopicView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
