/*
 * Holds typed references to the views of a group detail screen, so callers do not repeat
 * findViewById lookups. The static bind method checks each required child in a fixed order inside
 * a labelled block. If all are found, it passes them to the private constructor. If one is
 * missing, it breaks out with that lookup's ID still in a shared local, which becomes a resource
 * name in the thrown exception. A binding object therefore exists only when every view was found.
 * Callers read the public final fields and use getRoot as the screen content.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.expandabletextview.ExpandableTextView;
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.fenvanor.ui.widget.BoldTextView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

/**
 * Instances never change after construction, and no field can be null once bind has returned one.
 */
public final class ChatActivityGroupDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot to satisfy the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root; bind casts the root to get it instead of looking it up, so it
   * costs no search.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton expandClickButton;

  @NonNull
  public final TextView expandContentText;

  /**
   * A ConstraintLayout Group is a helper, not a container: setting its visibility applies to every
   * view it references.
   */
  @NonNull
  public final Group applyGroup;

  @NonNull
  public final ImageView applyListNextIcon;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView topBackgroundImage;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Only the list view is held here; its adapter and layout manager are left to whoever uses the
   * binding.
   */
  @NonNull
  public final RecyclerView groupMemberList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final BoldTextView announcementTitle;

  @NonNull
  public final ExpandableTextView announcementContent;

  @NonNull
  public final TextView applyListText;

  @NonNull
  public final ShapeTextView disbandGroupButton;

  @NonNull
  public final BoldTextView groupMemberTitle;

  @NonNull
  public final TextView groupIdText;

  @NonNull
  public final ShapeTextView leaveGroupButton;

  @NonNull
  public final TextView memberNumText;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final ShapeTextView reportButton;

  @NonNull
  public final TextView viewAllText;

  @NonNull
  public final ShapeView applyListHaveView;

  @NonNull
  public final View lineOneView;

  @NonNull
  public final View lineTwoView;

  /**
   * Private, so the only route to an instance is bind, which has already checked every argument;
   * the constructor just stores the references and validates nothing.
   */
  private ChatActivityGroupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageButton expandClickButton,
      @NonNull TextView expandContentText, @NonNull Group applyGroup,
      @NonNull ImageView applyListNextIcon, @NonNull RoundedImageView avatarImage,
      @NonNull ImageView topBackgroundImage, @NonNull LinearLayout infoLayout,
      @NonNull RecyclerView groupMemberList, @NonNull TitleBar titleBar,
      @NonNull BoldTextView announcementTitle, @NonNull ExpandableTextView announcementContent,
      @NonNull TextView applyListText, @NonNull ShapeTextView disbandGroupButton,
      @NonNull BoldTextView groupMemberTitle, @NonNull TextView groupIdText,
      @NonNull ShapeTextView leaveGroupButton, @NonNull TextView memberNumText,
      @NonNull TextView groupNameText, @NonNull ShapeTextView reportButton,
      @NonNull TextView viewAllText, @NonNull ShapeView applyListHaveView, @NonNull View lineOneView,
      @NonNull View lineTwoView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.expandClickButton = expandClickButton;
    this.expandContentText = expandContentText;
    this.applyGroup = applyGroup;
    this.applyListNextIcon = applyListNextIcon;
    this.avatarImage = avatarImage;
    this.topBackgroundImage = topBackgroundImage;
    this.infoLayout = infoLayout;
    this.groupMemberList = groupMemberList;
    this.titleBar = titleBar;
    this.announcementTitle = announcementTitle;
    this.announcementContent = announcementContent;
    this.applyListText = applyListText;
    this.disbandGroupButton = disbandGroupButton;
    this.groupMemberTitle = groupMemberTitle;
    this.groupIdText = groupIdText;
    this.leaveGroupButton = leaveGroupButton;
    this.memberNumText = memberNumText;
    this.groupNameText = groupNameText;
    this.reportButton = reportButton;
    this.viewAllText = viewAllText;
    this.applyListHaveView = applyListHaveView;
    this.lineOneView = lineOneView;
    this.lineTwoView = lineTwoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, typed as ConstraintLayout.
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout. Otherwise the first cast throws
   * ClassCastException before any child is looked up.
   */
  @NonNull
  public static ChatActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block is the single success path: any break skips the return and falls through
    // to the error code below.
    missingId: {
      // Cast first, so a root of the wrong type fails here with ClassCastException, not with the
      // missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Each step writes id before its lookup, so a break leaves id naming exactly the view that
      // failed. For example, if the avatar lookup returns null, id still holds
      // R.id.iv_group_detail_avatar when the throw runs.
      id = R.id.extand_click_tv;
      // findViewById checks rootView and its descendants and returns a match or null. Assigning
      // the result to a narrower type is a checked cast, which throws ClassCastException if the
      // found view is of another class.
      ImageButton expandClickButton = rootView.findViewById(id);
      if (expandClickButton == null) {
        break missingId;
      }

      id = R.id.extand_content_tv;
      TextView expandContentText = rootView.findViewById(id);
      if (expandContentText == null) {
        break missingId;
      }

      id = R.id.group_group_detail_apply;
      Group applyGroup = rootView.findViewById(id);
      if (applyGroup == null) {
        break missingId;
      }

      id = R.id.iv_group_detail_apply_list_next;
      ImageView applyListNextIcon = rootView.findViewById(id);
      if (applyListNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_group_detail_avatar;
      RoundedImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_group_detail_top_bg;
      ImageView topBackgroundImage = rootView.findViewById(id);
      if (topBackgroundImage == null) {
        break missingId;
      }

      id = R.id.ll_group_detail_info;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.rv_group_detail_group_member;
      RecyclerView groupMemberList = rootView.findViewById(id);
      if (groupMemberList == null) {
        break missingId;
      }

      id = R.id.tb_group_detail_title;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_announcement;
      BoldTextView announcementTitle = rootView.findViewById(id);
      if (announcementTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_announcement_content;
      ExpandableTextView announcementContent = rootView.findViewById(id);
      if (announcementContent == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_apply_list;
      TextView applyListText = rootView.findViewById(id);
      if (applyListText == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_disband_group;
      ShapeTextView disbandGroupButton = rootView.findViewById(id);
      if (disbandGroupButton == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_group_member;
      BoldTextView groupMemberTitle = rootView.findViewById(id);
      if (groupMemberTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_id;
      TextView groupIdText = rootView.findViewById(id);
      if (groupIdText == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_leave;
      ShapeTextView leaveGroupButton = rootView.findViewById(id);
      if (leaveGroupButton == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_member_num;
      TextView memberNumText = rootView.findViewById(id);
      if (memberNumText == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_name;
      TextView groupNameText = rootView.findViewById(id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_report;
      ShapeTextView reportButton = rootView.findViewById(id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.tv_group_detail_view_all;
      TextView viewAllText = rootView.findViewById(id);
      if (viewAllText == null) {
        break missingId;
      }

      id = R.id.view_group_detail_apply_list_have;
      ShapeView applyListHaveView = rootView.findViewById(id);
      if (applyListHaveView == null) {
        break missingId;
      }

      id = R.id.view_group_detail_line_one;
      View lineOneView = rootView.findViewById(id);
      if (lineOneView == null) {
        break missingId;
      }

      id = R.id.view_group_detail_line_two;
      View lineTwoView = rootView.findViewById(id);
      if (lineTwoView == null) {
        break missingId;
      }

      // Reached only after all 23 child lookups succeed; the first two arguments are the same root
      // object.
      return new ChatActivityGroupDetailBinding((ConstraintLayout) rootView, rootLayout,
          expandClickButton, expandContentText, applyGroup, applyListNextIcon, avatarImage,
          topBackgroundImage, infoLayout, groupMemberList, titleBar, announcementTitle,
          announcementContent, applyListText, disbandGroupButton, groupMemberTitle, groupIdText,
          leaveGroupButton, memberNumText, groupNameText, reportButton, viewAllText,
          applyListHaveView, lineOneView, lineTwoView);
    }
    // id is always assigned here, because every break comes after an assignment. getResourceName
    // returns the name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view surfaces as a NullPointerException, so code that calls bind and handles
    // failure must expect this type as well as ClassCastException from the casts.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
