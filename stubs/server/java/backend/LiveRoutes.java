// Live rooms of the backend stand-in: room list from stored rooms, enter/leave, co-host, PK and wish lists in memory; gifts debit coins.
// Room traffic goes out as the real server sends it: chat-room messages through ChatRoomServer, notifications through ImServer.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.chatroom.ChatRoomServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers each room, co-host, wish-list, gift and PK route in the constructor, and keeps all
 * state in memory: rooms keyed "live-" plus the owner's id, and PKs keyed by id. Co-host requests
 * move through Room.mic, where setMic rejects any change whose expected state no longer holds and
 * raises stateSeq when a seat is linked or freed. A PK is written to both rooms' pkId while
 * invited, runs once accepted, shows its result after settlePk, and is cleared by endPk. Room
 * events go out as chat-room messages, and only the signed-in IM account receives notices.
 */
public final class LiveRoutes {

    /** Caller's co-host state as the room lists report it (extra.micStatus); the host's is MIC_SEAT_FREE while no co-host holds the room's seat. */
    public static final int MIC_NONE = -1, MIC_SEAT_FREE = 1, MIC_APPLYING = 2, MIC_INVITED = 4, MIC_LINKED = 3;
    /** PK states as the app reads them (PKState): 2 its result shows, 4 closed. */
    public static final int PK_INVITED = 0, PK_RUNNING = 1, PK_ENDED = 2, PK_REFUSED = 3, PK_CLOSED = 4;
    /** Seconds a PK runs. */
    public static final int PK_DURATION = 300;
    /** Seconds the result shows once a PK has ended, before the hosts close it. */
    public static final int PK_RESULT_SECONDS = 30;

    public static final class Room {
        public final String channelName, ownerId, chatRoomId, liveId, streamId;
        public volatile int status = 1, hot, coin, likes, stateSeq;
        public volatile boolean micOpen = true, acceptPk = true;
        public final long startedAt = System.currentTimeMillis();
        public final Set<String> audience = Collections.synchronizedSet(new LinkedHashSet<>());
        public final Map<String, Integer> mic = new ConcurrentHashMap<>();
        public final Set<String> muted = ConcurrentHashMap.newKeySet();
        public final Set<String> kicked = ConcurrentHashMap.newKeySet();
        public final Set<String> pkBlocked = ConcurrentHashMap.newKeySet();
        /** co-host devices: userId -> {micStatus, cameraStatus} */
        public final Map<String, int[]> devices = new ConcurrentHashMap<>();
        /** RTC join failures the app reported: {userId, errorCode} */
        public final List<String[]> joinFailures = Collections.synchronizedList(new ArrayList<>());
        /** wish list: giftId -> {wish, acquired} */
        public final Map<Integer, int[]> wishes = Collections.synchronizedMap(new LinkedHashMap<>());
        public volatile String pkId;
        int visits;

        Room(String channelName, String ownerId) {
            this.channelName = channelName;
            this.ownerId = ownerId;
            this.chatRoomId = "cr-" + channelName;
            this.liveId = channelName;
            this.streamId = "st-" + ownerId;
        }
    }

    public static final class Pk {
        public final String id, from, to;
        public final int type;
        public volatile int status = PK_INVITED;
        public volatile long startedAt;
        /** end of the result phase, server ms (0 until the PK ends) */
        public volatile long closeAt;
        /** channelName -> (userId -> coins given) */
        public final Map<String, Map<String, Integer>> gifts = new ConcurrentHashMap<>();

        Pk(String id, String from, String to, int type) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            gifts.put(from, new ConcurrentHashMap<>());
            gifts.put(to, new ConcurrentHashMap<>());
        }

        public int score(String channel) {
            int sum = 0;
            for (int v : gifts.get(channel).values()) sum += v;
            return sum;
        }
    }

    /** Stored rooms by channel name, in opening order. */
    public final Map<String, Room> rooms = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Pk> pks = new ConcurrentHashMap<>();
    /** Coin balance per user; a gift debits the sender. */
    private final BackendServer server;
    /** Gift catalogue: id -> price in coins. */
    public final Map<Integer, Integer> giftPrices = Collections.synchronizedMap(new LinkedHashMap<>());
    /** the catalogue's names of those gifts */
    public final Map<Integer, String> giftNames = new ConcurrentHashMap<>();
    /** Gifts that only VIP senders may give. */
    public final Set<Integer> vipGifts = ConcurrentHashMap.newKeySet();
    public final Set<String> vipUsers = ConcurrentHashMap.newKeySet();
    /** userId -> {nickname, avatar} */
    public final Map<String, String[]> profiles = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private static final Gson GSON = new Gson();
    /** Hosts barred from going live. */
    public final Set<String> blockedHosts = ConcurrentHashMap.newKeySet();
    /** Notifications sent: {to, content}. */
    public final List<String[]> notices = Collections.synchronizedList(new ArrayList<>());

    public LiveRoutes(BackendServer s) {
        server = s;
        s.route("/im/live/list", true, this::list);
        s.route("/im/live/onCondition", true, this::condition);
        s.route("/im/live/on", true, c -> enterData(openRoom(c.userId), c.userId));
        s.route("/im/live/enter", true, c -> enter(c));
        s.route("/im/live/join", true, c -> {
            Room r = room(c);
            if (r.kicked.contains(c.userId)) throw new BackendServer.ApiError(3004, "live_user_kick", "You were removed from this live room");
            if (r.audience.add(c.userId)) timely(r);
            return null;
        });
        s.route("/im/live/leave", true, c -> { Room r = room(c); leave(r, c.userId); timely(r); return null; });
        s.route("/im/live/off", true, c -> { closeRoom(owned(c)); return null; });
        s.route("/im/live/info", true, c -> info(room(c), c.userId));
        s.route("/im/live/getToken", true, c -> Collections.singletonMap("token", "rtc-" + room(c).channelName + "-" + c.userId));
        s.route("/im/media/joinFail", true, c -> { room(c).joinFailures.add(new String[]{c.userId, c.param("errorCode")}); return null; });
        s.route("/im/live/users", true, c -> users(c, false));
        s.route("/im/live/micList", true, c -> users(c, true));
        s.route("/im/live/userMicApply", true, c -> { Room r = room(c); setMic(r, c.userId, null, MIC_APPLYING); applicants(r); return null; });
        s.route("/im/live/userMicCancel", true, c -> { Room r = room(c); setMic(r, c.userId, MIC_APPLYING, MIC_NONE); applicants(r); return null; });
        // the co-host list goes out once the guest publishes (startMic), not before the app has taken the answer
        s.route("/im/live/userMicAccept", true, c -> { Room r = room(c); setMic(r, c.userId, MIC_INVITED, MIC_LINKED); return null; });
        s.route("/im/live/userMicDeny", true, c -> {
            Room r = room(c);
            setMic(r, c.userId, MIC_INVITED, MIC_NONE);
            notice(r.ownerId, c.userId, 3006, linkMic(r, c.userId, r.ownerId, name(c.userId) + " declined your co-host invitation"));
            return null;
        });
        s.route("/im/live/micInvite", true, c -> {
            Room r = owned(c);
            String u = c.param("toUserId");
            setMic(r, u, null, MIC_INVITED);
            Map<String, Object> m = linkMic(r, r.ownerId, u, null);
            m.put("waitAccept", true);
            notice(u, r.ownerId, 3001, m);
            return null;
        });
        s.route("/im/live/micAccept", true, c -> {
            Room r = owned(c);
            String u = byInteractId(c);
            setMic(r, u, MIC_APPLYING, MIC_LINKED);
            notice(u, r.ownerId, 3001, linkMic(r, r.ownerId, u, null));
            applicants(r);
            micList(r);
            return null;
        });
        s.route("/im/live/micDeny", true, c -> {
            Room r = owned(c);
            String u = byInteractId(c);
            setMic(r, u, MIC_APPLYING, MIC_NONE);
            notice(u, r.ownerId, 3012, linkMic(r, r.ownerId, u, null));
            applicants(r);
            return null;
        });
        s.route("/im/live/startMic", true, c -> { Room r = joined(c); setMic(r, c.userId, null, MIC_LINKED); micList(r); return null; });
        s.route("/im/live/endMic", true, c -> {
            Room r = room(c);
            // the host's hang-up names no one: it ends the linked guest's mic, told as the guest's own hang-up
            String u = c.userId;
            if (r.ownerId.equals(u)) for (Map.Entry<String, Integer> e : r.mic.entrySet()) if (e.getValue() == MIC_LINKED) u = e.getKey();
            setMic(r, u, null, MIC_NONE);
            micEnded(r, u);
            return null;
        });
        s.route("/im/live/config", true, this::deviceConfig);
        s.route("/im/live/micSwitch", true, c -> { owned(c).micOpen = "1".equals(c.param("open")); return null; });
        s.route("/im/live/mute", true, this::mute);
        s.route("/im/live/kick", true, c -> { Room r = owned(c); String u = c.param("toUserId"); r.kicked.add(u); leave(r, u); kicked(r, u); timely(r); return null; });
        s.route("/im/live/dig", true, c -> { Room r = room(c); int n = intParam(c, "totals", 1); r.likes += n; r.hot += n; timely(r); return null; });
        s.route("/im/live/wishlist", true, c -> wishList(room(c)));
        s.route("/im/live/wishReset", true, this::wishReset);
        s.route("/im/live/guideGift", true, c -> gifts(3));
        s.route("/im/gift/quick", true, c -> gifts(1));
        s.route("/im/gift/sendLive", true, this::sendGift);
        s.route("/im/pk/configInfo", true, c -> pkStatus(owned(c)));
        s.route("/im/pk/config", true, c -> { Room r = owned(c); r.acceptPk = "1".equals(c.param("status")); return null; });
        s.route("/im/pk/matchList", true, this::matchList);
        s.route("/im/pk/start", true, this::startPk);
        s.route("/im/pk/accept", true, this::acceptPk);
        s.route("/im/pk/detail", true, c -> pkDetail(pk(c.param("pkLogId"))));
        s.route("/im/pk/end", true, c -> { settlePk(pk(c.param("pkLogId"))); return null; });
        s.route("/im/pk/closed", true, c -> { endPk(pk(c.param("pkLogId")), PK_CLOSED); return null; });
        giftPrices.put(1, 1);
        giftPrices.put(2, 10);
        giftPrices.put(3, 99);
    }

    /** Opens (or reopens) the live room of ownerId and returns it. */
    public Room openRoom(String ownerId) {
        Room r = rooms.get("live-" + ownerId);
        if (r == null || r.status == 0) {
            r = new Room("live-" + ownerId, ownerId);
            rooms.put(r.channelName, r);
        }
        return r;
    }

    public void profile(String userId, String nickname, String avatar) {
        profiles.put(userId, new String[]{nickname, avatar});
    }

    private String name(String userId) {
        String[] p = profiles.get(userId);
        return p != null ? p[0] : server.home.user(userId).nickname;
    }

    private String avatar(String userId) {
        String[] p = profiles.get(userId);
        return p != null ? p[1] : server.home.user(userId).avatar;
    }

    private Room room(BackendServer.Call c) {
        Room r = rooms.get(String.valueOf(c.param("channelName")));
        if (r == null) throw new BackendServer.ApiError(3001, "live_not_found", "The live room does not exist");
        return r;
    }

    private Room owned(BackendServer.Call c) {
        Room r = room(c);
        if (!r.ownerId.equals(c.userId)) throw new BackendServer.ApiError(3002, "not_owner", "Only the host can do this");
        return r;
    }

    private Room joined(BackendServer.Call c) {
        Room r = room(c);
        if (r.status == 0) throw new BackendServer.ApiError(3003, "live_closed", "The live has ended");
        return r;
    }

    private static int intParam(BackendServer.Call c, String key, int def) {
        String v = c.param(key);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private Object list(BackendServer.Call c) {
        int page = intParam(c, "page.current", 1), size = intParam(c, "page.size", 20);
        String except = c.param("channelName");
        List<Room> live = new ArrayList<>();
        synchronized (rooms) {
            for (Room r : rooms.values()) if (r.status == 1 && !r.channelName.equals(except)) live.add(r);
        }
        live.sort((a, b) -> b.hot - a.hot);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(live.size(), page * size); i++) {
            Room r = live.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.liveId);
            m.put("userId", r.ownerId);
            m.put("userName", name(r.ownerId));
            m.put("icon", avatar(r.ownerId));
            m.put("hot", r.hot);
            m.put("status", r.status);
            m.put("type", r.pkId != null ? 2 : 1);
            m.put("channelName", r.channelName);
            out.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current", page);
        data.put("size", size);
        data.put("total", live.size());
        data.put("pages", (live.size() + size - 1) / size);
        data.put("list", out);
        return data;
    }

    private Object enter(BackendServer.Call c) {
        Room r = room(c);
        if (r.kicked.contains(c.userId)) throw new BackendServer.ApiError(3004, "live_user_kick", "You were removed from this live room");
        if (r.status == 1 && !r.ownerId.equals(c.userId) && r.audience.add(c.userId)) {
            r.visits++;
            timely(r);
        }
        return enterData(r, c.userId);
    }

    private Map<String, Object> enterData(Room r, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", r.channelName);
        m.put("chatRoomId", r.chatRoomId);
        m.put("liveId", r.liveId);
        m.put("rtcUid", Math.abs((long) userId.hashCode()));
        m.put("streamId", r.streamId);
        m.put("token", "rtc-" + r.channelName + "-" + userId);
        m.put("status", r.status);
        m.put("type", r.pkId != null ? 2 : 1);
        m.put("ownerInfo", owner(r));
        m.put("canMute", r.ownerId.equals(userId));
        m.put("canBan", r.ownerId.equals(userId));
        m.put("micList", micUsers(r));
        m.put("stateSeq", r.stateSeq);
        m.put("duration", (int) ((System.currentTimeMillis() - r.startedAt) / 1000));
        Pk pk = r.pkId == null ? null : pks.get(r.pkId);
        if (pk != null && (pk.status == PK_RUNNING || pk.status == PK_ENDED)) {
            Room other = rooms.get(pk.from.equals(r.channelName) ? pk.to : pk.from);
            m.put("pkStreamId", other.streamId);
            m.put("pkList", Collections.singletonList(micUser(other.ownerId, other.streamId)));
        }
        return m;
    }

    private Map<String, Object> owner(Room r) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("userId", r.ownerId);
        o.put("nickname", name(r.ownerId));
        o.put("avatar", avatar(r.ownerId));
        o.put("coin", r.coin);
        o.put("hot", r.hot);
        o.put("micStatus", 1);
        o.put("cameraStatus", 1);
        return o;
    }

    private List<Map<String, Object>> micUsers(Room r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : r.mic.entrySet()) {
            if (e.getValue() == MIC_LINKED) {
                Map<String, Object> m = micUser(e.getKey(), "st-" + e.getKey());
                int[] device = r.devices.get(e.getKey());
                if (device != null) {
                    m.put("micStatus", device[0]);
                    m.put("cameraStatus", device[1]);
                }
                out.add(m);
            }
        }
        return out;
    }

    private Map<String, Object> micUser(String userId, String streamId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("nickname", name(userId));
        m.put("avatar", avatar(userId));
        m.put("streamId", streamId);
        m.put("micStatus", 1);
        m.put("cameraStatus", 1);
        return m;
    }

    private void leave(Room r, String userId) {
        r.audience.remove(userId);
        r.devices.remove(userId);
        if (r.mic.remove(userId) != null) {
            r.stateSeq++;
            micEnded(r, userId);
        }
        if (r.ownerId.equals(userId)) closeRoom(r);
    }

    private void closeRoom(Room r) {
        if (r.status == 0) return;
        r.status = 0;
        r.mic.clear();
        if (r.pkId != null && pks.containsKey(r.pkId)) endPk(pks.get(r.pkId), PK_CLOSED);
        Map<String, Object> end = new LinkedHashMap<>();
        end.put("channelName", r.channelName);
        roomMessage(r, r.ownerId, 3000, end, ++r.stateSeq);
        ChatRoomServer.get().closeRoom(r.chatRoomId);
    }

    private Object info(Room r, String userId) {
        Map<String, Object> m = enterData(r, userId);
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("userCount", r.visits);
        stat.put("totalCoin", r.coin);
        stat.put("digCount", r.likes);
        Map<String, Object> end = new LinkedHashMap<>();
        end.put("stat", stat);
        end.put("duration", (System.currentTimeMillis() - r.startedAt) / 1000);
        m.put("endInfo", end);
        return m;
    }

    /** Audience (or, for the mic list, the co-host applicants) of a room, with the caller's own mic state as extra (the host's: whether the seat is free to invite to). */
    private Object users(BackendServer.Call c, boolean micList) {
        Room r = room(c);
        int filter = intParam(c, "micStatus", 0);
        int page = intParam(c, "page.current", 1), size = intParam(c, "page.size", 20);
        List<String> ids = new ArrayList<>();
        synchronized (r.audience) {
            for (String u : r.audience) {
                int state = r.mic.getOrDefault(u, MIC_NONE);
                boolean keep = micList ? state == MIC_APPLYING : filter != 1 || state != MIC_LINKED;
                if (keep) ids.add(u);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            String u = ids.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", interactId(u));
            m.put("userId", u);
            m.put("nickname", name(u));
            m.put("avatar", avatar(u));
            m.put("gender", server.home.user(u).gender);
            m.put("age", server.home.age(u));
            m.put("channelName", r.channelName);
            out.add(m);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", out);
        list.put("items", out);
        list.put("total", ids.size());
        list.put("totalNumber", ids.size());
        list.put("pageIndex", page);
        list.put("pageSize", size);
        int mine = !r.ownerId.equals(c.userId) ? r.mic.getOrDefault(c.userId, MIC_NONE) : r.mic.containsValue(MIC_LINKED) ? MIC_NONE : MIC_SEAT_FREE;
        return new BackendServer.WithExtra(list, Collections.singletonMap("micStatus", mine));
    }

    private static int interactId(String userId) {
        return Math.abs(userId.hashCode() % 1_000_000);
    }

    private String byInteractId(BackendServer.Call c) {
        Room r = room(c);
        int id = intParam(c, "interactId", -1);
        for (String u : r.mic.keySet()) if (interactId(u) == id) return u;
        throw new BackendServer.ApiError(3005, "mic_apply_gone", "The request was withdrawn");
    }

    private Object setMic(Room r, String userId, Integer from, int to) {
        int now = r.mic.getOrDefault(userId, MIC_NONE);
        if (from != null && now != from) throw new BackendServer.ApiError(3006, "mic_state", "The co-host request is no longer valid");
        if (to == MIC_APPLYING && !r.micOpen) throw new BackendServer.ApiError(3007, "mic_closed", "The host has closed co-host requests");
        if (to == MIC_NONE) r.mic.remove(userId); else r.mic.put(userId, to);
        if (to == MIC_LINKED || now == MIC_LINKED) r.stateSeq++;
        return null;
    }

    private Object mute(BackendServer.Call c) {
        Room r = owned(c);
        String u = c.param("toUserId");
        // 1: ten minutes, 2: for the rest of the live
        int type = intParam(c, "type", 1);
        if (type == 1 || type == 2) r.muted.add(u); else r.muted.remove(u);
        return null;
    }

    private List<Map<String, Object>> gifts(int limit) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (giftPrices) {
            for (Map.Entry<Integer, Integer> e : giftPrices.entrySet()) {
                if (out.size() == limit) break;
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", e.getKey());
                g.put("coin", e.getValue());
                g.put("name", giftNames.getOrDefault(e.getKey(), "Gift " + e.getKey()));
                // the icon as the gift list (/im/gift/list) serves it: no art of its own
                g.put("icon", "");
                g.put("giftNum", 1);
                out.add(g);
            }
        }
        return out;
    }

    private Object sendGift(BackendServer.Call c) {
        Room r = joined(c);
        int giftId = intParam(c, "giftId", -1), num = Math.max(1, intParam(c, "giftNum", 1));
        Integer price = giftPrices.get(giftId);
        if (price == null) throw new BackendServer.ApiError(3010, "gift_not_found", "This gift is no longer available");
        if (vipGifts.contains(giftId) && !vipUsers.contains(c.userId)) {
            throw new BackendServer.ApiError(3011, "gift_need_vip", "Only VIP members can send this gift");
        }
        int cost = price * num;
        synchronized (this) {
            long balance = server.wallet(c.userId).coins;
            if (balance < cost) throw new BackendServer.ApiError(3012, "coin_not_enough", "Not enough coins");
            server.wallet(c.userId).coins = balance - cost;
        }
        r.coin += cost;
        r.hot += cost;
        int[] wish = r.wishes.get(giftId);
        if (wish != null) wish[1] += num;
        Pk pk = r.pkId == null ? null : pks.get(r.pkId);
        if (pk != null && pk.status == PK_RUNNING) pk.gifts.get(r.channelName).merge(c.userId, cost, Integer::sum);
        Map<String, Object> gift = new LinkedHashMap<>(gifts(Integer.MAX_VALUE).stream().filter(g -> g.get("id").equals(giftId)).findFirst().get());
        gift.put("giftNum", num);
        Map<String, Object> giftData = new LinkedHashMap<>();
        giftData.put("gift", gift);
        giftData.put("amount", num);
        giftData.put("num", num);
        giftData.put("toNickname", name(r.ownerId));
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("fromUser", msgUser(c.userId));
        msg.put("giftData", giftData);
        msg.put("totalCoin", r.coin);
        roomMessage(r, c.userId, 2005, msg, r.stateSeq);
        if (wish != null) wishes(r, false);
        if (pk != null && pk.status == PK_RUNNING) {
            for (String ch : new String[]{pk.from, pk.to}) roomMessage(rooms.get(ch), r.ownerId, 3507, pkMessage(pk, ch), rooms.get(ch).stateSeq);
        }
        timely(r);
        return String.valueOf(server.wallet(c.userId).coins);
    }

    private Object wishList(Room r) {
        List<Map<String, Object>> data = new ArrayList<>();
        synchronized (r.wishes) {
            for (Map.Entry<Integer, int[]> e : r.wishes.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("giftId", String.valueOf(e.getKey()));
                item.put("wish", e.getValue()[0]);
                item.put("acquired", e.getValue()[1]);
                item.put("status", e.getValue()[1] >= e.getValue()[0] ? 1 : 0);
                item.put("userId", r.ownerId);
                item.put("liveId", r.liveId);
                item.put("gift", gifts(Integer.MAX_VALUE).stream().filter(g -> e.getKey().equals(g.get("id"))).findFirst().orElse(null));
                data.add(item);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", data.isEmpty() ? 0 : 1);
        m.put("coins", r.coin);
        m.put("data", data);
        return m;
    }

    private Object wishReset(BackendServer.Call c) {
        Room r = owned(c);
        String wish = c.param("wish");
        JsonElement parsed = wish == null || wish.isEmpty() ? new JsonArray() : JsonParser.parseString(wish);
        JsonArray items = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        synchronized (r.wishes) {
            r.wishes.clear();
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject();
                int giftId = o.has("giftId") ? o.get("giftId").getAsInt() : o.getAsJsonObject("gift").get("id").getAsInt();
                r.wishes.put(giftId, new int[]{o.has("wish") ? o.get("wish").getAsInt() : 1, 0});
            }
        }
        wishes(r, true);
        return null;
    }

    private Object pkStatus(Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("duration", PK_DURATION);
        Pk pk = r.pkId == null ? null : pks.get(r.pkId);
        m.put("isInvitePk", pk != null && pk.status == PK_INVITED && pk.to.equals(r.channelName));
        m.put("blacklistSize", r.pkBlocked.size());
        // 1: the host takes PK invitations (the switch in the PK settings)
        m.put("pkStatus", r.acceptPk ? 1 : 0);
        return m;
    }

    /** Hosts that can be invited: live, accepting PK, not already in one. */
    private List<Room> candidates(Room self) {
        List<Room> out = new ArrayList<>();
        synchronized (rooms) {
            for (Room r : rooms.values()) {
                if (r != self && r.status == 1 && r.acceptPk && r.pkId == null && !r.pkBlocked.contains(self.ownerId)
                        && !self.pkBlocked.contains(r.ownerId)) out.add(r);
            }
        }
        return out;
    }

    private Room ownRoom(String userId) {
        Room r = rooms.get("live-" + userId);
        if (r == null || r.status == 0) throw new BackendServer.ApiError(3003, "live_closed", "Start your live first");
        return r;
    }

    private Object matchList(BackendServer.Call c) {
        Room self = ownRoom(c.userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room r : candidates(self)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", r.ownerId);
            m.put("nickname", name(r.ownerId));
            m.put("avatar", avatar(r.ownerId));
            m.put("hot", r.hot);
            m.put("coin", r.coin);
            m.put("channelName", r.channelName);
            list.add(m);
        }
        Map<String, Object> friend = new LinkedHashMap<>();
        friend.put("list", Collections.emptyList());
        friend.put("current", 1);
        friend.put("total", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("friend", friend);
        m.put("recommend", list);
        m.put("current", 1);
        m.put("duration", PK_DURATION);
        m.put("durationInvite", 10);
        return m;
    }

    private Object startPk(BackendServer.Call c) {
        Room self = ownRoom(c.userId);
        if (self.pkId != null) throw new BackendServer.ApiError(3020, "pk_busy", "You are already in a PK");
        List<Room> free = candidates(self);
        Room other = null;
        String to = c.param("toUserId");
        for (Room r : free) if (to == null || to.isEmpty() ? other == null : r.ownerId.equals(to)) other = r;
        if (other == null) throw new BackendServer.ApiError(3021, "pk_unavailable", "This host cannot PK now");
        Pk pk = new Pk("pk-" + ids.getAndIncrement(), self.channelName, other.channelName, intParam(c, "type", 2));
        pks.put(pk.id, pk);
        self.pkId = pk.id;
        other.pkId = pk.id;
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("userId", self.ownerId);
        invite.put("nickname", name(self.ownerId));
        invite.put("avatar", avatar(self.ownerId));
        invite.put("hot", self.hot);
        invite.put("pkId", pk.id);
        invite.put("channelName", other.channelName);
        invite.put("duration", 10);
        invite.put("type", pk.type);
        notice(other.ownerId, self.ownerId, 3500, invite);
        return new BackendServer.WithExtra(pk.id, Collections.singletonMap("duration", PK_DURATION));
    }

    private Pk pk(String id) {
        Pk pk = id == null ? null : pks.get(id);
        if (pk == null) throw new BackendServer.ApiError(3022, "pk_not_found", "This PK has ended");
        return pk;
    }

    private Object acceptPk(BackendServer.Call c) {
        Pk pk = pk(c.param("pkLogId"));
        Room r = ownRoom(c.userId);
        if (!pk.to.equals(r.channelName) || pk.status != PK_INVITED) {
            throw new BackendServer.ApiError(3023, "pk_invite_gone", "The PK invitation has expired");
        }
        if ("1".equals(c.param("status"))) {
            pk.status = PK_RUNNING;
            pk.startedAt = System.currentTimeMillis();
            for (String ch : new String[]{pk.from, pk.to}) {
                Room side = rooms.get(ch);
                roomMessage(side, side.ownerId, 3503, pkMessage(pk, ch), ++side.stateSeq);
            }
        } else {
            endPk(pk, PK_REFUSED);
            Map<String, Object> toast = new LinkedHashMap<>();
            toast.put("channelName", pk.from);
            toast.put("msg", name(r.ownerId) + " declined your PK invitation");
            notice(rooms.get(pk.from).ownerId, r.ownerId, 3504, toast);
        }
        return null;
    }

    /** A host's countdown ran out: the result (3502) shows in both rooms until closeTime, then a host closes the PK. */
    private void settlePk(Pk pk) {
        if (pk.status != PK_RUNNING) return;
        pk.status = PK_ENDED;
        pk.closeAt = System.currentTimeMillis() + PK_RESULT_SECONDS * 1000L;
        for (String ch : new String[]{pk.from, pk.to}) {
            Room r = rooms.get(ch);
            if (r != null) roomMessage(r, r.ownerId, 3502, pkMessage(pk, ch), ++r.stateSeq);
        }
    }

    private void endPk(Pk pk, int status) {
        boolean running = pk.status == PK_RUNNING || pk.status == PK_ENDED;
        pk.status = status;
        for (String ch : new String[]{pk.from, pk.to}) {
            Room r = rooms.get(ch);
            if (r != null && pk.id.equals(r.pkId)) r.pkId = null;
            if (r != null && running) roomMessage(r, r.ownerId, 3508, pkMessage(pk, ch), ++r.stateSeq);
        }
    }

    /** A PK as one side's room sees it: own and other stream, scores, time left. */
    private Map<String, Object> pkMessage(Pk pk, String channel) {
        String otherChannel = pk.from.equals(channel) ? pk.to : pk.from;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pkId", pk.id);
        m.put("type", pk.type);
        m.put("channelName", channel);
        m.put("stateSeq", rooms.get(channel).stateSeq);
        // the app reads the PK's end time in server milliseconds (against the response Date header)
        m.put("duration", pk.startedAt == 0 ? 0 : pk.startedAt + PK_DURATION * 1000L);
        m.put("own", pkSide(channel, otherChannel));
        m.put("other", pkSide(otherChannel, channel));
        m.put("me", side(pk, channel));
        m.put("to", side(pk, otherChannel));
        // the end of the result phase, in server milliseconds as duration
        m.put("closeTime", pk.closeAt);
        int mine = pk.score(channel), theirs = pk.score(otherChannel);
        m.put("result", mine > theirs ? 1 : mine < theirs ? -1 : 0);
        return m;
    }

    private Map<String, Object> pkSide(String channel, String otherChannel) {
        Room r = rooms.get(channel);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", r.ownerId);
        user.put("nickname", name(r.ownerId));
        user.put("avatar", avatar(r.ownerId));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", channel);
        m.put("streamId", r.streamId);
        m.put("pkStreamId", rooms.get(otherChannel).streamId);
        m.put("user", user);
        return m;
    }

    private Object condition(BackendServer.Call c) {
        if (blockedHosts.contains(c.userId)) throw new BackendServer.ApiError(3030, "live_blocked", "Your live access is suspended");
        LoginRoutes.Account account = server.login.byId(c.userId);
        if (account != null && (account.avatar == null || account.avatar.isEmpty())) {
            throw new BackendServer.ApiError(3031, "liveNeedSetAvatar", "Set a profile photo before going live");
        }
        return null;
    }

    /** A host or co-host turns a co-host's mic or camera on or off; the room's mic list follows. */
    private Object deviceConfig(BackendServer.Call c) {
        Room r = room(c);
        String u = c.param("toUserId");
        if (u == null || u.isEmpty()) u = c.userId;
        else if (!r.ownerId.equals(c.userId)) throw new BackendServer.ApiError(3002, "not_owner", "Only the host can do this");
        if (r.mic.getOrDefault(u, MIC_NONE) != MIC_LINKED && !r.ownerId.equals(u)) {
            throw new BackendServer.ApiError(3006, "mic_state", "The co-host request is no longer valid");
        }
        int[] device = r.devices.computeIfAbsent(u, k -> new int[]{1, 1});
        if (c.param("micStatus") != null) device[0] = intParam(c, "micStatus", device[0]);
        if (c.param("cameraStatus") != null) device[1] = intParam(c, "cameraStatus", device[1]);
        r.stateSeq++;
        micList(r);
        return null;
    }

    private Map<String, Object> msgUser(String userId) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", userId);
        u.put("name", name(userId));
        u.put("avatar", avatar(userId));
        return u;
    }

    private Map<String, Object> linkMic(Room r, String from, String to, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", r.channelName);
        m.put("fromUserId", from);
        m.put("toUserId", to);
        m.put("streamId", "st-" + to);
        m.put("token", "rtc-" + r.channelName + "-" + to);
        m.put("micStatus", 1);
        m.put("cameraStatus", 1);
        m.put("stateSeq", r.stateSeq);
        if (msg != null) m.put("msg", msg);
        return m;
    }

    /** Tells the host how many viewers wait to co-host (3003). */
    private void applicants(Room r) {
        int count = 0;
        for (int state : r.mic.values()) if (state == MIC_APPLYING) count++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", r.channelName);
        m.put("count", count);
        notice(r.ownerId, r.ownerId, 3003, m);
    }

    /** The room's co-host list after a co-host joined or switched a device (3009); the app takes it as the whole list. */
    private void micList(Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", r.channelName);
        m.put("micList", micUsers(r));
        roomMessage(r, r.ownerId, 3009, m, r.stateSeq);
    }

    /** A co-host left the seats (3002); the app removes the users the list names. */
    private void micEnded(Room r, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", r.channelName);
        m.put("micList", Collections.singletonList(micUser(userId, "st-" + userId)));
        roomMessage(r, r.ownerId, 3002, m, r.stateSeq);
    }

    /** A removed viewer is forced out of the room (3007). */
    private void kicked(Room r, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", r.channelName);
        m.put("chatRoomId", r.chatRoomId);
        m.put("status", r.status);
        m.put("msg", "You were removed from this live room");
        notice(userId, r.ownerId, 3007, m);
    }

    /** Room figures the top bar shows: hot value, viewers, coins (3333), and the room data (3010) to the host. */
    private void timely(Room r) {
        List<Map<String, Object>> top = new ArrayList<>();
        synchronized (r.audience) {
            for (String u : r.audience) {
                if (top.size() == 3) break;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", u);
                m.put("nickname", name(u));
                m.put("avatar", avatar(u));
                top.add(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelName", r.channelName);
        m.put("liveId", r.liveId);
        m.put("hot", r.hot);
        m.put("totalCoin", r.coin);
        m.put("userCount", r.audience.size());
        m.put("topUsers", top);
        m.put("micList", micUsers(r));
        roomMessage(r, r.ownerId, 3333, m, r.stateSeq);
    }

    /** The wish list as it stands (1420), with the status the wish view reads. */
    @SuppressWarnings("unchecked")
    private void wishes(Room r, boolean isNew) {
        Map<String, Object> list = (Map<String, Object>) wishList(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wish", list.get("data"));
        m.put("status", list.get("status"));
        m.put("newWish", isNew);
        roomMessage(r, r.ownerId, 1420, m, r.stateSeq);
    }

    /** Posts a chat-room message of the room in the app's custom-attachment wire form {type, data, stateSeq}. */
    private void roomMessage(Room r, String from, int type, Map<String, Object> data, int stateSeq) {
        if (ImServer.get().getAttachmentParser() == null) return;
        Map<String, Object> wire = new LinkedHashMap<>();
        wire.put("type", type);
        wire.put("data", data);
        wire.put("stateSeq", stateSeq);
        MsgAttachment attachment = ImServer.get().getAttachmentParser().parse(GSON.toJson(wire));
        if (attachment != null) {
            ChatRoomServer.get().deliverChatRoomMessage(from, ChatRoomMessageBuilder.createChatRoomCustomMessage(r.chatRoomId, attachment));
        }
    }

    /** Sends an IM custom notification {type, msg} to one user; the signed-in app user receives it. */
    private void notice(String to, String from, int type, Map<String, Object> msg) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", type);
        content.put("msg", GSON.toJson(msg));
        String json = GSON.toJson(content);
        notices.add(new String[]{to, json});
        if (to.equals(ImServer.get().getAccount())) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(to);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setFromAccount(from);
            notification.setContent(json);
            ImServer.get().deliverCustomNotification(notification);
        }
    }

    private Object pkDetail(Pk pk) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("me", side(pk, pk.from));
        m.put("to", side(pk, pk.to));
        m.put("sum", pk.score(pk.from) + pk.score(pk.to));
        m.put("status", pk.status);
        // the app reads the PK's end time in server milliseconds (against the response Date header)
        m.put("duration", pk.startedAt == 0 ? 0 : pk.startedAt + PK_DURATION * 1000L);
        return m;
    }

    private Map<String, Object> side(Pk pk, String channel) {
        Room r = rooms.get(channel);
        List<Map<String, Object>> detail = new ArrayList<>();
        pk.gifts.get(channel).entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userId", e.getKey());
            d.put("nickname", name(e.getKey()));
            d.put("avatar", avatar(e.getKey()));
            d.put("coin", e.getValue());
            detail.add(d);
        });
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", r.ownerId);
        m.put("nickname", name(r.ownerId));
        m.put("avatar", avatar(r.ownerId));
        m.put("coins", pk.score(channel));
        m.put("total", pk.score(channel));
        m.put("detail", detail);
        return m;
    }
}
