// Stand-in for the NetEase IM UIKit: avatar view: shows the placeholder; the IM stand-in has no avatar files.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class HeadImageView extends AppCompatImageView implements IHeadImageView {
    public static final int DEFAULT_AVATAR_THUMB_SIZE = 144;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clearImage() {
        setImageDrawable(null);
        setTag(null);
    }

    @Override
    public void loadBuddyAvatar(IMMessage message, int defaultResId) {
        loadBuddyAvatar(message == null ? null : message.getFromAccount(), defaultResId);
    }

    @Override
    public void loadBuddyAvatar(String account, int defaultResId) {
        setTag(account);
        setImageResource(defaultResId);
    }
}
