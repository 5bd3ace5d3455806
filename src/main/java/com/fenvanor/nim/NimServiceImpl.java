package com.fenvanor.nim;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.chat.message.CustomNotificationRegister;
import com.fenvanor.chat.session.help.MsgHelper;
import com.fenvanor.common.bean.MsgUnreadCount;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.message.NimMessageListener;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.nim.push.FenvanorMixPushHandler;
import com.fenvanor.nim.storage.preference.NimAuthCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM service the other parts reach through AppRouter.getNimService(), over NimSessionManager:
 * start, login with the IM token the backend issued, the unread count, custom-notification
 * listeners, sending, the badge, logout and the push payload MainActivity receives.
 */
@Route(path = "/nim_service/nim", name = "IM")
public class NimServiceImpl implements INimService {

    private final MutableLiveData<MsgUnreadCount> unreadCount = new MutableLiveData<>();
    private Context context;
    private boolean observingRecent;

    private final Observer<List<RecentContact>> recentObserver = contacts -> refreshUnreadCount();
    private final Observer<RecentContact> recentDeletedObserver = contact -> refreshUnreadCount();

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void initNim() {
        NimSessionManager.getInstance().init(context);
    }

    /**
     * Logs into the IM with the account and the token the backend issued; on success both are
     * cached for the next start and the result carries the account.
     */
    @Override
    public LiveData<RespResult<String>> fetchImToken(String accid, String name) {
        MutableLiveData<RespResult<String>> result = new MutableLiveData<>();
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, name)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                NimAuthCache.save(info.getAccount(), info.getToken());
                NimAppHolder.setAccount(info.getAccount().toLowerCase());
                NimUIKit.setAccount(info.getAccount());
                refreshUnreadCount();
                result.postValue(RespResult.success(info.getAccount()));
            }

            @Override
            public void onFailed(int code) {
                LogUtils.warn("nim", "login failed " + code);
                result.postValue(RespResult.fail(code));
            }

            @Override
            public void onException(Throwable exception) {
                result.postValue(RespResult.error(exception));
            }
        });
        return result;
    }

    /** Follows the recent contacts: one-to-one unread in unreadCount, team unread in teamUnreadCount. */
    @Override
    public LiveData<MsgUnreadCount> observeUnreadCount() {
        if (!observingRecent) {
            observingRecent = true;
            MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
            observe.observeRecentContact(recentObserver, true);
            observe.observeRecentContactDeleted(recentDeletedObserver, true);
        }
        refreshUnreadCount();
        return unreadCount;
    }

    private void refreshUnreadCount() {
        MsgUnreadCount count = new MsgUnreadCount();
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (contacts != null) {
            for (RecentContact contact : contacts) {
                if (contact.getSessionType() == SessionTypeEnum.Team) {
                    count.teamUnreadCount += contact.getUnreadCount();
                } else {
                    count.unreadCount += contact.getUnreadCount();
                }
            }
        }
        unreadCount.postValue(count);
    }

    @Override
    public void setMessageListener(NimMessageListener nimMessageListener, boolean register) {
        CustomNotificationRegister.getInstance().setObserver(nimMessageListener, register);
    }

    @Override
    public void sendMessage(String toAccount, String message) {
        MsgHelper.verifyMsgSending(MessageBuilder.createTextMessage(toAccount, SessionTypeEnum.P2P, message));
    }

    /** The launcher badge follows the IM notifications (showBadge); a count of 0 clears them. */
    @Override
    public void setBadgeCount(int msgCount) {
        if (msgCount <= 0) {
            new FenvanorMixPushHandler().cleanMixPushNotifications(0);
        }
    }

    @Override
    public void logout() {
        NIMClient.getService(AuthService.class).logout();
        NimAuthCache.clear();
        NimSessionManager.getInstance().clearCache();
        unreadCount.postValue(new MsgUnreadCount());
    }

    /** The push payload (sessionID, sessionType) that start-up hands to MainActivity opens its chat. */
    @Override
    public void handleNimIntent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Map<String, String> payload = new HashMap<>();
        payload.put("sessionID", savedInstanceState.getString("sessionID"));
        payload.put("sessionType", savedInstanceState.getString("sessionType"));
        payload.put("fromApp", String.valueOf(true));
        new FenvanorMixPushHandler().onNotificationClicked(context, payload);
    }
}
