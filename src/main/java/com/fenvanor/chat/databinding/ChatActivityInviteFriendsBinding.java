/*
 * Binds the views of a ConstraintLayout-rooted screen with a tab bar, a view pager, a search row
 * and an invite button, keeping each in a public final field. bind looks up eight children by ID,
 * treats the root itself as contentLayout, and hands all of them to the private constructor. A
 * missing child makes it throw instead of returning an instance.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvanor.chat.R;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ChatActivityInviteFriendsBinding implements ViewBinding {
  /**
   * Holds the same object as contentLayout, since bind passes the cast root for both constructor
   * parameters.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Container type for the search row; the hint text is the separate TextView in searchHint.
   */
  @NonNull
  public final ShapeConstraintLayout searchLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final ShapeTextView inviteButton;

  @NonNull
  public final TextView searchHint;

  /**
   * Private; instances come only from bind, after every lookup returned non-null.
   */
  private ChatActivityInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ImageView backIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeConstraintLayout searchLayout,
      @NonNull ImageView searchIcon, @NonNull ViewPager viewPager,
      @NonNull FrameLayout titleLayout, @NonNull ShapeTextView inviteButton,
      @NonNull TextView searchHint) {
    this.rootLayout = rootView;
    this.tabLayout = tabLayout;
    this.backIcon = backIcon;
    this.contentLayout = contentLayout;
    this.searchLayout = searchLayout;
    this.searchIcon = searchIcon;
    this.viewPager = viewPager;
    this.titleLayout = titleLayout;
    this.inviteButton = inviteButton;
    this.searchHint = searchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be an inflated ConstraintLayout holding all eight IDs below; nothing is inflated
   * here.
   */
  @NonNull
  public static ChatActivityInviteFriendsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chat_invite_friends_tl;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.chat_invite_member_back_iv;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      // Cast rather than looked up. A root of another class throws ClassCastException here, but
      // only after the tab bar and back icon lookups succeed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cl_invite_friends_search;
      ShapeConstraintLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.iv_invite_friends_search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.rv_invite_friends_vp;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tb_invite_friends_title_ll;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_invite_friends_invite;
      ShapeTextView inviteButton = rootView.findViewById(id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.tv_invite_friends_search_hint;
      TextView searchHint = rootView.findViewById(id);
      if (searchHint == null) {
        break missingId;
      }

      // contentLayout is passed twice, once as the root and once as its own field.
      return new ChatActivityInviteFriendsBinding(contentLayout, tabLayout, backIcon,
          contentLayout, searchLayout, searchIcon, viewPager, titleLayout, inviteButton,
          searchHint);
    }
    // Turns the ID left by the failed lookup into its package:type/entry name, for example one
    // ending in :id/chat_invite_friends_tl when the tab bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
