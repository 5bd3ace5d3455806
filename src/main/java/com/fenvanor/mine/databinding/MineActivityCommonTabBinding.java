/*
 * Binds a view tree whose root is a ConstraintLayout by looking up a ViewPager2, a MagicIndicator
 * and a TitleBar by ID and keeping them as final fields. Callers get an instance only through the
 * static bind. It either returns a binding with every field set or throws, and callers then reach
 * child views through the fields and the root through getRoot.
 */
package com.fenvanor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.mine.R;
import com.fenvanor.ui.titlebar.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MineActivityCommonTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MagicIndicator mineMagicIndicator;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Refers to the same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private MineActivityCommonTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pager, @NonNull MagicIndicator magicIndicator,
      @NonNull TitleBar titleBar, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.mineMagicIndicator = magicIndicator;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityCommonTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found,
    // so the code after the block can name it.
    missingId: {
      id = R.id.chat_frag_msg_vp;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.chat_msg_magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.chat_msg_top_fl;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed and throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new MineActivityCommonTabBinding((ConstraintLayout) rootView, pager, magicIndicator,
          titleBar, contentLayout);
    }
    // getResourceName gives the package:id/name form of the ID, which the message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
