/*
 * Holds typed references to the views of a red-packet form: a title bar, a diamond icon and label,
 * the count, remark and total-diamond input fields with their labels, an avatar, id and name
 * display with an icon beside them, and a send button. The constructor is private, so the static
 * bind method is the only way to get an instance. bind looks up each of the fourteen children
 * under the given root and then returns a binding holding them plus the root, or throws naming the
 * first view it could not find. Callers then read the public final fields directly and attach
 * getRoot to the screen.
 */
package com.fenvanor.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.chat.R;
import com.fenvanor.ui.titlebar.TitleBar;
import com.fenvanor.ui.view.CircleImageView;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public final class ChatFragmentRedPacketLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object on every
   * call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar chatFragTeamRpTb;

  @NonNull
  public final ImageView chatRedPacketDiamondIv;

  @NonNull
  public final TextView chatRedPacketDiamondTv;

  /**
   * The three ShapeEditText inputs are only held here; no listeners, filters or parsing of their
   * text happen in this class.
   */
  @NonNull
  public final ShapeEditText chatRedPacketNumEdt;

  @NonNull
  public final TextView chatRedPacketNumTv;

  @NonNull
  public final ShapeEditText chatRedPacketRemarkEdt;

  @NonNull
  public final TextView chatRedPacketRemarkTv;

  @NonNull
  public final CircleImageView chatRedPacketSelectAvatarIv;

  @NonNull
  public final TextView chatRedPacketSelectIdTv;

  @NonNull
  public final ImageView chatRedPacketSelectMemberIv;

  @NonNull
  public final TextView chatRedPacketSelectNameTv;

  /**
   * The send button is held without any click handling; callers must attach their own listener.
   */
  @NonNull
  public final ShapeTextView chatRedPacketSendTv;

  @NonNull
  public final ShapeEditText chatRedPacketTotalDiamondEdt;

  @NonNull
  public final TextView chatRedPacketTotalDiamondTv;

  /**
   * Only bind calls this constructor, and it does so after every lookup has returned non-null, so
   * no field is ever null.
   */
  private ChatFragmentRedPacketLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar chatFragTeamRpTb, @NonNull ImageView chatRedPacketDiamondIv,
      @NonNull TextView chatRedPacketDiamondTv, @NonNull ShapeEditText chatRedPacketNumEdt,
      @NonNull TextView chatRedPacketNumTv, @NonNull ShapeEditText chatRedPacketRemarkEdt,
      @NonNull TextView chatRedPacketRemarkTv,
      @NonNull CircleImageView chatRedPacketSelectAvatarIv,
      @NonNull TextView chatRedPacketSelectIdTv, @NonNull ImageView chatRedPacketSelectMemberIv,
      @NonNull TextView chatRedPacketSelectNameTv, @NonNull ShapeTextView chatRedPacketSendTv,
      @NonNull ShapeEditText chatRedPacketTotalDiamondEdt,
      @NonNull TextView chatRedPacketTotalDiamondTv) {
    this.rootView = rootView;
    this.chatFragTeamRpTb = chatFragTeamRpTb;
    this.chatRedPacketDiamondIv = chatRedPacketDiamondIv;
    this.chatRedPacketDiamondTv = chatRedPacketDiamondTv;
    this.chatRedPacketNumEdt = chatRedPacketNumEdt;
    this.chatRedPacketNumTv = chatRedPacketNumTv;
    this.chatRedPacketRemarkEdt = chatRedPacketRemarkEdt;
    this.chatRedPacketRemarkTv = chatRedPacketRemarkTv;
    this.chatRedPacketSelectAvatarIv = chatRedPacketSelectAvatarIv;
    this.chatRedPacketSelectIdTv = chatRedPacketSelectIdTv;
    this.chatRedPacketSelectMemberIv = chatRedPacketSelectMemberIv;
    this.chatRedPacketSelectNameTv = chatRedPacketSelectNameTv;
    this.chatRedPacketSendTv = chatRedPacketSendTv;
    this.chatRedPacketTotalDiamondEdt = chatRedPacketTotalDiamondEdt;
    this.chatRedPacketTotalDiamondTv = chatRedPacketTotalDiamondTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup follows the same step: set id, call findViewById, then break out on null. The
   * order below decides which id is reported when several views are missing.
   */
  @NonNull
  public static ChatFragmentRedPacketLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every break jumps past the return to the error path below; the block itself always ends in a
    // return, so the error path runs only after a failed lookup.
    missingId: {
      id = R.id.chat_frag_team_rp_tb;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. A view of a different class under this id would instead fail here with
      // ClassCastException.
      TitleBar chatFragTeamRpTb = rootView.findViewById(id);
      if (chatFragTeamRpTb == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_diamond_iv;
      ImageView chatRedPacketDiamondIv = rootView.findViewById(id);
      if (chatRedPacketDiamondIv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_diamond_tv;
      TextView chatRedPacketDiamondTv = rootView.findViewById(id);
      if (chatRedPacketDiamondTv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_num_edt;
      ShapeEditText chatRedPacketNumEdt = rootView.findViewById(id);
      if (chatRedPacketNumEdt == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_num_tv;
      TextView chatRedPacketNumTv = rootView.findViewById(id);
      if (chatRedPacketNumTv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_remark_edt;
      ShapeEditText chatRedPacketRemarkEdt = rootView.findViewById(id);
      if (chatRedPacketRemarkEdt == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_remark_tv;
      TextView chatRedPacketRemarkTv = rootView.findViewById(id);
      if (chatRedPacketRemarkTv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_select_avatar_iv;
      CircleImageView chatRedPacketSelectAvatarIv = rootView.findViewById(id);
      if (chatRedPacketSelectAvatarIv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_select_id_tv;
      TextView chatRedPacketSelectIdTv = rootView.findViewById(id);
      if (chatRedPacketSelectIdTv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_select_member_iv;
      ImageView chatRedPacketSelectMemberIv = rootView.findViewById(id);
      if (chatRedPacketSelectMemberIv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_select_name_tv;
      TextView chatRedPacketSelectNameTv = rootView.findViewById(id);
      if (chatRedPacketSelectNameTv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_send_tv;
      ShapeTextView chatRedPacketSendTv = rootView.findViewById(id);
      if (chatRedPacketSendTv == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_total_diamond_edt;
      ShapeEditText chatRedPacketTotalDiamondEdt = rootView.findViewById(id);
      if (chatRedPacketTotalDiamondEdt == null) {
        break missingId;
      }

      id = R.id.chat_red_packet_total_diamond_tv;
      TextView chatRedPacketTotalDiamondTv = rootView.findViewById(id);
      if (chatRedPacketTotalDiamondTv == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // when all fourteen children were found.
      return new ChatFragmentRedPacketLayoutBinding((ConstraintLayout) rootView,
          chatFragTeamRpTb, chatRedPacketDiamondIv, chatRedPacketDiamondTv,
          chatRedPacketNumEdt, chatRedPacketNumTv, chatRedPacketRemarkEdt, chatRedPacketRemarkTv,
          chatRedPacketSelectAvatarIv, chatRedPacketSelectIdTv, chatRedPacketSelectMemberIv,
          chatRedPacketSelectNameTv, chatRedPacketSendTv, chatRedPacketTotalDiamondEdt,
          chatRedPacketTotalDiamondTv);
    }
    // Turns the integer id into its full resource name in package:type/entry form, for example
    // com.fenvanor.chat:id/chat_red_packet_num_edt.
    String missingId = rootView.getResources().getResourceName(id);
    // If both chat_red_packet_num_edt and chat_red_packet_remark_tv are absent, only the first is
    // named, because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
