/*
 * Gives typed access to the gift-category layout: a ConstraintLayout root holding a
 * NestedScrollableHost, a ViewPager2 and a MagicIndicator. bind looks each child up by id in a
 * fixed order and breaks out of the labeled block at the first one missing. It then throws a
 * NullPointerException naming that id. When all are found, it casts the root and passes everything
 * to the private constructor, and getRoot returns that root.
 */
package com.fenvanor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.chat.R;
import com.fenvanor.ui.widget.NestedScrollableHost;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatGiftCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollableHost categoryScrollHost;

  @NonNull
  public final ViewPager2 categoryPager;

  /**
   * Named after its id, chat_gifts_category_indicator, while the constructor and bind call the
   * same view categoryIndicator.
   */
  @NonNull
  public final MagicIndicator chatGiftsCategoryIndicator;

  private ChatGiftCategoryLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NestedScrollableHost categoryScrollHost, @NonNull ViewPager2 categoryPager,
      @NonNull MagicIndicator categoryIndicator) {
    this.rootLayout = rootLayout;
    this.categoryScrollHost = categoryScrollHost;
    this.categoryPager = categoryPager;
    this.chatGiftsCategoryIndicator = categoryIndicator;
  }

  @NonNull
  public static ChatGiftCategoryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_gift_category_nsh;
      NestedScrollableHost categoryScrollHost = rootView.findViewById(id);
      if (categoryScrollHost == null) {
        break missingId;
      }

      id = R.id.chat_gift_category_vp;
      ViewPager2 categoryPager = rootView.findViewById(id);
      if (categoryPager == null) {
        break missingId;
      }

      id = R.id.chat_gifts_category_indicator;
      MagicIndicator categoryIndicator = rootView.findViewById(id);
      if (categoryIndicator == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all three lookups have succeeded.
      return new ChatGiftCategoryLayoutBinding((ConstraintLayout) rootView, categoryScrollHost,
          categoryPager, categoryIndicator);
    }
    // If only the indicator is missing, id still holds R.id.chat_gifts_category_indicator at this
    // point, and the resource name reported ends in id/chat_gifts_category_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
