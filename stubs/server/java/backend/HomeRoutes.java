// Stand-in for the backend's home, like and gift endpoints: user feeds, profiles, follows, visitors, coins, gifts and the backpack.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Users, follows, visits, coin balances and backpacks live in memory. The feeds are built from the
 * stored users (never the caller nor the users the caller blocked); a follow is a row follower -> followed; opening a profile from a
 * visit stores a visit; sending a gift debits its price times the count from the sender's coins, or
 * uses up one backpack item, credits the receiver and delivers the IM gift message (custom type 1001)
 * to the receiver of a one-to-one gift. A pair with a greeting between them is no longer a first chat; intimacy is the
 * coins of the gifts the pair sent each other.
 */
public final class HomeRoutes {

    /** One user as the feeds and profile pages show it. */
    public static final class Profile {
        public final String id;
        public String nickname, avatar = "", country = "", nationalFlag = "", language = "en", slogan = "";
        public int gender;
        public boolean online = true;

        Profile(String id) {
            this.id = id;
            this.nickname = "user" + id;
        }
    }

    /** One gift of the catalogue. */
    public static final class Gift {
        public final int id, coin;
        public final String name, group;

        Gift(int id, String name, int coin, String group) {
            this.id = id;
            this.name = name;
            this.coin = coin;
            this.group = group;
        }
    }

    /** One gift that arrived: who sent it, which one, how many, and where. */
    public static final class SentGift {
        public final String from, to, path;
        public final int giftId, num;
        public final long coins;

        SentGift(String from, String to, String path, int giftId, int num, long coins) {
            this.from = from;
            this.to = to;
            this.path = path;
            this.giftId = giftId;
            this.num = num;
            this.coins = coins;
        }
    }

    private static final class Visit {
        final String visitor;
        long time;
        int count;

        Visit(String visitor) {
            this.visitor = visitor;
        }
    }

    private static final class Bag {
        final int id, giftId;
        int remain;

        Bag(int id, int giftId, int remain) {
            this.id = id;
            this.giftId = giftId;
            this.remain = remain;
        }
    }

    private final Map<String, Profile> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** follower -> the users they follow, in follow order */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** visited user -> visits, latest last */
    private final Map<String, List<Visit>> visits = new ConcurrentHashMap<>();
    private final BackendServer server;
    private final Map<String, List<Bag>> bags = new ConcurrentHashMap<>();
    /** user -> fans and visitors not yet seen on the like pages */
    private final Map<String, Set<String>> unseenFans = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> unseenVisitors = new ConcurrentHashMap<>();
    private final List<Gift> gifts = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> games = Collections.synchronizedList(new ArrayList<>());
    public final List<SentGift> sentGifts = Collections.synchronizedList(new ArrayList<>());
    /** Banners by type (BannerType names), answered by /user/common/topicList. */
    private final Map<String, List<Map<String, Object>>> banners = new ConcurrentHashMap<>();
    /** Intimacy a pair needs before pictures / video calls unlock (answer of /user/user/imCenter). */
    public volatile int unlockImage = 10, unlockCall = 50;
    /** Answer of /user/common/switchConfig: false adds the entertainment tab to home. */
    public volatile boolean gameHidden;
    /** isOpenAll of the same answer: false turns the app's popups off and shows rewards on moments. */
    public volatile boolean openAll = true;
    private int nextBagId = 1;

    HomeRoutes(BackendServer server) {
        this.server = server;
        server.route("/user/anchor/hots", true, call -> feed(call, p -> true));
        server.route("/user/anchor/list", true, call -> feed(call, p -> true));
        server.route("/user/anchor/vips", true, call -> feed(call, p -> MineRoutes.of(server).vip(p.id)));
        server.route("/user/anchor/newcomer", true, call -> {
            List<Profile> newest = new ArrayList<>(snapshot());
            Collections.reverse(newest);
            return page(call, filter(call, newest, p -> true), p -> card(call.userId, p));
        });
        server.route("/user/anchor/follow", true, call -> {
            Set<String> mine = followsOf(call.userId);
            return page(call, filter(null, snapshot(), p -> mine.contains(p.id)), p -> card(call.userId, p));
        });
        server.route("/user/anchor/countrySelect", true, call -> {
            Map<String, Map<String, Object>> regions = new LinkedHashMap<>();
            for (Profile p : snapshot()) {
                if (!p.country.isEmpty()) regions.putIfAbsent(p.country, map("label", p.country, "value", p.country, "nationalFlag", p.nationalFlag));
            }
            return new ArrayList<>(regions.values());
        });
        server.route("/user/common/switchConfig", true, call -> map("isGame", gameHidden, "isOpenAll", openAll));
        server.route("/user/game/list", true, call -> listPage(call, new ArrayList<>(games), g -> g));
        BackendServer.Route account = server.routeFor("/user/user/info");
        server.route("/user/user/info", true, call -> info(call, account));
        server.route("/user/follow/collect", true, call -> {
            String target = require(call, "followedUserId");
            if (target.equals(call.userId)) throw new ApiError(400, "follow_self", "You cannot follow yourself");
            if ("1".equals(call.param("status"))) {
                if (followsOf(call.userId).add(target)) set(unseenFans, target).add(call.userId);
            } else {
                followsOf(call.userId).remove(target);
                set(unseenFans, target).remove(call.userId);
            }
            return "";
        });
        server.route("/user/follow/likeList", true, call -> relations(call, new ArrayList<>(followsOf(call.userId))));
        server.route("/user/follow/fansList", true, call -> {
            unseenFans.remove(call.userId);
            return relations(call, fansOf(call.userId));
        });
        server.route("/user/follow/visitorList", true, call -> {
            unseenVisitors.remove(call.userId);
            List<Visit> list = new ArrayList<>(visits.getOrDefault(call.userId, Collections.emptyList()));
            list.sort((a, b) -> Long.compare(b.time, a.time));
            Map<String, Object> page = listPage(call, list, v -> map("info", v.count + " visits", "updateTime", v.time,
                    "isAnonymous", false, "user", brief(profile(v.visitor))));
            page.put("total", list.size());
            return page;
        });
        server.route("/user/follow/unreadCount", true, call -> {
            int fans = set(unseenFans, call.userId).size();
            return map("followedCount", fans, "total", fans + set(unseenVisitors, call.userId).size());
        });
        server.route("/im/gift/list", true, call -> new BackendServer.WithExtra(giftGroups(), backpack(call.userId)));
        server.route("/trade/equity/userBagList", true, call -> backpack(call.userId));
        server.route("/trade/equity/bagList", true, call -> "3".equals(call.param("type")) ? backpack(call.userId) : MineRoutes.of(server).bag(call));
        server.route("/im/gift/send", true, this::sendGift);
        server.route("/im/gift/sendGroup", true, this::sendGift);
        // a greeting from a card or profile: recorded with the say-hi greetings; the pair is no longer a first chat
        server.route("/user/greet/chatGreet", true, call -> {
            String to = require(call, "toUserId");
            server.common.greetings.add(new String[]{call.userId, to, "Hi, nice to meet you!"});
            return "";
        });
        server.route("/user/user/imCenter", true, call -> {
            String other = require(call, "userId");
            int intimacy = 0;
            synchronized (sentGifts) {
                for (SentGift g : sentGifts) {
                    if (g.from.equals(call.userId) && g.to.equals(other) || g.from.equals(other) && g.to.equals(call.userId)) intimacy += g.coins;
                }
            }
            return map("intimacy", map("intimacy", intimacy, "level", 0, "toUser", map("id", other)),
                    "unlockImage", unlockImage, "unlockCall", unlockCall);
        });
        server.route("/user/common/topicList", true, call -> {
            Map<String, Object> out = new LinkedHashMap<>();
            // the app sends the type as a JSON string ("BANNER_TOP")
            for (String type : String.valueOf(call.param("types")).replace("\"", "").split(",")) {
                out.put(type, banners.getOrDefault(type, Collections.emptyList()));
            }
            return out;
        });
        // another user's photos and album: the mine routes' answer for the user asked for
        for (String path : new String[]{"/user/photo/list", "/user/user/center"}) {
            BackendServer.Route own = server.routeFor(path);
            server.route(path, true, call -> own.handle(asked(call)));
        }
    }

    /** Adds a banner of a type (BannerType name, e.g. TOP_FOLLOW) that opens the link. */
    public void addBanner(String type, String name, String link) {
        banners.computeIfAbsent(type, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(map("name", name, "logo", "", "siteUrl_", link, "type", type, "status", 1));
    }

    /** Whether a greeting went between the two users (either way). */
    public boolean greeted(String a, String b) {
        for (String[] g : server.common.greetings) {
            if (g[0].equals(a) && g[1].equals(b) || g[0].equals(b) && g[1].equals(a)) return true;
        }
        return false;
    }

    /** The call as the user named by its userId parameter makes it (the caller when none is given). */
    private static Call asked(Call call) {
        String id = call.param("userId");
        return id == null || id.isEmpty() ? call : new Call(call.method, call.path, call.headers, call.params, call.json, id, call.reply);
    }

    /** Stores a user the feeds show; returns it for further settings. */
    public Profile addUser(String id, String nickname, int gender, String country) {
        Profile p = profile(id);
        p.nickname = nickname;
        p.gender = gender;
        p.country = country;
        return p;
    }

    public void setCoins(String userId, long amount) {
        server.wallet(userId).coins = amount;
    }

    public long coins(String userId) {
        return server.wallet(userId).coins;
    }

    public Gift addGift(int id, String name, int coin, String group) {
        Gift gift = new Gift(id, name, coin, group);
        gifts.add(gift);
        // gifts sent in a live room are served by the live routes (room heat, wish list, PK score)
        server.live.giftPrices.put(id, coin);
        server.live.giftNames.put(id, name);
        return gift;
    }

    /** Puts count items of a catalogue gift into the user's backpack. */
    public synchronized void addToBackpack(String userId, int giftId, int count) {
        bags.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(new Bag(nextBagId++, giftId, count));
    }

    public void addGame(String id, String name, String link) {
        games.add(map("id", id, "name", name, "link", link, "icon", "", "liveCount", "0", "status", "1"));
    }

    /** A stored user (made on first use). */
    public Profile user(String id) {
        return profile(id);
    }

    public List<Profile> users() {
        return snapshot();
    }

    /** The user's age on the server's day in its own time zone, from the account's birthday as the app sends it (yyyy-MM-dd); 20 with none stored. */
    public int age(String id) {
        LoginRoutes.Account a = server.login.byId(id);
        return a == null || a.birthday == null ? 20
                : java.time.Period.between(java.time.LocalDate.parse(a.birthday), java.time.LocalDate.now(server.common.clock.withZone(java.time.ZoneId.systemDefault()))).getYears();
    }

    public boolean follows(String follower, String followed) {
        return followsOf(follower).contains(followed);
    }

    private Object feed(Call call, Predicate<Profile> which) {
        return page(call, filter(call, snapshot(), which), p -> card(call.userId, p));
    }

    private List<Profile> filter(Call call, List<Profile> all, Predicate<Profile> which) {
        String me = call == null ? null : call.userId;
        String country = call == null ? null : call.param("country");
        String language = call == null ? null : call.param("language");
        LoginRoutes.Account account = me == null ? null : server.login.byId(me);
        List<String> blocked = me == null ? Collections.emptyList() : MineRoutes.of(server).wallet(me).blocked;
        List<Profile> out = new ArrayList<>();
        for (Profile p : all) {
            if (p.id.equals(me) || !which.test(p)) continue;
            if (blocked.contains(p.id)) continue;
            if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(p.country)) continue;
            if (language != null && !language.isEmpty() && !language.equalsIgnoreCase(p.language)) continue;
            // the caller's liked gender: users of the other gender are left out (an unknown gender stays)
            if (account != null && p.gender == 1 - account.likeGender()) continue;
            out.add(p);
        }
        return out;
    }

    private Map<String, Object> card(String me, Profile p) {
        Map<String, Object> m = brief(p);
        m.put("nickname", p.nickname);
        m.put("age", age(p.id));
        m.put("slogan", p.slogan);
        m.put("online", p.online);
        m.put("vip", MineRoutes.of(server).vip(p.id));
        m.put("national", p.country);
        m.put("nationalFlag", p.nationalFlag);
        m.put("isFirstChat", !greeted(me, p.id));
        return m;
    }

    private Map<String, Object> brief(Profile p) {
        return map("id", p.id, "name", p.nickname, "avatar", p.avatar, "gender", p.gender);
    }

    /** A stored user's card over the account's own answer (sign-in part), plus follow state; a visit is stored. */
    @SuppressWarnings("unchecked")
    private Object info(Call call, BackendServer.Route account) {
        String id = call.param("userId");
        if (id == null || id.isEmpty()) id = call.userId;
        Map<String, Object> base = account == null ? null : (Map<String, Object>) account.handle(call);
        Profile p = users.get(id);
        if (!id.equals(call.userId) && ("1".equals(call.param("fromVisit")) || "true".equals(call.param("fromVisit")))) {
            List<Visit> list = visits.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>()));
            synchronized (list) {
                Visit visit = list.stream().filter(v -> v.visitor.equals(call.userId)).findFirst().orElse(null);
                if (visit == null) list.add(visit = new Visit(call.userId));
                visit.count++;
                visit.time = System.currentTimeMillis();
            }
            set(unseenVisitors, id).add(call.userId);
        }
        Map<String, Object> m = p == null ? map("id", id) : card(call.userId, p);
        if (base != null && base.size() > 1) base.forEach((k, v) -> { if (v != null) m.put(k, v); });
        if (p != null) m.put("userInfo", map("id", id, "slogan", p.slogan));
        m.put("age", age(id));
        // the profile video: the user's first uploaded video (mine routes' photos, type 2)
        for (Map<String, Object> photo : new ArrayList<>(server.wallet(id).photos)) {
            if (Integer.valueOf(2).equals(photo.get("type"))) {
                m.put("photoVideo", photo.get("videos"));
                break;
            }
        }
        m.put("isFollowed", follows(call.userId, id));
        // a user on air: the card's live row opens that room
        LiveRoutes.Room live = server.live.rooms.get("live-" + id);
        if (live != null && live.status == 1) m.put("channelName", live.channelName);
        m.put("vip", MineRoutes.of(server).vip(id));
        m.put("followCount", followsOf(id).size());
        m.put("fansCount", fansOf(id).size());
        m.put("coin", map("activeAmount", coins(id)));
        return m;
    }

    /** Follow rows of the caller with the other side and tabStatus 1 I like, 2 likes me, 3 both. */
    private Object relations(Call call, List<String> others) {
        Map<String, Object> page = listPage(call, others, other -> {
            boolean mine = follows(call.userId, other), theirs = follows(other, call.userId);
            return map("tabStatus", mine && theirs ? 3 : mine ? 1 : 2, "followed", brief(profile(other)));
        });
        page.put("total", others.size());
        return page;
    }

    private List<String> fansOf(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) fans.add(e.getKey());
        }
        return fans;
    }

    private List<Map<String, Object>> giftGroups() {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        synchronized (gifts) {
            for (Gift g : gifts) groups.computeIfAbsent(g.group, k -> new ArrayList<>()).add(giftJson(g));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        groups.forEach((name, list) -> out.add(map("name", name, "gifts", list)));
        return out;
    }

    private Map<String, Object> giftJson(Gift g) {
        return map("id", g.id, "name", g.name, "coin", g.coin, "icon", "", "url", "");
    }

    private List<Map<String, Object>> backpack(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Bag bag : bags.getOrDefault(userId, Collections.emptyList())) {
            if (bag.remain > 0) out.add(map("id", bag.id, "remain", bag.remain, "expireTime", 0, "gift", giftJson(gift(bag.giftId))));
        }
        return out;
    }

    private synchronized Object sendGift(Call call) {
        Gift gift = gift(Integer.parseInt(require(call, "giftId")));
        String to = require(call, "toUserId");
        int num = Math.max(1, Integer.parseInt(call.param("giftNum") == null ? "1" : call.param("giftNum")));
        String backpackId = call.param("backpackId");
        long price = 0;
        if (backpackId != null && !backpackId.isEmpty() && !"-1".equals(backpackId)) {
            Bag bag = bags.getOrDefault(call.userId, Collections.emptyList()).stream()
                    .filter(b -> String.valueOf(b.id).equals(backpackId)).findFirst().orElse(null);
            if (bag == null || bag.remain < num) throw new ApiError(400, "bag_empty", "Not enough of this gift in the backpack");
            bag.remain -= num;
        } else {
            price = (long) gift.coin * num;
            long balance = coins(call.userId);
            if (balance < price) throw new ApiError(402, "less_coin", "Not enough coins");
            server.wallet(call.userId).coins = balance - price;
            server.wallet(to).coins += price;
        }
        sentGifts.add(new SentGift(call.userId, to, call.path, gift.id, num, price));
        deliverGift(call, to, gift, num);
        return "";
    }

    /**
     * The IM gift message {type 1001, data {num, amount (the count shown), eventType, play, toNickname, gift}} in the
     * sender's name: to the receiver, or to the group's team when it is a group gift.
     */
    private void deliverGift(Call call, String to, Gift gift, int num) {
        Profile receiver = server.login.byId(to) != null ? profile(to) : users.get(to);
        Map<String, Object> data = map("num", num, "amount", num, "eventType", "1".equals(call.param("type")) ? 1 : 0,
                "play", true, "toNickname", receiver == null ? "" : receiver.nickname, "gift", giftJson(gift));
        String json = GSON.toJson(map("type", 1001, "data", data));
        MsgAttachment attachment = send -> json;
        ChatRoutes.Group group = call.param("groupId") == null ? null : ChatHomeRoutes.of(server).groups.groups.get(call.param("groupId"));
        // the IM stand-in plays the signed-in app user's side: the message belongs in both sides' sessions
        String me = ImServer.get().getAccount();
        if (group != null ? group.members.contains(me)
                : to.equals(me) || call.userId.equals(me) && (receiver != null || server.login.byId(to) != null)) {
            ImServer.get().deliverMessage(call.userId, group != null ? MessageBuilder.createCustomMessage(group.imId, SessionTypeEnum.Team, attachment)
                    : MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, attachment));
        }
    }

    private Gift gift(int id) {
        synchronized (gifts) {
            for (Gift g : gifts) if (g.id == id) return g;
        }
        throw new ApiError(404, "gift_not_found", "No such gift");
    }

    private Profile profile(String id) {
        synchronized (users) {
            return users.computeIfAbsent(id, k -> account(new Profile(k), server.login.byId(k)));
        }
    }

    /** A user with a sign-in account has one profile: the name, avatar and set gender the account holds (set again on each edit). */
    Profile account(Profile p, LoginRoutes.Account a) {
        if (a != null) {
            p.nickname = a.nickname;
            p.avatar = a.avatar == null ? "" : a.avatar;
            if (a.gender != -1) p.gender = a.gender;
        }
        return p;
    }

    void accountChanged(LoginRoutes.Account a) {
        synchronized (users) {
            if (users.containsKey(a.id)) account(users.get(a.id), a);
        }
    }

    /** The stored users: every sign-in account (through its profile, in sign-up order) and the users stored on their own. */
    List<Profile> snapshot() {
        for (String id : new java.util.TreeSet<>(server.login.ids())) profile(id);
        synchronized (users) {
            return new ArrayList<>(users.values());
        }
    }

    private Set<String> followsOf(String userId) {
        return set(follows, userId);
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private interface Row<T> {
        Object of(T item);
    }

    /** The home lists' page: {current, size, pages, total, list}. */
    private static <T> Map<String, Object> page(Call call, List<T> all, Row<T> row) {
        int current = intParam(call, "page.current", 1), size = intParam(call, "page.size", 20);
        Map<String, Object> m = listPage(call, all, row);
        m.put("current", current);
        m.put("size", size);
        m.put("pages", (all.size() + size - 1) / size);
        m.put("total", all.size());
        return m;
    }

    /** The app's list page: {pageIndex, pageSize, total, totalNumber, list}. */
    private static <T> Map<String, Object> listPage(Call call, List<T> all, Row<T> row) {
        int current = intParam(call, "page.current", 1), size = intParam(call, "page.size", 20);
        List<Object> list = new ArrayList<>();
        for (int i = (current - 1) * size; i >= 0 && i < all.size() && i < current * size; i++) list.add(row.of(all.get(i)));
        return map("pageIndex", current, "pageSize", size, "total", all.size(), "totalNumber", all.size(), "list", list);
    }

    private static int intParam(Call call, String key, int fallback) {
        String v = call.param(key);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static String require(Call call, String key) {
        String v = call.param(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, "param_missing", key + " is required");
        return v;
    }

    private static final Gson GSON = new Gson();

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
