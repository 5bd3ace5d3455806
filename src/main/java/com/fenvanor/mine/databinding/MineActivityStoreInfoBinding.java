/*
 * Binds a ConstraintLayout-rooted view tree holding a ViewPager2, a MagicIndicator and a TitleBar,
 * using the same IDs and lookup order as MineActivityCommonTabBinding. Callers use the static
 * bind, which returns a binding whose fields are all non-null or throws a NullPointerException.
 * The indicator is stored as mineMagicIndicator.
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

public final class MineActivityStoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MagicIndicator mineMagicIndicator;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Same object as rootView, typed for direct use.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private MineActivityStoreInfoBinding(@NonNull ConstraintLayout rootView,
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
  public static MineActivityStoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a null result breaks out of the block it names
    // the view that was missing.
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

      // Throws ClassCastException if the root is not a ConstraintLayout; this is reached only
      // after all three lookups succeed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new MineActivityStoreInfoBinding((ConstraintLayout) rootView, pager, magicIndicator,
          titleBar, contentLayout);
    }
    // getResourceName turns the int into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
