// Live rooms of the backend stand-in: room list from stored rooms, enter/leave, co-host, PK and wish lists in memory; gifts debit coins.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LiveRoutes {

    /** Caller's co-host state as the room lists report it (extra.micStatus). */
    public static final int MIC_NONE = -1, MIC_APPLYING = 2, MIC_INVITED = 4, MIC_LINKED = 3;
    public static final int PK_INVITED = 0, PK_RUNNING = 1, PK_ENDED = 2, PK_REFUSED = 3;
    /** Seconds a PK runs. */
    public static final int PK_DURATION = 300;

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
    /** Gifts that only VIP senders may give. */
    public final Set<Integer> vipGifts = ConcurrentHashMap.newKeySet();
    public final Set<String> vipUsers = ConcurrentHashMap.newKeySet();
    /** userId -> {nickname, avatar} */
    public final Map<String, String[]> profiles = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    public LiveRoutes(BackendServer s) {
        server = s;
        s.route("/im/live/list", true, this::list);
        s.route("/im/live/on", true, c -> enterData(openRoom(c.userId), c.userId));
        s.route("/im/live/enter", true, c -> enter(c));
        s.route("/im/live/join", true, c -> { room(c).audience.add(c.userId); return null; });
        s.route("/im/live/leave", true, c -> { leave(room(c), c.userId); return null; });
        s.route("/im/live/off", true, c -> { closeRoom(owned(c)); return null; });
        s.route("/im/live/info", true, c -> info(room(c), c.userId));
        s.route("/im/live/getToken", true, c -> Collections.singletonMap("token", "rtc-" + room(c).channelName + "-" + c.userId));
        s.route("/im/media/joinFail", true, c -> null);
        s.route("/im/live/users", true, c -> users(c, false));
        s.route("/im/live/micList", true, c -> users(c, true));
        s.route("/im/live/userMicApply", true, c -> setMic(room(c), c.userId, null, MIC_APPLYING));
        s.route("/im/live/userMicCancel", true, c -> setMic(room(c), c.userId, MIC_APPLYING, MIC_NONE));
        s.route("/im/live/userMicAccept", true, c -> setMic(room(c), c.userId, MIC_INVITED, MIC_LINKED));
        s.route("/im/live/userMicDeny", true, c -> setMic(room(c), c.userId, MIC_INVITED, MIC_NONE));
        s.route("/im/live/micInvite", true, c -> setMic(owned(c), c.param("toUserId"), null, MIC_INVITED));
        s.route("/im/live/micAccept", true, c -> setMic(owned(c), byInteractId(c), MIC_APPLYING, MIC_LINKED));
        s.route("/im/live/micDeny", true, c -> setMic(owned(c), byInteractId(c), MIC_APPLYING, MIC_NONE));
        s.route("/im/live/startMic", true, c -> setMic(joined(c), c.userId, null, MIC_LINKED));
        s.route("/im/live/endMic", true, c -> setMic(room(c), c.userId, null, MIC_NONE));
        s.route("/im/live/config", true, c -> null);
        s.route("/im/live/micSwitch", true, c -> { owned(c).micOpen = "1".equals(c.param("open")); return null; });
        s.route("/im/live/mute", true, this::mute);
        s.route("/im/live/kick", true, c -> { Room r = owned(c); String u = c.param("toUserId"); r.kicked.add(u); leave(r, u); return null; });
        s.route("/im/live/dig", true, c -> { Room r = room(c); int n = intParam(c, "totals", 1); r.likes += n; r.hot += n; return null; });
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
        s.route("/im/pk/end", true, c -> { endPk(pk(c.param("pkLogId")), PK_ENDED); return null; });
        s.route("/im/pk/closed", true, c -> { endPk(pk(c.param("pkLogId")), PK_ENDED); return null; });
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
        return p != null ? p[0] : "User " + userId;
    }

    private String avatar(String userId) {
        String[] p = profiles.get(userId);
        return p != null ? p[1] : null;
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
        if (r.kicked.contains(c.userId)) throw new BackendServer.ApiError(3004, "live_kicked", "You were removed from this live room");
        if (r.status == 1 && !r.ownerId.equals(c.userId) && r.audience.add(c.userId)) r.visits++;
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
        if (pk != null && pk.status == PK_RUNNING) {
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
            if (e.getValue() == MIC_LINKED) out.add(micUser(e.getKey(), "st-" + e.getKey()));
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
        if (r.mic.remove(userId) != null) r.stateSeq++;
        if (r.ownerId.equals(userId)) closeRoom(r);
    }

    private void closeRoom(Room r) {
        r.status = 0;
        r.mic.clear();
        if (r.pkId != null && pks.containsKey(r.pkId)) endPk(pks.get(r.pkId), PK_ENDED);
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

    /** Audience (or, for the mic list, the co-host applicants) of a room, with the caller's own mic state as extra. */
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
        return new BackendServer.WithExtra(list, Collections.singletonMap("micStatus", r.mic.getOrDefault(c.userId, MIC_NONE)));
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
        if (intParam(c, "type", 1) == 1) r.muted.add(u); else r.muted.remove(u);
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
                g.put("name", "Gift " + e.getKey());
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
        } else {
            endPk(pk, PK_REFUSED);
        }
        return null;
    }

    private void endPk(Pk pk, int status) {
        pk.status = status;
        for (String ch : new String[]{pk.from, pk.to}) {
            Room r = rooms.get(ch);
            if (r != null && pk.id.equals(r.pkId)) r.pkId = null;
        }
    }

    private Object pkDetail(Pk pk) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("me", side(pk, pk.from));
        m.put("to", side(pk, pk.to));
        m.put("sum", pk.score(pk.from) + pk.score(pk.to));
        m.put("status", pk.status);
        m.put("duration", pk.startedAt == 0 ? PK_DURATION
                : Math.max(0, PK_DURATION - (System.currentTimeMillis() - pk.startedAt) / 1000));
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
