/*
 * Singleton that starts the NIM IM SDK and, in the main process only, the UI kit with its parsers,
 * observers, push handlers and message filter. init runs in a fixed order: NimAppHolder.init,
 * option building, NIMClient.init with cached credentials, then main-process setup. Incoming
 * messages pass through shouldInterceptMessage, which drops team notifications that do not concern
 * the current account. A locale receiver keeps the SDK's status bar strings in the current
 * language.
 */
package com.fenvanor.nim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.chat.R;
import com.fenvanor.chat.session.help.MsgHelper;
import com.fenvanor.chat.session.help.SessionUtils;
import com.fenvanor.nim.storage.preference.NimAuthCache;
import com.fenvanor.nim.event.OnlineStateContentProvider;
import com.fenvanor.nim.event.OnlineStateEventManager;
import com.fenvanor.nim.ui.emoji.EmojiResolver;
import com.fenvanor.nim.push.SessionPushContentProvider;
import com.fenvanor.nim.push.FenvanorMixPushHandler;
import com.fenvanor.nim.session.extension.CustomAttachParser;
import com.fenvanor.nim.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 聊天管理类
 */
public class NimSessionManager {

  /**
   * Rebuilds the NIM strings whenever the system locale changes, so the status bar texts match the
   * new language.
   */
  private final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
        NimSessionManager.this.updateNimStrings();
      }

    }
  };

  private NimSessionManager() {
  }

  private UIKitOptions createUIKitOptions(Context context) {
    UIKitOptions options = new UIKitOptions();
    options.appCacheDir = NimSDKOptionConfig.getCacheRootPath(context) + "/app";
    return options;
  }

  public static NimSessionManager getInstance() {
    return NimSessionManager.InstanceHolder.INSTANCE;
  }

  /**
   * The cached account and token must both be non-empty; otherwise null is returned and no login
   * info reaches NIMClient.init. The holder stores the lowercased account while LoginInfo keeps
   * the original case, so ABC1 is stored as abc1.
   */
  private static LoginInfo buildLoginInfo() {
    String account = NimAuthCache.getAccount();
    String token = NimAuthCache.getToken();
    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
      NimAppHolder.setAccount(account.toLowerCase());
      return new LoginInfo(account, token);
    } else {
      return null;
    }
  }

  /**
   * Returns true to drop a message. A message with no attachment, or with an attachment of neither
   * type checked below, is never dropped.
   */
  private boolean shouldInterceptMessage(IMMessage message) {
    boolean needIntercept = false;
    if (message.getAttachment() != null) {
      MsgAttachment attachment = message.getAttachment();
      NotificationType type;
      // A team info update is dropped as soon as any updated field is one of the listed keys. If
      // none matches, the message passes and is not checked again as a NotificationAttachment.
      if (attachment instanceof UpdateTeamAttachment) {
        Iterator iterator =
            ((UpdateTeamAttachment) message.getAttachment()).getUpdatedFields().entrySet()
                .iterator();

        while (true) {
          Map.Entry field;
          do {
            if (!iterator.hasNext()) {
              return false;
            }

            field = (Map.Entry) iterator.next();
          } while (field.getKey() != TeamFieldEnum.ICON &&
              field.getKey() != TeamFieldEnum.Introduce &&
              field.getKey() != TeamFieldEnum.Name &&
              field.getKey() != TeamFieldEnum.TeamUpdateMode &&
              field.getKey() != TeamFieldEnum.VerifyType &&
              field.getKey() != TeamFieldEnum.InviteMode &&
              field.getKey() != TeamFieldEnum.Extension &&
              field.getKey() != TeamFieldEnum.Ext_Server_Only &&
              field.getKey() != TeamFieldEnum.TeamExtensionUpdateMode &&
              field.getKey() != TeamFieldEnum.AllMute &&
              field.getKey() != TeamFieldEnum.Announcement &&
              field.getKey() != TeamFieldEnum.MaxMemberCount &&
              field.getKey() != TeamFieldEnum.BeInviteMode);

          return true;
        }
      }

      if (attachment instanceof NotificationAttachment) {
        type = ((NotificationAttachment) attachment).getType();
        // the cases are ordinals of NotificationType
        switch (type.ordinal()) {
          // Member additions are dropped only when needInterceptMemberAdd reports a match. For
          // other attachment classes needIntercept stays false.
          case 1:
          case 40:
            if (attachment instanceof MemberChangeAttachment) {
              needIntercept =
                  this.needInterceptMemberAdd(((MemberChangeAttachment) attachment).getTargets());
              LogUtils.verbose("memberAddNeedIntercept==" + needIntercept);
            }

            return needIntercept;
          // These notification kinds are always dropped.
          case 11:
          case 48:
          case 7:
          case 45:
            return true;
          // Kept only when the current account sent it, dropped for everyone else.
          case 3:
          case 42:
            String fromAccount = message.getFromAccount();
            if (TextUtils.equals(NimAppHolder.getAccount(), fromAccount)) {
              return false;
            }

            return true;
          // Dropped unless the current account is among the affected members.
          case 2:
          case 41:
          case 8:
          case 46:
          case 9:
          case 47:
            if (attachment instanceof MemberChangeAttachment) {
              needIntercept =
                  this.needInterceptMemberChange(((MemberChangeAttachment) attachment).getTargets());
              LogUtils.verbose("needIntercept==" + needIntercept);
            }

            return needIntercept;
          default:
            return needIntercept;
        }
      }
    }
    return needIntercept;
  }

  /**
   * Scans the targets in order and drops the message at the first target equal to one of three
   * fixed accounts, or whose text is a single digit once lowercase letters are removed. That digit
   * parses to at most 9, so the size check passes, and parsing only runs after the match, so it
   * cannot throw. For example, f7 becomes 7 and returns true, while user12 becomes 12, fails the
   * match and the scan moves on. A null or empty list, or no match, returns false.
   */
  private boolean needInterceptMemberAdd(ArrayList<String> targets) {
    if (targets != null && !targets.isEmpty()) {
      Iterator iterator = targets.iterator();
      String target;

      do {
        if (!iterator.hasNext()) {
          return false;
        }

        target = (String) iterator.next();
        LogUtils.verbose("memberAddNeedIntercept target=" + target);
        if (TextUtils.equals("f21032201", target) ||
            TextUtils.equals("f21032302", target) ||
            TextUtils.equals("f21032403", target)) {
          return true;
        }
      } while (!target.replaceAll("[a-z]", "").matches("[0-9]") ||
          Long.parseLong(target.replaceAll("[a-z]", "")) > 10L);

      return true;
    } else {
      return false;
    }
  }

  /**
   * A null or empty target list is dropped. Otherwise the message passes only when the current
   * account is one of the targets.
   */
  private boolean needInterceptMemberChange(ArrayList<String> targets) {
    String myAccount = NimAppHolder.getAccount();
    if (targets == null || targets.isEmpty()) {
      return true;
    }

    for (String target : targets) {
      if (TextUtils.equals(myAccount, target)) {
        return false;
      }
    }
    return true;
  }

  private void registerMessageFilter() {
    NIMClient.getService(MsgService.class).registerIMMessageFilter(this::shouldInterceptMessage);
  }

  private void registerLocaleReceiver(boolean register) {
    if (register) {
      this.updateNimStrings();
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.LOCALE_CHANGED");
      // The strings are set once right away because the receiver fires only on later locale
      // changes. The application context is used so the registration lasts for the whole process.
      NimAppHolder.getAppContext().registerReceiver(this.localeChangeReceiver, filter);
    } else {
      NimAppHolder.getAppContext().unregisterReceiver(this.localeChangeReceiver);
    }

  }

  private static void setRevokeFilter() {
    NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
      @Override
      public boolean shouldIgnore(IMMessage message) {
        // The UI kit ignores revokes whose session id is the current account.
        return TextUtils.equals(message.getSessionId(), NimAppHolder.getAccount());
      }
    });
  }

  /**
   * Each status bar text is read from the app's resources for the current locale and handed to
   * NIMClient in one NimStrings object.
   */
  private void updateNimStrings() {
    Context appContext = NimAppHolder.getAppContext();
    NimStrings strings = new NimStrings();
    strings.status_bar_multi_messages_incoming =
        appContext.getString(R.string.chat_status_bar_multi_messages_incoming);
    strings.status_bar_image_message =
        appContext.getString(R.string.chat_status_bar_image_message);
    strings.status_bar_audio_message =
        appContext.getString(R.string.chat_status_bar_audio_message);
    strings.status_bar_custom_message =
        appContext.getString(R.string.chat_status_bar_custom_message);
    strings.status_bar_file_message =
        appContext.getString(R.string.chat_status_bar_file_message);
    strings.status_bar_location_message =
        appContext.getString(R.string.chat_status_bar_location_message);
    strings.status_bar_notification_message =
        appContext.getString(R.string.chat_status_bar_notification_message);
    strings.status_bar_ticker_text =
        appContext.getString(R.string.chat_status_bar_ticker_text);
    strings.status_bar_unsupported_message =
        appContext.getString(R.string.chat_status_bar_unsupported_message);
    strings.status_bar_video_message =
        appContext.getString(R.string.chat_status_bar_video_message);
    strings.status_bar_hidden_message_content =
        appContext.getString(R.string.chat_status_bar_hidden_msg_content);
    NIMClient.updateStrings(strings);
  }

  public void clearCache() {
    DataCacheManager.clearDataCache();
  }

  public void init(Context context) {
    NimAppHolder.init(context);
    SDKOptions options = NimSDKOptionConfig.buildSDKOptions(context);
    // NIMClient.init runs in every process, with null login info when no credentials are cached.
    NIMClient.init(context, buildLoginInfo(), options);
    // The UI kit, observers, push handlers and the message filter are set up only in the main
    // process, so any other app process gets only the NIMClient.init above.
    if (this.isMainProcess(context)) {
      NimUIKit.init(context, this.createUIKitOptions(context));
      NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
      setRevokeFilter();
      NIMClient.getService(MsgServiceObserve.class)
          .observeRevokeMessage(new NimMessageRevokeObserver(), true);
      NimUIKit.setOnlineStateContentProvider(new OnlineStateContentProvider());
      NimUIKit.setCustomPushContentProvider(new SessionPushContentProvider());
      NIMPushClient.registerMixPushMessageHandler(new FenvanorMixPushHandler());
      OnlineStateEventManager.init();
      NIMClient.toggleNotification(true);
      EmojiResolver.init();
      this.registerLocaleReceiver(true);
      this.registerMessageFilter();
      SessionUtils.registerCustomObserver();
      MsgHelper.instance.init();
    }
  }

  public boolean isMainProcess(Context context) {
    return NIMUtil.isMainProcess(context);
  }

  /**
   * The JVM initializes this holder class on the first getInstance call, which creates the single
   * instance lazily.
   */
  private static final class InstanceHolder {
    private static final NimSessionManager INSTANCE = new NimSessionManager();
  }
}
