// Stand-in for the NetEase IM UIKit: avatar view contract.
package com.netease.nim.uikit.common.ui.imageview;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IHeadImageView {
    void clearImage();

    void loadBuddyAvatar(IMMessage message, int defaultResId);

    void loadBuddyAvatar(String account, int defaultResId);
}
