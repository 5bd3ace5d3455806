/*
 * Gives typed access to the gift panel's content layout: a packet icon and its FrameLayout, a
 * ViewPager2 of panels, a TabLayout and a MagicIndicator under a ConstraintLayout root. bind looks
 * each child up by id inside rootView in a fixed order. A miss breaks out of the labeled block
 * with id still set to the absent view, so the NullPointerException names it. With every view
 * found, the root is cast and all references go to the private constructor, and getRoot returns
 * the root.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvanor.chat.R;
import com.google.android.material.tabs.TabLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatGiftsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView packetIcon;

  @NonNull
  public final FrameLayout packetRootLayout;

  @NonNull
  public final ViewPager2 panelPager;

  /**
   * Material TabLayout bound to chat_gift_sort_tb; nothing here adds tabs or listeners, so the
   * caller fills it.
   */
  @NonNull
  public final TabLayout sortTabs;

  /**
   * Its id uses the plural chat_gifts_ prefix, unlike the other four ids in this class, which
   * start with chat_gift_.
   */
  @NonNull
  public final MagicIndicator panelIndicator;

  private ChatGiftsContentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView packetIcon, @NonNull FrameLayout packetRootLayout,
      @NonNull ViewPager2 panelPager, @NonNull TabLayout sortTabs,
      @NonNull MagicIndicator panelIndicator) {
    this.rootLayout = rootLayout;
    this.packetIcon = packetIcon;
    this.packetRootLayout = packetRootLayout;
    this.panelPager = panelPager;
    this.sortTabs = sortTabs;
    this.panelIndicator = panelIndicator;
  }

  @NonNull
  public static ChatGiftsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss, so if both the packet icon and the sort tabs are absent,
      // only chat_gift_packet_iv appears in the error.
      id = R.id.chat_gift_packet_iv;
      ImageView packetIcon = rootView.findViewById(id);
      if (packetIcon == null) {
        break missingId;
      }

      id = R.id.chat_gift_packet_root_fl;
      FrameLayout packetRootLayout = rootView.findViewById(id);
      if (packetRootLayout == null) {
        break missingId;
      }

      id = R.id.chat_gift_panel_vp;
      ViewPager2 panelPager = rootView.findViewById(id);
      if (panelPager == null) {
        break missingId;
      }

      id = R.id.chat_gift_sort_tb;
      TabLayout sortTabs = rootView.findViewById(id);
      if (sortTabs == null) {
        break missingId;
      }

      id = R.id.chat_gifts_panel_indicator;
      MagicIndicator panelIndicator = rootView.findViewById(id);
      if (panelIndicator == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // once all five lookups have passed.
      return new ChatGiftsContentBinding((ConstraintLayout) rootView, packetIcon, packetRootLayout,
          panelPager, sortTabs, panelIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
