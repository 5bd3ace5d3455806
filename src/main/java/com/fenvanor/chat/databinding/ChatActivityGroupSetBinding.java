/*
 * Holds typed references to the views of one screen layout whose root is a LinearLayout. The
 * static bind method takes an already inflated root and finds every required child by its resource
 * ID. It then passes them all to the private constructor, which only stores them in public final
 * fields. Callers read those fields, or call getRoot to attach the hierarchy. If any lookup
 * returns null, bind throws instead of building an instance, so a constructed binding always has
 * every field set.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.fenvanor.ui.widget.BoldTextView;

public final class ChatActivityGroupSetBinding implements ViewBinding {
  /**
   * Set from bind's rootView, the same object that is also stored in contentLayout, so getRoot()
   * and contentLayout refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * A ConstraintLayout Group references other views by ID, and changing the Group's visibility
   * applies to all of them, so one call can show or hide a whole row. The seven other Group fields
   * below work the same way.
   */
  @NonNull
  public final Group adminGroup;

  @NonNull
  public final Group announcementGroup;

  @NonNull
  public final Group avatarGroup;

  @NonNull
  public final Group bannedGroup;

  @NonNull
  public final Group introGroup;

  @NonNull
  public final Group muteGroup;

  @NonNull
  public final Group nicknameGroup;

  @NonNull
  public final Group permissionsGroup;

  @NonNull
  public final ImageView adminNextIcon;

  @NonNull
  public final ImageView announcementNextIcon;

  /**
   * The only image field typed as RoundedImageView; the other six image fields are plain
   * ImageView, so swapping this widget in the layout requires changing the type here and in bind.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView avatarNextIcon;

  @NonNull
  public final ImageView bannedListNextIcon;

  @NonNull
  public final ImageView chatHistoryNextIcon;

  @NonNull
  public final ImageView introNextIcon;

  /**
   * Not looked up by ID: bind gets it by casting the root itself, so it aliases rootLayout rather
   * than naming a child view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceThree;

  @NonNull
  public final Space spaceTwo;

  /**
   * Each of the three SwitchCompat fields is bound separately; nothing in this class links their
   * checked states to each other or to the Groups.
   */
  @NonNull
  public final SwitchCompat muteAllSwitch;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final SwitchCompat topSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final BoldTextView adminHintText;

  /**
   * Plain TextView, like nicknameText and permissionsText, while the hint fields are BoldTextView.
   * The type of each local in bind decides what findViewById must return, so a layout that
   * declares another class at one of these IDs fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final TextView announcementContent;

  @NonNull
  public final BoldTextView announcementHint;

  @NonNull
  public final BoldTextView avatarHint;

  @NonNull
  public final BoldTextView bannedHint;

  @NonNull
  public final BoldTextView chatHistoryHint;

  @NonNull
  public final BoldTextView introHint;

  @NonNull
  public final BoldTextView muteHint;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final BoldTextView nicknameHint;

  @NonNull
  public final TextView permissionsText;

  @NonNull
  public final BoldTextView permissionsHint;

  /**
   * Typed as bare View, so any widget at view_group_set_one passes the lookup; the same holds for
   * twoView and threeView.
   */
  @NonNull
  public final View oneView;

  @NonNull
  public final View threeView;

  @NonNull
  public final View twoView;

  private ChatActivityGroupSetBinding(@NonNull LinearLayout rootView, @NonNull Group adminGroup,
      @NonNull Group announcementGroup, @NonNull Group avatarGroup, @NonNull Group bannedGroup,
      @NonNull Group introGroup, @NonNull Group muteGroup, @NonNull Group nicknameGroup,
      @NonNull Group permissionsGroup, @NonNull ImageView adminNextIcon,
      @NonNull ImageView announcementNextIcon, @NonNull RoundedImageView avatarImage,
      @NonNull ImageView avatarNextIcon, @NonNull ImageView bannedListNextIcon,
      @NonNull ImageView chatHistoryNextIcon, @NonNull ImageView introNextIcon,
      @NonNull LinearLayout contentLayout, @NonNull Space spaceOne, @NonNull Space spaceThree,
      @NonNull Space spaceTwo, @NonNull SwitchCompat muteAllSwitch,
      @NonNull SwitchCompat notificationSwitch, @NonNull SwitchCompat topSwitch,
      @NonNull TitleBar titleBar, @NonNull BoldTextView adminHintText,
      @NonNull TextView announcementContent, @NonNull BoldTextView announcementHint,
      @NonNull BoldTextView avatarHint, @NonNull BoldTextView bannedHint,
      @NonNull BoldTextView chatHistoryHint, @NonNull BoldTextView introHint,
      @NonNull BoldTextView muteHint, @NonNull TextView nicknameText,
      @NonNull BoldTextView nicknameHint, @NonNull TextView permissionsText,
      @NonNull BoldTextView permissionsHint, @NonNull View oneView, @NonNull View threeView,
      @NonNull View twoView) {
    this.rootLayout = rootView;
    this.adminGroup = adminGroup;
    this.announcementGroup = announcementGroup;
    this.avatarGroup = avatarGroup;
    this.bannedGroup = bannedGroup;
    this.introGroup = introGroup;
    this.muteGroup = muteGroup;
    this.nicknameGroup = nicknameGroup;
    this.permissionsGroup = permissionsGroup;
    this.adminNextIcon = adminNextIcon;
    this.announcementNextIcon = announcementNextIcon;
    this.avatarImage = avatarImage;
    this.avatarNextIcon = avatarNextIcon;
    this.bannedListNextIcon = bannedListNextIcon;
    this.chatHistoryNextIcon = chatHistoryNextIcon;
    this.introNextIcon = introNextIcon;
    this.contentLayout = contentLayout;
    this.spaceOne = spaceOne;
    this.spaceThree = spaceThree;
    this.spaceTwo = spaceTwo;
    this.muteAllSwitch = muteAllSwitch;
    this.notificationSwitch = notificationSwitch;
    this.topSwitch = topSwitch;
    this.titleBar = titleBar;
    this.adminHintText = adminHintText;
    this.announcementContent = announcementContent;
    this.announcementHint = announcementHint;
    this.avatarHint = avatarHint;
    this.bannedHint = bannedHint;
    this.chatHistoryHint = chatHistoryHint;
    this.introHint = introHint;
    this.muteHint = muteHint;
    this.nicknameText = nicknameText;
    this.nicknameHint = nicknameHint;
    this.permissionsText = permissionsText;
    this.permissionsHint = permissionsHint;
    this.oneView = oneView;
    this.threeView = threeView;
    this.twoView = twoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Does no inflation: rootView must already contain every ID listed below, and must itself be a
   * LinearLayout for the casts to succeed. Each call repeats the full set of lookups.
   */
  @NonNull
  public static ChatActivityGroupSetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves this block with id still holding the ID whose lookup failed. The success
    // path returns from inside the block, so the lines after it run only on failure.
    missingId: {
      // Lookup order decides which ID is reported. If both group_group_set_admin and
      // tv_group_set_permissions are absent, only the admin group is named, because the search
      // stops at the first null.
      id = R.id.group_group_set_admin;
      Group adminGroup = rootView.findViewById(id);
      if (adminGroup == null) {
        break missingId;
      }

      id = R.id.group_group_set_announcement;
      Group announcementGroup = rootView.findViewById(id);
      if (announcementGroup == null) {
        break missingId;
      }

      id = R.id.group_group_set_avatar;
      Group avatarGroup = rootView.findViewById(id);
      if (avatarGroup == null) {
        break missingId;
      }

      id = R.id.group_group_set_banned;
      Group bannedGroup = rootView.findViewById(id);
      if (bannedGroup == null) {
        break missingId;
      }

      id = R.id.group_group_set_intro;
      Group introGroup = rootView.findViewById(id);
      if (introGroup == null) {
        break missingId;
      }

      id = R.id.group_group_set_mute;
      Group muteGroup = rootView.findViewById(id);
      if (muteGroup == null) {
        break missingId;
      }

      id = R.id.group_group_set_nickname;
      Group nicknameGroup = rootView.findViewById(id);
      if (nicknameGroup == null) {
        break missingId;
      }

      id = R.id.group_group_set_permissions;
      Group permissionsGroup = rootView.findViewById(id);
      if (permissionsGroup == null) {
        break missingId;
      }

      id = R.id.iv_group_set_admin_next;
      ImageView adminNextIcon = rootView.findViewById(id);
      if (adminNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_group_set_announcement_next;
      ImageView announcementNextIcon = rootView.findViewById(id);
      if (announcementNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_group_set_avatar;
      RoundedImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_group_set_avatar_next;
      ImageView avatarNextIcon = rootView.findViewById(id);
      if (avatarNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_group_set_banned_list_next;
      ImageView bannedListNextIcon = rootView.findViewById(id);
      if (bannedListNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_group_set_chat_history_next;
      ImageView chatHistoryNextIcon = rootView.findViewById(id);
      if (chatHistoryNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_group_set_intro_next;
      ImageView introNextIcon = rootView.findViewById(id);
      if (introNextIcon == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot break to the error path. If the root is not a
      // LinearLayout, a ClassCastException is thrown here, but only once the fifteen lookups above
      // have succeeded, since an earlier missing view is reported first.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Space widgets are part of the required set like any other view, so removing one from the
      // layout makes bind throw.
      id = R.id.space_one;
      Space spaceOne = rootView.findViewById(id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.space_three;
      Space spaceThree = rootView.findViewById(id);
      if (spaceThree == null) {
        break missingId;
      }

      id = R.id.space_two;
      Space spaceTwo = rootView.findViewById(id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = R.id.switch_group_set_mute_all;
      SwitchCompat muteAllSwitch = rootView.findViewById(id);
      if (muteAllSwitch == null) {
        break missingId;
      }

      id = R.id.switch_group_set_notification;
      SwitchCompat notificationSwitch = rootView.findViewById(id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.switch_group_set_top;
      SwitchCompat topSwitch = rootView.findViewById(id);
      if (topSwitch == null) {
        break missingId;
      }

      id = R.id.tb_group_set_title;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_group_set_admin_hint;
      BoldTextView adminHintText = rootView.findViewById(id);
      if (adminHintText == null) {
        break missingId;
      }

      id = R.id.tv_group_set_announcement_content;
      TextView announcementContent = rootView.findViewById(id);
      if (announcementContent == null) {
        break missingId;
      }

      id = R.id.tv_group_set_announcement_hint;
      BoldTextView announcementHint = rootView.findViewById(id);
      if (announcementHint == null) {
        break missingId;
      }

      id = R.id.tv_group_set_avatar_hint;
      BoldTextView avatarHint = rootView.findViewById(id);
      if (avatarHint == null) {
        break missingId;
      }

      id = R.id.tv_group_set_banned_hint;
      BoldTextView bannedHint = rootView.findViewById(id);
      if (bannedHint == null) {
        break missingId;
      }

      id = R.id.tv_group_set_chat_history_hint;
      BoldTextView chatHistoryHint = rootView.findViewById(id);
      if (chatHistoryHint == null) {
        break missingId;
      }

      id = R.id.tv_group_set_intro_hint;
      BoldTextView introHint = rootView.findViewById(id);
      if (introHint == null) {
        break missingId;
      }

      id = R.id.tv_group_set_mute_hint;
      BoldTextView muteHint = rootView.findViewById(id);
      if (muteHint == null) {
        break missingId;
      }

      id = R.id.tv_group_set_nickname;
      TextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_group_set_nickname_hint;
      BoldTextView nicknameHint = rootView.findViewById(id);
      if (nicknameHint == null) {
        break missingId;
      }

      id = R.id.tv_group_set_permissions;
      TextView permissionsText = rootView.findViewById(id);
      if (permissionsText == null) {
        break missingId;
      }

      id = R.id.tv_group_set_permissions_hint;
      BoldTextView permissionsHint = rootView.findViewById(id);
      if (permissionsHint == null) {
        break missingId;
      }

      id = R.id.view_group_set_one;
      View oneView = rootView.findViewById(id);
      if (oneView == null) {
        break missingId;
      }

      id = R.id.view_group_set_three;
      View threeView = rootView.findViewById(id);
      if (threeView == null) {
        break missingId;
      }

      id = R.id.view_group_set_two;
      View twoView = rootView.findViewById(id);
      if (twoView == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter and contentLayout is passed too, so two
      // fields receive the same object.
      return new ChatActivityGroupSetBinding((LinearLayout) rootView, adminGroup,
          announcementGroup, avatarGroup, bannedGroup, introGroup, muteGroup, nicknameGroup,
          permissionsGroup, adminNextIcon, announcementNextIcon, avatarImage, avatarNextIcon,
          bannedListNextIcon, chatHistoryNextIcon, introNextIcon, contentLayout, spaceOne,
          spaceThree, spaceTwo, muteAllSwitch, notificationSwitch, topSwitch, titleBar,
          adminHintText, announcementContent, announcementHint, avatarHint, bannedHint,
          chatHistoryHint, introHint, muteHint, nicknameText, nicknameHint, permissionsText,
          permissionsHint, oneView, threeView, twoView);
    }
    // Resolves the failed ID to its full resource name in the package:type/entry form, such as one
    // ending in :id/tb_group_set_title when the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding; the
    // message carries the name resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
