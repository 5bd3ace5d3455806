/*
 * Gives typed access to a ConstraintLayout-rooted form with avatar, nickname, birth and gender
 * views, a progress bar, a confirm image and a title frame, in fifteen public fields. bind looks
 * up fourteen of them by id in a fixed order and takes the root itself as container. The first
 * lookup that returns null stops it with a NullPointerException naming that id. When all succeed,
 * the private constructor stores every view once, so no field can be null afterwards.
 */
package com.fenvanor.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.login.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeImageView;

public final class SigninActivitySignInInfoBinding implements ViewBinding {
  /**
   * Same object as container; bind passes the root for both, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView avatarHint;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarSelect;

  @NonNull
  public final TextView basicInfo;

  /**
   * birth is the ShapeLinearLayout found by signin_info_birth_ll, while birthText is a separate
   * TextView found by signin_info_birth_tv.
   */
  @NonNull
  public final ShapeLinearLayout birth;

  @NonNull
  public final TextView birthText;

  @NonNull
  public final TextView female;

  @NonNull
  public final TextView genderHint;

  /**
   * gender is the LinearLayout from signin_info_gender_ll; male and female are separate TextViews
   * looked up by their own ids, and nothing in this class links them to it.
   */
  @NonNull
  public final LinearLayout gender;

  @NonNull
  public final TextView male;

  @NonNull
  public final ShapeEditText nickname;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeImageView sure;

  @NonNull
  public final FrameLayout title;

  /**
   * Private, so bind is the only way to create a binding; it receives all fifteen views plus the
   * root, each already checked for null.
   */
  private SigninActivitySignInInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avatarHint, @NonNull ImageView avatar, @NonNull ImageView avatarSelect,
      @NonNull TextView basicInfo, @NonNull ShapeLinearLayout birth, @NonNull TextView birthText,
      @NonNull TextView female, @NonNull TextView genderHint, @NonNull LinearLayout gender,
      @NonNull TextView male, @NonNull ShapeEditText nickname, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout container, @NonNull ShapeImageView sure,
      @NonNull FrameLayout title) {
    this.rootView = rootView;
    this.avatarHint = avatarHint;
    this.avatar = avatar;
    this.avatarSelect = avatarSelect;
    this.basicInfo = basicInfo;
    this.birth = birth;
    this.birthText = birthText;
    this.female = female;
    this.genderHint = genderHint;
    this.gender = gender;
    this.male = male;
    this.nickname = nickname;
    this.progress = progress;
    this.container = container;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninActivitySignInInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged on a break, so the message names the exact view
    // that was missing rather than the last one found.
    int id;
    // Lookups run in order and the first null ends the block; if signin_info_nickname_et were
    // absent, for example, the eleventh lookup would break with id still holding that id, and the
    // progress, sure and title views would never be searched.
    missingId: {
      id = R.id.signin_info_avatar_hint_tv;
      TextView avatarHint = rootView.findViewById(id);
      if (avatarHint == null) {
        break missingId;
      }

      id = R.id.signin_info_avatar_iv;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.signin_info_avatar_select_iv;
      ImageView avatarSelect = rootView.findViewById(id);
      if (avatarSelect == null) {
        break missingId;
      }

      id = R.id.signin_info_basic_information_tv;
      TextView basicInfo = rootView.findViewById(id);
      if (basicInfo == null) {
        break missingId;
      }

      id = R.id.signin_info_birth_ll;
      ShapeLinearLayout birth = rootView.findViewById(id);
      if (birth == null) {
        break missingId;
      }

      id = R.id.signin_info_birth_tv;
      TextView birthText = rootView.findViewById(id);
      if (birthText == null) {
        break missingId;
      }

      id = R.id.signin_info_female_tv;
      TextView female = rootView.findViewById(id);
      if (female == null) {
        break missingId;
      }

      id = R.id.signin_info_gender_hint_tv;
      TextView genderHint = rootView.findViewById(id);
      if (genderHint == null) {
        break missingId;
      }

      id = R.id.signin_info_gender_ll;
      LinearLayout gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.signin_info_male_tv;
      TextView male = rootView.findViewById(id);
      if (male == null) {
        break missingId;
      }

      id = R.id.signin_info_nickname_et;
      ShapeEditText nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.signin_info_progress_pb;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Not a lookup: the root is reused as container, so this step cannot return null, though the
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.signin_info_sure_iv;
      ShapeImageView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.signin_info_title_fl;
      FrameLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as container, so getRoot() and container
      // are the same view in every binding built here.
      return new SigninActivitySignInInfoBinding((ConstraintLayout) rootView, avatarHint, avatar,
          avatarSelect, basicInfo, birth, birthText, female, genderHint, gender, male, nickname,
          progress, container, sure, title);
    }
    // Only reached via break. The resource name, for example
    // "com.fenvanor.login:id/signin_info_sure_iv", tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
