/*
 * Rounded image view that shows chat avatars. A message is first resolved to the account that
 * really sent it, that account is looked up through the NimUIKit user info provider, and the
 * avatar URL is loaded by Glide as a bitmap cut to a square thumbnail. The default resource shows
 * while loading, on failure, and whenever no user info exists.
 */
package com.fenvanor.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvanor.ui.view.roundediv.RoundedImageView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.IHeadImageView;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class HeadRoundImageView extends RoundedImageView implements IHeadImageView {
    public HeadRoundImageView(Context context) {
        super(context);
    }
    public HeadRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HeadRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private void displayAvatar(String avatarUrl, int placeholderRes, int size) {
        applyGlideAvatar(avatarUrl, placeholderRes, size);
    }

    /**
     * The same resource serves as placeholder and error image, so a failed or null URL ends on the
     * default avatar; override(size, size) asks for a square bitmap, here
     * DEFAULT_AVATAR_THUMB_SIZE on each side.
     */
    private void applyGlideAvatar(String avatarUrl, int placeholderRes, int size) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(getContext())
                .asBitmap()
                .load(avatarUrl)
                .placeholder(placeholderRes))
                .error(placeholderRes))
                .override(size, size))
                .into(this);
    }
    @Override
    public void clearImage() {
        // Drops the current drawable so the view shows nothing until the next load.
        setImageDrawable(null);
    }
    @Override
    public void loadBuddyAvatar(IMMessage message, @DrawableRes int defaultResId) {
        // 判定消息的真实发送人。
        String account = message.getFromAccount();
        // Robot messages sent by the robot take the robot account's avatar instead of the
        // from-account's; other robot messages keep the sender.
        if (message.getMsgType() == MsgTypeEnum.robot) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            if (attachment.isRobotSend()) {
                account = attachment.getFromRobotAccount();
            }
        }
        // load
        loadBuddyAvatar(account, defaultResId);
    }
    @Override
    public void loadBuddyAvatar(String account, int defaultResId) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account); // 若有UserInfo才会加载头像，否则只显示默认头像。
        // With no user info the URL is null, which Glide resolves to the error image, i.e. the
        // default resource.
        String url = userInfo != null ? userInfo.getAvatar() : null;
        displayAvatar(url, defaultResId, HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
    }
}
