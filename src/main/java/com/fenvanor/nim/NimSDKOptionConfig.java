/*
 * Builds the SDKOptions passed to NIMClient.init: the app key, a storage root under the cache
 * directory, notification text customization, FCM mix push and the status bar notification config.
 * The status bar config starts from fixed defaults and is merged with any config stored through
 * NimStatusBarConfigStore, and the result is saved back. getCacheRootPath reads NimAppHolder's
 * context, so NimAppHolder.init must run before buildSDKOptions.
 */
package com.fenvanor.nim;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fenvanor.chat.R;
import com.fenvanor.chat.attachment.CallHangupAttachment;
import com.fenvanor.chat.attachment.GiftsMsgAttachment;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.nim.storage.preference.NimStatusBarConfigStore;
import com.fenvanor.nim.push.FenvanorPushActivity;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

public class NimSDKOptionConfig {

  private static final MessageNotifierCustomization notifierCustomization =
      new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
          // Gift attachments get the gift tip text. Every other message, including a null one,
          // gets the generic message tip, so the notification body is always one of two fixed
          // resource strings.
          return message != null && !(message.getAttachment() instanceof CallHangupAttachment) &&
              message.getAttachment() instanceof GiftsMsgAttachment
              ? NimAppHolder.getAppContext()
                  .getString(R.string.chat_notification_gift_msg_tips)
              : NimAppHolder.getAppContext().getString(R.string.chat_notification_msg_tips);
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage message) {
          return "";
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
          // Returning null supplies no custom ticker text.
          return null;
        }
      };

  private static MixPushConfig createMixPushConfig() {
    MixPushConfig config = new MixPushConfig();
    config.fcmCertificateName = "FLALAFCM";
    return config;
  }

  static String getCacheRootPath(Context context) {
    String path = null;

    try {
      if (context.getExternalCacheDir() != null) {
        path = context.getExternalCacheDir().getCanonicalPath();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Falls back when the external cache dir is null or reading its canonical path throws. The
    // result is then the external storage root, a slash and the package name.
    if (TextUtils.isEmpty(path)) {
      path = Environment.getExternalStorageDirectory() + "/" + NimAppHolder
          .getAppContext()
          .getPackageName();
    }

    return path;
  }

  public static SDKOptions buildSDKOptions(Context context) {
    SDKOptions options = new SDKOptions();
    options.appKey = AppConstants.hashKey;
    setupStatusBarConfig(options);
    // SDK files go into a nim subfolder of the cache root, beside the app subfolder that the UI
    // kit options use.
    options.sdkStorageRootPath = getCacheRootPath(context) + "/nim";
    options.preloadAttach = true;
    options.thumbnailSize = 500;
    options.messageNotifierCustomization = notifierCustomization;
    options.asyncInitSDK = true;
    options.reducedIM = false;
    options.checkManifestConfig = false;
    options.shouldConsiderRevokedMessageUnreadCount = true;
    options.mixPushConfig = createMixPushConfig();
    options.useXLog = false;
    options.disableAwake = true;

    return options;
  }

  private static void setupStatusBarConfig(SDKOptions options) {
    StatusBarNotificationConfig config = createStatusBarConfig();
    // A stored config keeps its other settings, but its entrance, folding, fold style and color
    // are reset to the defaults built below.
    StatusBarNotificationConfig customConfig = NimStatusBarConfigStore.getStatusBarConfig();
    if (customConfig != null) {
      customConfig.notificationEntrance = config.notificationEntrance;
      customConfig.notificationFolded = config.notificationFolded;
      customConfig.notificationFoldStyle = config.notificationFoldStyle;
      customConfig.notificationColor = config.notificationColor;
      config = customConfig;
    }

    config.titleOnlyShowAppName = true;
    // Saving after forcing titleOnlyShowAppName means the stored copy always carries that flag on
    // the next start.
    NimStatusBarConfigStore.saveStatusBarConfig(config);
    options.statusBarNotificationConfig = config;
  }

  private static StatusBarNotificationConfig createStatusBarConfig() {
    StatusBarNotificationConfig config = new StatusBarNotificationConfig();
    config.notificationEntrance = FenvanorPushActivity.class;
    config.notificationSmallIconId = R.mipmap.ic_launcher;
    config.notificationFoldStyle = NotificationFoldStyle.ALL;
    config.downTimeEnableNotification = true;
    config.ledARGB = -16711936;
    config.ledOnMs = 1000;
    config.ledOffMs = 1500;
    config.showBadge = true;
    // NimAppHolder gets this default object even when setupStatusBarConfig then swaps in the
    // stored config, so the holder's copy and the one in the options can differ.
    NimAppHolder.setStatusBarConfig(config);
    return config;
  }
}
