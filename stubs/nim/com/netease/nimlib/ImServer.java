// Stand-in for the NetEase IM SDK: the IM server and the SDK services, in process. deliver*() plays the other users.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.chatroom.ChatRoomServer;
import com.netease.nimlib.lucene.manager.MsgIndexManager;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.IMMessageFilter;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.RecentContactImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer implements MsgService, MsgServiceObserve, AuthService, AuthServiceObserver, TeamService, UserService {
    private static final ImServer INSTANCE = new ImServer();
    /** Extra of the entrance intent: an ArrayList of the notified messages. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL = "nim_message";

    /** Tokens the backend issued, by account. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Each account's messages (in time order), recent sessions and stick-top sessions. */
    private final Map<String, List<IMMessageImpl>> messages = new HashMap<>();
    private final Map<String, Map<String, RecentContactImpl>> recents = new HashMap<>();
    private final Map<String, Map<String, StickTopSessionInfo>> stickTops = new HashMap<>();
    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, TeamMember> members = new HashMap<>();
    private final Map<Class<?>, List<Observer<?>>> observers = new HashMap<>();

    private Context context;
    private SDKOptions options;
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private IMMessageFilter filter;
    private MsgAttachmentParser parser;
    private String chattingAccount;
    private SessionTypeEnum chattingType;
    private long seq;
    private long lastTime;

    public static ImServer get() {
        return INSTANCE;
    }

    // ---- server side: accounts and the other users ----

    /** The backend registers each IM account with the token it issued; only that token logs in. */
    public synchronized void registerAccount(String account, String token) {
        tokens.put(account.toLowerCase(), token);
    }

    public synchronized void putTeam(Team team) {
        teams.put(team.getId(), team);
    }

    public synchronized void putTeamMember(TeamMember member) {
        members.put(member.getTid() + "|" + member.getAccount(), member);
    }

    public synchronized TeamMember getTeamMember(String teamId, String account) {
        return members.get(teamId + "|" + account);
    }

    public synchronized void putUser(NimUserInfo user) {
        users.put(user.getAccount(), user);
    }

    /**
     * Delivers a message from another user to the logged-in user, as the server pushes it. Build it
     * with MessageBuilder as that user would; a one-to-one message lands in the session named after
     * its sender.
     */
    public void deliverMessage(String fromAccount, IMMessage message) {
        IMMessageImpl msg = (IMMessageImpl) message;
        msg.setFromAccount(fromAccount);
        NimUserInfo sender = getUser(fromAccount);
        // the sender's name, or the account id where the user has none
        String nick = sender == null ? null : sender.getName();
        msg.setFromNick(nick == null || nick.isEmpty() ? fromAccount : nick);
        // a message the server sends in the logged-in user's own name is theirs: outgoing, in the session it names
        boolean mine = msg.getMsgType() != MsgTypeEnum.notification && fromAccount.equalsIgnoreCase(getAccount());
        if (msg.getSessionType() == SessionTypeEnum.P2P && !mine) {
            msg.setSessionId(fromAccount);
        }
        msg.setDirect(mine ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        msg.setStatus(MsgStatusEnum.success);
        msg.setTime(serverTime());
        if (msg.getAttachment() instanceof FileAttachment) {
            msg.setAttachStatus(AttachStatusEnum.def);
        } else if (msg.getMsgType() == MsgTypeEnum.custom && msg.getAttachment() != null) {
            // custom attachments travel as JSON and are rebuilt by the app's parser (none: dropped)
            msg.setAttachment(parser == null ? null : parser.parse(msg.getAttachment().toJson(false)));
        }
        receive(msg);
    }

    /**
     * The other user's read receipt for the one-to-one session with the logged-in user: the
     * logged-in user's messages to them sent up to time become read, and their status observers hear it.
     */
    public void deliverMessageReceipt(String fromAccount, long time) {
        List<IMMessage> read = new ArrayList<>();
        synchronized (this) {
            if (account == null) {
                return;
            }
            for (IMMessageImpl m : store()) {
                if (m.getDirect() == MsgDirectionEnum.Out && m.getSessionType() == SessionTypeEnum.P2P && m.getSessionId().equals(fromAccount)
                        && m.getTime() <= time && m.getStatus() == MsgStatusEnum.success) {
                    m.setStatus(MsgStatusEnum.read);
                    read.add(m);
                }
            }
        }
        for (IMMessage m : read) {
            notifyObservers(IMMessage.class, m);
        }
    }

    /** Delivers a team notification (team changes) as the server sends it to team members. */
    public void deliverTeamNotification(String teamId, String fromAccount, NotificationAttachment attachment) {
        IMMessageImpl msg = IMMessageImpl.outgoing(teamId, SessionTypeEnum.Team, MsgTypeEnum.notification);
        msg.setAttachment(attachment);
        deliverMessage(fromAccount, msg);
    }

    public void deliverCustomNotification(CustomNotification notification) {
        if (notification.getTime() == 0) {
            notification.setTime(System.currentTimeMillis());
        }
        notifyObservers(CustomNotification.class, notification);
    }

    /** Another user's message in a chat room the logged-in user entered. */
    public void deliverChatRoomMessage(String fromAccount, ChatRoomMessage message) {
        ChatRoomServer.get().deliverChatRoomMessage(fromAccount, message);
    }

    /** The other user revokes a message the logged-in user received. */
    public void deliverRevoke(IMMessage message, String revokeAccount) {
        IMMessageImpl stored = find(message.getUuid());
        if (stored == null) {
            return;
        }
        removeStored(stored, true);
        RevokeType type = stored.getSessionType() == SessionTypeEnum.Team ? RevokeType.TEAM_DELETE_MSG : RevokeType.P2P_DELETE_MSG;
        notifyObservers(RevokeMsgNotification.class, new RevokeMsgNotification(stored, revokeAccount, null, 1, type));
    }

    private void receive(IMMessageImpl msg) {
        if (account == null || (filter != null && filter.shouldIgnore(msg))) {
            return;
        }
        boolean count = msg.getDirect() == MsgDirectionEnum.In && (msg.getConfig() == null || msg.getConfig().enableUnreadCount)
                && !(msg.getSessionId().equals(chattingAccount) && msg.getSessionType() == chattingType);
        List<RecentContact> changed = store(msg, count);
        notifyObservers(List.class, Collections.<IMMessage>singletonList(msg));
        notifyObservers(RecentContact.class, changed);
        if (msg.getDirect() == MsgDirectionEnum.In && !isChatting(msg.getSessionId(), msg.getSessionType())) {
            showNotification(msg);
        }
    }

    /**
     * The status-bar notification the SDK posts for a received message: one per session; a tap
     * opens the configured entrance activity with the message in EXTRA_NOTIFY_CONTENT.
     */
    private void showNotification(IMMessageImpl msg) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (!NIMClient.isNotificationEnabled() || context == null || config == null || config.notificationEntrance == null
                || (msg.getConfig() != null && !msg.getConfig().enablePush)) {
            return;
        }
        String nick = msg.getFromNick() != null ? msg.getFromNick() : msg.getFromAccount();
        MessageNotifierCustomization custom = options.messageNotifierCustomization;
        String text = custom == null ? null : custom.makeNotifyContent(nick, msg);
        if (text == null) {
            text = msg.getContent() != null ? msg.getContent() : NIMClient.getStrings().status_bar_custom_message;
        }
        CharSequence title = config.titleOnlyShowAppName ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : nick;
        ArrayList<IMMessage> content = new ArrayList<>();
        content.add(msg);
        Intent intent = new Intent(context, config.notificationEntrance)
                .putExtra(EXTRA_NOTIFY_CONTENT, content)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = (msg.getSessionType().getValue() + "|" + msg.getSessionId()).hashCode();
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, NIMClient.getStrings().status_bar_ticker_text,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        manager.notify(id, builder
                .setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId : android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    /** Server time of a new message: strictly increasing, so messages keep their order. */
    private synchronized long serverTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public void init(Context context, SDKOptions options, LoginInfo info) {
        this.context = context.getApplicationContext();
        this.options = options;
        if (info != null) {
            doLogin(info);
        }
    }

    public SDKOptions getOptions() {
        return options;
    }

    public synchronized String getAccount() {
        return account;
    }

    public StatusCode getStatus() {
        return status;
    }

    public Context getContext() {
        return context;
    }

    public String getStorageRoot() {
        if (options != null && options.sdkStorageRootPath != null) {
            return options.sdkStorageRootPath;
        }
        return context == null ? System.getProperty("java.io.tmpdir") + "/nim" : context.getFilesDir() + "/nim";
    }

    private synchronized boolean doLogin(LoginInfo info) {
        String token = info.getAccount() == null ? null : tokens.get(info.getAccount().toLowerCase());
        if (token == null || !token.equals(info.getToken())) {
            status = StatusCode.PWD_ERROR;
            return false;
        }
        account = info.getAccount().toLowerCase();
        status = StatusCode.LOGINED;
        return true;
    }

    // ---- AuthService ----

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // The token check runs inside this call against the map filled by registerAccount, not
        // against the NetEase server, so the result is known before login returns.
        boolean ok = doLogin(info);
        notifyObservers(StatusCode.class, status);
        return ok ? SimpleFuture.success(info) : SimpleFuture.<LoginInfo>failed(302);
    }

    @Override
    public void logout() {
        synchronized (this) {
            account = null;
            status = StatusCode.UNLOGIN;
        }
        MsgIndexManager.destroy();
        notifyObservers(StatusCode.class, status);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(StatusCode.class, observer, register);
    }

    // ---- store ----

    private List<IMMessageImpl> store() {
        List<IMMessageImpl> list = messages.get(account);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(account, list);
        }
        return list;
    }

    private Map<String, RecentContactImpl> recentMap() {
        Map<String, RecentContactImpl> map = recents.get(account);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(account, map);
        }
        return map;
    }

    private static String key(String id, SessionTypeEnum type) {
        return type.getValue() + "|" + id;
    }

    private synchronized List<RecentContact> store(IMMessageImpl msg, boolean countUnread) {
        if (account == null) {
            return Collections.emptyList();
        }
        msg.serverSeq = ++seq;
        List<IMMessageImpl> list = store();
        int i = list.size();
        while (i > 0 && list.get(i - 1).getTime() > msg.getTime()) {
            i--;
        }
        list.add(i, msg);
        RecentContactImpl recent = recentMap().get(key(msg.getSessionId(), msg.getSessionType()));
        if (recent == null) {
            recent = new RecentContactImpl(msg.getSessionId(), msg.getSessionType());
            recentMap().put(key(msg.getSessionId(), msg.getSessionType()), recent);
        }
        recent.setLastMsg(msg);
        if (countUnread) {
            recent.unreadCount++;
        }
        if (context != null) {
            MsgIndexManager.getInstance().scheduleSync();
        }
        return Collections.<RecentContact>singletonList(recent);
    }

    private synchronized IMMessageImpl find(String uuid) {
        if (account == null || uuid == null) {
            return null;
        }
        for (IMMessageImpl m : store()) {
            if (uuid.equals(m.getUuid())) {
                return m;
            }
        }
        return null;
    }

    private synchronized void removeStored(IMMessageImpl msg, boolean uncount) {
        store().remove(msg);
        RecentContactImpl recent = recentMap().get(key(msg.getSessionId(), msg.getSessionType()));
        if (recent == null) {
            return;
        }
        if (uncount && options != null && options.shouldConsiderRevokedMessageUnreadCount
                && msg.getDirect() == MsgDirectionEnum.In && recent.unreadCount > 0) {
            recent.unreadCount--;
        }
        if (msg.getUuid().equals(recent.getRecentMessageId())) {
            IMMessageImpl last = null;
            for (IMMessageImpl m : store()) {
                if (m.getSessionId().equals(msg.getSessionId()) && m.getSessionType() == msg.getSessionType()) {
                    last = m;
                }
            }
            recent.replaceLast(last);
        }
    }

    /** Stored text messages with order numbers after from and up to to, as index records. */
    public synchronized List<NIMIndexRecord> recordsBetween(long from, long to) {
        List<NIMIndexRecord> records = new ArrayList<>();
        if (account == null) {
            return records;
        }
        for (IMMessageImpl m : store()) {
            if (m.serverSeq > from && m.serverSeq <= to && m.getContent() != null && m.getMsgType() == MsgTypeEnum.text) {
                NIMIndexRecord record = new NIMIndexRecord();
                record.type = 65536L;
                record.subtype = m.getMsgType().getValue();
                record.dataid = m.serverSeq;
                record.id = com.netease.nimlib.search.util.SearchKeyUtil.getSessionKey(m.getSessionType(), m.getSessionId());
                record.time = m.getTime();
                record.content = m.getContent();
                records.add(record);
            }
        }
        return records;
    }

    /** Order number of the newest stored message; -1 when nothing is stored. */
    public synchronized long latestSeq() {
        return account == null || store().isEmpty() ? -1 : seq;
    }

    private synchronized IMMessageImpl findBySeq(long serverSeq) {
        for (IMMessageImpl m : store()) {
            if (m.serverSeq == serverSeq) {
                return m;
            }
        }
        return null;
    }

    /** In that session's chat, or ("all") in the sessions list: no status-bar notification then. */
    private boolean isChatting(String sessionId, SessionTypeEnum type) {
        return MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) && (chattingType == null || chattingType == type)
                || sessionId.equals(chattingAccount) && chattingType == type;
    }

    // ---- observers ----

    private synchronized void observe(Class<?> kind, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(kind);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(kind, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void notifyObservers(Class<?> kind, T event) {
        // the SDK calls its observers on the main thread, whichever thread the server's push came in on
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> notifyObservers(kind, event));
            return;
        }
        List<Observer<?>> list;
        synchronized (this) {
            list = observers.get(kind);
        }
        if (list != null && Looper.myLooper() != Looper.getMainLooper()) {
            // the SDK calls its observers on the main thread, whichever thread changed the data
            List<Observer<?>> all = new ArrayList<>(list);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Observer<?> o : all) {
                    ((Observer<T>) o).onEvent(event);
                }
            });
        } else if (list != null) {
            for (Observer<?> o : list) {
                ((Observer<T>) o).onEvent(event);
            }
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(List.class, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        observe(RevokeMsgNotification.class, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(CustomNotification.class, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(IMMessage.class, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        observe(AttachmentProgress.class, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(RecentContact.class, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(RecentContactImpl.class, observer, register);
    }

    // ---- MsgService ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // Nothing goes over a network. The message is stored as already succeeded, and no
        // recipient receives it. The SDK, by contrast, first reports the message as sending, then
        // reports success or failure once the server answers.
        IMMessageImpl msg = (IMMessageImpl) message;
        if (account == null) {
            msg.setStatus(MsgStatusEnum.fail);
            notifyObservers(IMMessage.class, msg);
            return SimpleFuture.failed(1000);
        }
        if (resend && find(msg.getUuid()) != null) {
            removeStored(msg, false);
        }
        msg.setFromAccount(account);
        msg.setDirect(MsgDirectionEnum.Out);
        msg.setStatus(MsgStatusEnum.success);
        msg.setTime(serverTime());
        if (msg.getAttachment() instanceof FileAttachment) {
            msg.setAttachStatus(AttachStatusEnum.transferred);
        }
        List<RecentContact> changed = store(msg, false);
        notifyObservers(IMMessage.class, msg);
        notifyObservers(RecentContact.class, changed);
        return SimpleFuture.success(null);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public MsgAttachmentParser getAttachmentParser() {
        return parser;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return account == null ? SimpleFuture.<List<IMMessage>>failed(1000)
                : SimpleFuture.success(queryMessageListExBlock(anchor, direction, limit, asc));
    }

    /** An anchor with time 0 stands for the newest end (QUERY_OLD) of the session. */
    @Override
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        if (account == null || anchor == null) {
            return result;
        }
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long t = anchor.getTime() == 0 && old ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessageImpl> list = store();
        for (int i = old ? list.size() - 1 : 0; old ? i >= 0 : i < list.size(); i += old ? -1 : 1) {
            IMMessageImpl m = list.get(i);
            if (!m.getSessionId().equals(anchor.getSessionId()) || m.getSessionType() != anchor.getSessionType()
                    || m.getUuid().equals(anchor.getUuid())) {
                continue;
            }
            if (old ? m.getTime() <= t : m.getTime() >= t) {
                result.add(m);
                if (limit > 0 && result.size() >= limit) {
                    break;
                }
            }
        }
        if (old == asc) {
            Collections.reverse(result);
        }
        return result;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        if (account != null && uuids != null) {
            for (IMMessageImpl m : store()) {
                if (uuids.contains(m.getUuid())) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    /** Recent sessions, stick-top ones first, then newest first. */
    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> result = new ArrayList<>();
        if (account == null) {
            return result;
        }
        result.addAll(recentMap().values());
        final Map<String, StickTopSessionInfo> tops = stickTopMap();
        Collections.sort(result, (a, b) -> {
            boolean ta = tops.containsKey(key(a.getContactId(), a.getSessionType()));
            boolean tb = tops.containsKey(key(b.getContactId(), b.getSessionType()));
            return ta != tb ? (ta ? -1 : 1) : Long.compare(b.getTime(), a.getTime());
        });
        return result;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit) {
        List<RecentContact> page = queryRecentContactsBlock(anchor, direction, limit);
        return account == null ? SimpleFuture.<List<RecentContact>>failed(1000) : SimpleFuture.success(page);
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock(RecentContact anchor, QueryDirectionEnum direction, int limit) {
        List<RecentContact> all = queryRecentContactsBlock();
        // The direction argument is ignored. A page always takes the sessions that follow the
        // anchor in the sorted list, whereas the SDK pages by the direction it is given.
        int from = anchor == null ? 0 : all.indexOf(anchor) + 1;
        return new ArrayList<>(all.subList(Math.min(from, all.size()),
                limit > 0 ? Math.min(all.size(), from + limit) : all.size()));
    }

    @Override
    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return account == null ? null : recentMap().get(key(contactId, sessionType));
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            deleteRecentContact2(recent.getContactId(), recent.getSessionType());
        }
    }

    @Override
    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        RecentContactImpl removed;
        synchronized (this) {
            removed = account == null ? null : recentMap().remove(key(contactId, sessionType));
        }
        if (removed != null) {
            notifyObservers(RecentContactImpl.class, removed);
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        if (this.account == null) {
            return;
        }
        List<IMMessageImpl> list = store();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getSessionId().equals(account) && list.get(i).getSessionType() == sessionType) {
                list.remove(i);
            }
        }
        RecentContactImpl recent = recentMap().get(key(account, sessionType));
        if (recent != null) {
            recent.replaceLast(null);
        }
        if (context != null) {
            MsgIndexManager.getInstance().clearSession(sessionType, account);
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        deleteChattingHistory(message, false);
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        IMMessageImpl stored = find(message.getUuid());
        if (stored != null) {
            removeStored(stored, false);
            if (context != null) {
                MsgIndexManager.getInstance().removeSeqId(stored.serverSeq);
            }
        }
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        IMMessageImpl stored = find(message.getUuid());
        if (stored != null && stored != message) {
            stored.setLocalExtension(message.getLocalExtension());
        }
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        IMMessageImpl stored = find(message.getUuid());
        if (stored != null) {
            stored.setStatus(message.getStatus());
            stored.setAttachStatus(message.getAttachStatus());
            stored.setLocalExtension(message.getLocalExtension());
        }
    }

    @Override
    public synchronized void updateRecent(RecentContact recent) {
        if (account == null || recent == null) {
            return;
        }
        RecentContactImpl stored = recentMap().get(key(recent.getContactId(), recent.getSessionType()));
        if (stored != null && stored != recent) {
            stored.setTag(recent.getTag());
            stored.setExtension(recent.getExtension());
            stored.setMsgStatus(recent.getMsgStatus());
        }
    }

    @Override
    public void updateRecentAndNotify(RecentContact recent) {
        updateRecent(recent);
        RecentContact stored = recent == null ? null : queryRecentContact(recent.getContactId(), recent.getSessionType());
        if (stored != null) {
            notifyObservers(RecentContact.class, Collections.singletonList(stored));
        }
    }

    @Override
    public void updateRecentByMessage(IMMessage message, boolean notify) {
        RecentContactImpl recent;
        synchronized (this) {
            if (account == null) {
                return;
            }
            recent = recentMap().get(key(message.getSessionId(), message.getSessionType()));
            if (recent == null) {
                recent = new RecentContactImpl(message.getSessionId(), message.getSessionType());
                recentMap().put(key(message.getSessionId(), message.getSessionType()), recent);
            }
            recent.setLastMsg(message);
        }
        if (notify) {
            notifyObservers(RecentContact.class, Collections.<RecentContact>singletonList(recent));
        }
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        // the device's local store works offline too (a message kept while not logged in joins no account's history)
        IMMessageImpl msg = (IMMessageImpl) message;
        msg.setTime(time);
        if (msg.getStatus() == MsgStatusEnum.sending) {
            msg.setStatus(MsgStatusEnum.success);
        }
        List<RecentContact> changed = store(msg, false);
        if (notify) {
            notifyObservers(List.class, Collections.<IMMessage>singletonList(msg));
            notifyObservers(RecentContact.class, changed);
        }
        return SimpleFuture.success(null);
    }

    /** Only the sender revokes, within two minutes; the message leaves the store. */
    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message, String postscript, Map<String, Object> payload, boolean shouldNotifyBeCount) {
        // postscript, payload and shouldNotifyBeCount are ignored, since no revoke notification
        // goes to the other side; the SDK sends them with that notification.
        IMMessageImpl stored = find(message.getUuid());
        if (stored == null) {
            return SimpleFuture.failed(404);
        }
        if (!account.equals(stored.getFromAccount()) || System.currentTimeMillis() - stored.getTime() > 120_000L) {
            return SimpleFuture.failed(508);
        }
        removeStored(stored, false);
        return SimpleFuture.success(null);
    }

    /** Attachments live in this process: the file is copied into the SDK's storage and reported done. */
    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        // thumb is ignored: the whole file is copied even when only the thumbnail is asked for,
        // where the SDK would download just the thumbnail.
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return SimpleFuture.failed(414);
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        File source = attachment.getPath() == null ? null : new File(attachment.getPath());
        if (source == null || !source.isFile()) {
            message.setAttachStatus(AttachStatusEnum.fail);
            updateIMMessageStatus(message);
            notifyObservers(IMMessage.class, message);
            return SimpleFuture.failed(404);
        }
        File target = new File(getStorageRoot() + "/attach", message.getUuid());
        try {
            target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                java.nio.file.Files.copy(source.toPath(), out);
            }
        } catch (IOException e) {
            message.setAttachStatus(AttachStatusEnum.fail);
            notifyObservers(IMMessage.class, message);
            return SimpleFuture.failed(1000);
        }
        message.setAttachStatus(AttachStatusEnum.transferred);
        updateIMMessageStatus(message);
        // as from the network: progress and status reach the observers after the call has returned
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            notifyObservers(AttachmentProgress.class, new AttachmentProgress(message.getUuid(), target.length(), target.length()));
            notifyObservers(IMMessage.class, message);
        });
        return SimpleFuture.success(null);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account) && sessionType != null) {
            clearUnreadCount(account, sessionType);
        }
    }

    private Map<String, StickTopSessionInfo> stickTopMap() {
        Map<String, StickTopSessionInfo> map = stickTops.get(account);
        if (map == null) {
            map = new LinkedHashMap<>();
            stickTops.put(account, map);
        }
        return map;
    }

    @Override
    public synchronized InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        if (account == null) {
            return SimpleFuture.failed(1000);
        }
        if (stickTopMap().containsKey(key(sessionId, sessionType))) {
            return SimpleFuture.failed(417);
        }
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType, ext, System.currentTimeMillis());
        stickTopMap().put(key(sessionId, sessionType), info);
        return SimpleFuture.success(info);
    }

    @Override
    public synchronized InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        if (account == null) {
            return SimpleFuture.failed(1000);
        }
        return stickTopMap().remove(key(sessionId, sessionType)) == null ? SimpleFuture.<Void>failed(404) : SimpleFuture.<Void>success(null);
    }

    @Override
    public synchronized List<StickTopSessionInfo> queryStickTopSessionBlock() {
        return account == null ? new ArrayList<StickTopSessionInfo>() : new ArrayList<>(stickTopMap().values());
    }

    @Override
    public synchronized boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return account != null && stickTopMap().containsKey(key(sessionId, sessionType));
    }

    /** Full-text search of the session's text messages through the message index. */
    @Override
    public InvocationFuture<List<MsgIndexRecord>> searchSession(String keyword, SessionTypeEnum sessionType, String sessionId) {
        if (account == null || context == null) {
            return SimpleFuture.failed(1000);
        }
        List<MsgIndexRecord> result = new ArrayList<>();
        List<NIMIndexRecord> records = MsgIndexManager.getInstance().queryAllRecords(keyword, sessionType, sessionId);
        for (NIMIndexRecord record : records) {
            IMMessageImpl m = findBySeq(record.dataid);
            if (m != null) {
                result.add(new MsgIndexRecord(m, keyword, records.size()));
            }
        }
        return SimpleFuture.success(result);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        if (account != null) {
            for (RecentContactImpl r : recentMap().values()) {
                total += r.unreadCount;
            }
        }
        return total;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContactImpl recent;
        synchronized (this) {
            recent = this.account == null ? null : recentMap().get(key(account, sessionType));
            if (recent == null || recent.unreadCount == 0) {
                return;
            }
            recent.unreadCount = 0;
        }
        notifyObservers(RecentContact.class, Collections.<RecentContact>singletonList(recent));
    }

    // ---- TeamService / UserService ----

    @Override
    public void refreshTeamMessageReceipt(List<IMMessage> messages) {
        // This only re-sends each message to the status observers; the SDK instead asks the server
        // for the team read receipts.
        for (IMMessage m : messages) {
            notifyObservers(IMMessage.class, m);
        }
    }

    public synchronized Team getTeam(String teamId) {
        return teams.get(teamId);
    }

    public synchronized NimUserInfo getUser(String account) {
        return users.get(account);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** Parses attachment JSON with the app's parser, as the SDK does for custom messages. */
    public MsgAttachment parseAttachment(String json) {
        return parser == null ? null : parser.parse(json);
    }
}
