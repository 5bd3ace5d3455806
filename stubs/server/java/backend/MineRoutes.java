// Stand-in for the backend's "me" endpoints: profile photos, wallet (coins, gold, points), billing lists, VIP, store and bag cards, settings, greetings.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Per-user state in memory. Coins and gold move only through {@link #credit} (a payment or a grant
 * recorded by a test or another route) and the conversions below; every move adds a billing line.
 * A pay order is stored unpaid and never pays itself: VIP stays off unless {@link #grantVip} is called.
 */
public final class MineRoutes {

    /** One user's "me" state. */
    public static final class Wallet {
        public long coins, freeCoins, gold, points;
        public boolean vip, groupVip;
        public long vipExpireTime, groupVipExpireTime;
        public int giftAnonymous, likeOnlineNotice = 1;
        /** Until when (ms) the user refuses video calls, set by disturbMin from an incoming call. */
        public long disturbUntil;
        final List<Map<String, Object>> coinLog = new ArrayList<>();
        final List<Map<String, Object>> goldLog = new ArrayList<>();
        final List<Map<String, Object>> pointLog = new ArrayList<>();
        final List<Map<String, Object>> cashLog = new ArrayList<>();
        final List<Map<String, Object>> photos = new ArrayList<>();
        final List<Map<String, Object>> cards = new ArrayList<>();
        final List<Map<String, Object>> greets = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        public final List<String> blocked = new ArrayList<>();
        public final Map<String, Object> prices = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> payAccounts = new LinkedHashMap<>();
        /** Greeting option in use: 0 system, 1 own. */
        public int greetBizType;
        public String agentCode;
        /** Avatar sent for the real-person check (under review), and whether a check passed. */
        public String certAvatar;
        public boolean avatarCertified;
        /** Day (epoch day) the VIP daily coins were last taken; minutes of speed-dating calls today. */
        long vipCoinDay = -1;
        public int speedDatingMinutes;
    }

    /** Products the store sells (coin packs and VIP tiers): id, type, subType, price in USD, coins, VIP days. */
    private static final Object[][] PRODUCTS = {
            {"101", 1, 0, "0.99", 100, 0}, {"102", 1, 0, "4.99", 600, 0},
            {"201", 2, 1, "9.99", 0, 30}, {"202", 2, 3, "24.99", 0, 90},
            // group VIP tiers (type 5, subType the level)
            {"501", 5, 1, "19.99", 0, 30}, {"502", 5, 2, "39.99", 0, 30}};
    private static final String[][] COUNTRIES = {{"US", "United States", "USD"}, {"GB", "United Kingdom", "GBP"}, {"IN", "India", "INR"}};
    /** Languages the app's screens come in (LocaleManager's codes), as /user/common/languageConfig offers them. */
    private static final String[][] APP_LANGUAGES = {{"en", "English"}, {"vi", "Tiếng Việt"}, {"zh-CN", "简体中文"}, {"ko-KR", "한국어"},
            {"ja-JP", "日本語"}, {"th-TH", "ไทย"}, {"in-ID", "Bahasa Indonesia"}, {"ms", "Bahasa Melayu"}};
    /** The speed-dating task: minutes of matched calls a day and the points it awards. */
    private static final int SPEED_TASK_MINUTES = 30, SPEED_TASK_AWARD = 100;
    /** Points per one unit of cash. */
    private static final int POINTS_PER_USD = 100;
    private static final Map<BackendServer, MineRoutes> BY_SERVER = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private final BackendServer server;
    private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(5000);
    /** Agent codes that /user/agent/joinAgent accepts. */
    public final List<String> agentCodes = Collections.synchronizedList(new ArrayList<>());
    /** Activities listed by the activity centre. */
    public final List<Map<String, Object>> activities = Collections.synchronizedList(new ArrayList<>());

    private MineRoutes(BackendServer server) {
        this.server = server;
    }

    public static void register(BackendServer s) {
        MineRoutes m = new MineRoutes(s);
        BY_SERVER.put(s, m);
        m.routes();
    }

    public static MineRoutes of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    public Wallet wallet(String userId) {
        return wallets.computeIfAbsent(userId, id -> new Wallet());
    }

    /** Adds (or, negative, takes) coins or gold with a billing line; refuses to go below zero. */
    public synchronized void credit(String userId, boolean gold, long amount, String tradeType) {
        Wallet w = wallet(userId);
        long now = (gold ? w.gold : w.coins) + amount;
        if (now < 0) throw new ApiError(402, "balance_not_enough", "Not enough balance");
        if (gold) w.gold = now; else w.coins = now;
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("addTime", System.currentTimeMillis());
        line.put("tradeAmount", (amount > 0 ? "+" : "") + amount);
        line.put("freePart", "0");
        line.put("tradeFreePart", "0");
        line.put("tradeType_", tradeType);
        (gold ? w.goldLog : w.coinLog).add(0, line);
    }

    /** Adds points the user earned (what a received gift or call would) with an income line. */
    public synchronized void earnPoints(String userId, long amount, String subject) {
        Wallet w = wallet(userId);
        w.points += amount;
        w.pointLog.add(0, map("id", String.valueOf(ids.incrementAndGet()), "addTime", System.currentTimeMillis(), "subject", subject,
                "tradeAmount", "+" + amount, "integralAfterAmount", String.valueOf(w.points), "handleStatus", 1, "handleStatus_", "Settled"));
    }

    /** Adds one of the user's own greetings (what /user/greet/edit stores). */
    public void addGreeting(String userId, String content) {
        List<Map<String, Object>> greets = wallet(userId).greets;
        greets.add(map("id", String.valueOf(ids.incrementAndGet()), "userId", userId, "canEdit", true, "type", 0,
                "content", content, "isSelect", greets.isEmpty() ? 1 : 0));
    }

    /** Records a paid VIP (what the payment provider would report); never called by the app's own routes. */
    public void grantVip(String userId, boolean group, long until) {
        Wallet w = wallet(userId);
        if (group) { w.groupVip = true; w.groupVipExpireTime = until; } else { w.vip = true; w.vipExpireTime = until; }
    }

    /** Whether the user's VIP is in force: the one VIP state every answer reads. */
    public boolean vip(String userId) {
        Wallet w = wallet(userId);
        return w.vip && w.vipExpireTime >= System.currentTimeMillis();
    }

    /** Adds a card to the user's bag: type 4 avatar frame, others media cards. */
    public void addCard(String userId, int type, String title, int count, long expireTime) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", String.valueOf(ids.incrementAndGet()));
        card.put("userId", userId);
        card.put("type", String.valueOf(type));
        card.put("title", title);
        card.put("icon", server.baseUrl() + "/files/card/" + type);
        card.put("count", count);
        card.put("total", count);
        card.put("remain", String.valueOf(count));
        card.put("unit", "pcs");
        card.put("master", 0);
        card.put("expireTime", expireTime);
        wallet(userId).cards.add(card);
    }

    /** Adds a person to the user's blacklist. */
    public void block(String userId, String otherId) {
        List<String> b = wallet(userId).blocked;
        if (!b.contains(otherId)) b.add(0, otherId);
    }

    public List<Map<String, Object>> orders(String userId) {
        return wallet(userId).orders;
    }

    public List<Map<String, Object>> feedback(String userId) {
        return wallet(userId).feedback;
    }

    public List<Map<String, Object>> greetings(String userId) {
        return wallet(userId).greets;
    }

    private void routes() {
        // wallet
        server.route("/trade/user-coin/info", true, call -> coinInfo(wallet(call.userId)));
        server.route("/trade/user-gold/info", true, call -> {
            Wallet w = wallet(call.userId);
            Map<String, Object> gold = new LinkedHashMap<>();
            gold.put("activeAmount", w.gold);
            gold.put("totalAmount", w.gold);
            gold.put("frozenAmount", 0);
            gold.put("coin", coinInfo(w));
            gold.put("exchanges", goldExchanges());
            return gold;
        });
        // the option named by its label: its gold off, its coins on
        server.route("/trade/user-coin/exchange", true, call -> {
            String label = require(call, "exchangeCode");
            Map<String, Object> option = goldExchanges().stream().filter(x -> label.equals(x.get("label"))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "exchange_not_found", "No such option"));
            synchronized (this) {
                if (wallet(call.userId).gold < (int) option.get("gold")) throw new ApiError(402, "less_coin_gold", "Not enough gold");
                credit(call.userId, true, -(int) option.get("gold"), "Exchange");
                credit(call.userId, false, (int) option.get("coin"), "Exchange");
            }
            return "";
        });
        server.route("/trade/coin/logList", true, call -> page(call, wallet(call.userId).coinLog));
        server.route("/trade/gold/logList", true, call -> page(call, wallet(call.userId).goldLog));
        // store, VIP and pay orders
        server.route("/trade/coin/info", true, call -> {
            String type = call.param("type"), subType = call.param("subType");
            List<Map<String, Object>> products = new ArrayList<>();
            for (Object[] p : PRODUCTS) {
                if (type != null && !type.equals(String.valueOf(p[1]))) continue;
                if (subType != null && !subType.equals(String.valueOf(p[2]))) continue;
                products.add(product(p));
            }
            return map("products", products, "countryItem", countries(), "lastCountry", "US");
        });
        server.route("/trade/vip/product", true, call -> vipInfo(call, false));
        server.route("/im/group/vipProduct", true, call -> vipInfo(call, true));
        server.route("/trade/pay/orderCreate", true, call -> {
            String productId = require(call, "productId");
            Object[] p = Arrays.stream(PRODUCTS).filter(x -> x[0].equals(productId)).findFirst().orElse(null);
            // the recharge list's coin packs are ordered for the store's purchase flow
            if (p == null) return server.common.storeOrder(call);
            String orderId = String.valueOf(ids.incrementAndGet());
            wallet(call.userId).orders.add(map("orderId", orderId, "productId", p[0], "price", call.param("price"),
                    "platform", call.param("platform"), "country", call.param("country"), "paid", false));
            // platform 1 pays in the store, which takes the order number; the web pay (7) opens the pay page
            if ("1".equals(call.param("platform"))) return map("orderNo", orderId, "id", Long.parseLong((String) p[0]), "price", p[3]);
            return server.baseUrl() + "/h5/pay?orderId=" + orderId;
        });
        // the store's product list also offers the group VIP tiers (type 5, subType the level)
        BackendServer.Route storeProducts = server.routeFor("/trade/product/list");
        server.route("/trade/product/list", true, call -> {
            if (!"5".equals(call.param("type"))) return storeProducts.handle(call);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] p : PRODUCTS) {
                if (!p[1].equals(5) || (call.param("subType") != null && !call.param("subType").equals(String.valueOf(p[2])))) continue;
                out.add(map("id", Long.parseLong((String) p[0]), "code", "group_vip_" + p[2], "coin", 0, "price", p[3], "vipDays", p[5], "currency", "USD"));
            }
            return out;
        });
        server.route("/trade/equity/bagList", true, this::bag);
        server.route("/trade/equity/bagUpdate", true, call -> {
            String bagId = require(call, "bagId");
            boolean master = Boolean.parseBoolean(call.param("master")) || "1".equals(call.param("master"));
            List<Map<String, Object>> cards = wallet(call.userId).cards;
            Map<String, Object> card = cards.stream().filter(c -> bagId.equals(c.get("id"))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "card_not_found", "No such card"));
            // one card of a type is worn at a time
            if (master) for (Map<String, Object> c : cards) if (c.get("type").equals(card.get("type"))) c.put("master", 0);
            card.put("master", master ? 1 : 0);
            return "";
        });
        // points and withdrawal
        server.route("/trade/integral/info", true, call -> {
            Wallet w = wallet(call.userId);
            return map("activeAmount", String.valueOf(w.points), "frozenAmount", "0", "totalAmount", String.valueOf(w.points),
                    "lastCountry", "US", "country", countries());
        });
        server.route("/trade/integral/logList", true, call -> page(call, wallet(call.userId).pointLog));
        server.route("/trade/cash/list", true, call -> page(call, wallet(call.userId).cashLog));
        server.route("/trade/cash/channel", true, call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String[] names = {"PayPal", "Bank"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> bound = wallet(call.userId).payAccounts.get(String.valueOf(i + 1));
                out.add(map("id", String.valueOf(i + 1), "platform", i + 1, "name", names[i], "platformName", names[i],
                        "bind", bound != null, "account", bound == null ? null : bound.get("account")));
            }
            return out;
        });
        server.route("/user/account/accountBind", true, call -> {
            String platform = require(call, "platform");
            wallet(call.userId).payAccounts.put(platform, map("account", require(call, "account"), "realName", call.param("realName"),
                    "currency", call.param("currency"), "bankCode", call.param("bankCode")));
            return "";
        });
        server.route("/trade/cash/check", true, call -> map("url", server.baseUrl() + "/h5/cash?country="
                + (call.param("country") == null ? "" : call.param("country"))));
        server.route("/trade/integral/convert", true, call -> {
            long amount = Long.parseLong(require(call, "integralAmount"));
            Map<String, Object> account = wallet(call.userId).payAccounts.get(require(call, "platform"));
            return map("account", account == null ? null : account.get("account"), "amount", String.format("%.2f", amount / (double) POINTS_PER_USD),
                    "currency", "USD", "integralToCurrency", "1/" + POINTS_PER_USD, "calcFormula", amount + "/" + POINTS_PER_USD);
        });
        server.route("/trade/cash/apply", true, call -> {
            Wallet w = wallet(call.userId);
            long amount = Long.parseLong(require(call, "integralAmount"));
            if (!w.payAccounts.containsKey(require(call, "platform"))) throw new ApiError(400, "account_not_bound", "Bind an account first");
            synchronized (this) {
                if (amount <= 0 || amount > w.points) throw new ApiError(402, "points_not_enough", "Not enough points");
                w.points -= amount;
            }
            w.cashLog.add(0, map("addTime", System.currentTimeMillis(), "amount", String.format("%.2f", amount / (double) POINTS_PER_USD),
                    "integral", String.valueOf(amount), "currency_", "USD", "status_", "Pending"));
            return "";
        });
        // settings
        server.route("/user/switch/config", true, call -> {
            Wallet w = wallet(call.userId);
            return map("giftAnonymous", w.giftAnonymous, "likeOnlineNotice", w.likeOnlineNotice);
        });
        server.route("/user/switch/configEdit", true, call -> {
            Wallet w = wallet(call.userId);
            if (call.param("giftAnonymous") != null) w.giftAnonymous = Integer.parseInt(call.param("giftAnonymous"));
            if (call.param("likeOnlineNotice") != null) w.likeOnlineNotice = Integer.parseInt(call.param("likeOnlineNotice"));
            if (call.param("disturbMin") != null) w.disturbUntil = System.currentTimeMillis() + Integer.parseInt(call.param("disturbMin")) * 60_000L;
            return map("giftAnonymous", w.giftAnonymous, "likeOnlineNotice", w.likeOnlineNotice);
        });
        server.route("/user/follow/blockList", true, call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : wallet(call.userId).blocked) {
                HomeRoutes.Profile p = server.home.user(id);
                out.add(map("id", id, "followed", map("id", id, "name", p.nickname, "avatar", p.avatar, "gender", p.gender, "age", server.home.age(id), "level", 0, "vip", vip(id))));
            }
            return page(call, out);
        });
        server.route("/user/follow/block", true, call -> {
            // status 1 blocks toUserId, 0 lifts the block
            String other = require(call, "toUserId");
            if ("0".equals(call.param("status"))) wallet(call.userId).blocked.remove(other);
            else block(call.userId, other);
            return "";
        });
        server.route("/user/feedback/add", true, call -> {
            if (call.param("remark") == null || call.param("remark").trim().isEmpty()) throw new ApiError(400, "content_empty", "Write something");
            wallet(call.userId).feedback.add(new LinkedHashMap<>(call.params));
            return "";
        });
        server.route("/user/agent/joinAgent", true, call -> {
            String code = require(call, "agentCode");
            if (!agentCodes.contains(code)) throw new ApiError(404, "agent_not_found", "Invalid invite code");
            wallet(call.userId).agentCode = code;
            return "";
        });
        server.route("/trade/vip/coinDay", true, call -> {
            Wallet w = wallet(call.userId);
            long today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toEpochDay();
            synchronized (this) {
                if (!w.vip || w.vipExpireTime < System.currentTimeMillis()) throw new ApiError(403, "not_vip", "VIP only");
                if (w.vipCoinDay == today) throw new ApiError(400, "already_taken", "Taken today");
                w.vipCoinDay = today;
            }
            credit(call.userId, false, 10, "VIP daily coins");
            return "";
        });
        server.route("/im/speed-dating/task", true, call -> {
            Wallet w = wallet(call.userId);
            return map("award", SPEED_TASK_AWARD, "currentDuration", Math.min(w.speedDatingMinutes, SPEED_TASK_MINUTES), "duration", SPEED_TASK_MINUTES);
        });
        server.route("/user/task/ruleList", true, call -> {
            Wallet w = wallet(call.userId);
            LoginRoutes.Account a = server.login.byId(call.userId);
            List<Map<String, Object>> forever = Arrays.asList(
                    task(1, "Set an avatar", "Newcomer tasks", 20, a != null && a.avatar != null && !a.avatar.isEmpty()),
                    task(2, "Pass the real-person check", "Newcomer tasks", 50, w.avatarCertified));
            List<Map<String, Object>> daily = Collections.singletonList(
                    task(11, "Match for " + SPEED_TASK_MINUTES + " minutes", "Daily tasks", SPEED_TASK_AWARD, w.speedDatingMinutes >= SPEED_TASK_MINUTES));
            return map("forever", forever, "daily", daily);
        });
        server.route("/user/account/avatarCert", true, call -> {
            // the photo goes to review; the card shows "verifying" until a reviewer decides
            wallet(call.userId).certAvatar = require(call, "avatar");
            return "";
        });
        server.route("/user/common/languageConfig", true, call -> {
            LoginRoutes.Account a = server.login.byId(call.userId);
            List<Map<String, Object>> languages = new ArrayList<>();
            for (String[] l : APP_LANGUAGES) languages.add(map("value", l[0], "label", l[1]));
            // an account starts in English: another language is one the user chose (/user/user/edit)
            return map("userLanguage", a == null ? null : a.language, "changed", a != null && !"en".equals(a.language), "languages", languages);
        });
        server.route("/user/common/kefu", true, call -> {
            // customer service: the help desk's chat page, opened with what the user typed
            String content = call.param("content");
            return map("isOpen", true, "url", server.baseUrl() + "/h5/kefu?userId=" + call.userId
                    + (content == null ? "" : "&content=" + java.net.URLEncoder.encode(content, java.nio.charset.StandardCharsets.UTF_8)));
        });
        // the user's card also carries the coin and points balances, the real-person check's state and the VIP's daily coins
        BackendServer.Route card = server.routeFor("/user/user/info");
        server.route("/user/user/info", true, call -> {
            String id = call.param("userId") == null ? call.userId : call.param("userId");
            @SuppressWarnings("unchecked")
            Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) card.handle(call));
            Wallet w = wallet(id);
            info.put("coin", coinInfo(w));
            info.put("integral", map("id", "integral", "activeAmount", String.valueOf(w.points), "totalAmount", String.valueOf(w.points)));
            info.put("avatared", w.avatarCertified);
            info.put("avataring", w.certAvatar != null && !w.avatarCertified);
            // the VIP's daily coins: 0 while today's are still to take, 1 once taken, -1 without a VIP in force
            boolean vip = w.vip && w.vipExpireTime >= System.currentTimeMillis();
            info.put("coinDay", !vip ? -1 : w.vipCoinDay == java.time.LocalDate.now(java.time.ZoneOffset.UTC).toEpochDay() ? 1 : 0);
            return info;
        });
        server.route("/user/activity/list", true, call -> page(call, new ArrayList<>(activities)));
        server.route("/im/user-custom-price/info", true, call -> {
            // per kind (1 text, 2 audio, 3 video) one row: the price in use and the options (id kind*10+n)
            Map<String, Object> prices = wallet(call.userId).prices;
            Map<String, Object> out = new LinkedHashMap<>();
            String[] kinds = {"msg", "audio", "video"};
            for (int kind = 1; kind <= kinds.length; kind++) {
                List<Map<String, Object>> options = new ArrayList<>();
                for (int n = 0; n < 3; n++) options.add(map("id", kind * 10 + n, "type", kind, "price", String.valueOf((n + 1) * kind * 10)));
                Object chosen = prices.getOrDefault(String.valueOf(kind), options.get(0).get("price"));
                out.put(kinds[kind - 1], Collections.singletonList(map("type", kind, "intimacyLevel", 1, "price", chosen, "select", options)));
            }
            return out;
        });
        server.route("/im/user-custom-price/edit", true, call -> {
            int typeId = Integer.parseInt(require(call, "typeId"));
            if (!String.valueOf(typeId / 10).equals(require(call, "type")) || typeId % 10 > 2) throw new ApiError(400, "price_invalid", "No such price");
            wallet(call.userId).prices.put(call.param("type"), String.valueOf((typeId % 10 + 1) * (typeId / 10) * 10));
            return null;
        });
        // photos and videos
        server.route("/user/photo/add", true, call -> {
            Wallet w = wallet(call.userId);
            boolean video = call.param("videos") != null;
            // pictures come as their addresses joined by commas, a video as one JSON object {video, videoCover, w, h}
            for (String item : video ? new String[]{require(call, "videos")} : require(call, "images").split(",")) {
                if (item.isEmpty()) continue;
                Map<String, Object> photo = map("id", ids.incrementAndGet(), "userId", call.userId, "type", video ? 2 : 1, "isCover", 0);
                if (video) photo.put("videos", com.google.gson.JsonParser.parseString(item)); else photo.put("images", item);
                w.photos.add(photo);
            }
            return "";
        });
        server.route("/user/photo/list", true, call -> {
            String type = call.param("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : wallet(call.userId).photos) if (type == null || type.equals(String.valueOf(p.get("type")))) out.add(p);
            return page(call, out);
        });
        server.route("/user/photo/delete", true, call -> {
            List<String> gone = Arrays.asList(require(call, "photoIds").split(","));
            wallet(call.userId).photos.removeIf(p -> gone.contains(String.valueOf(p.get("id"))));
            return "";
        });
        server.route("/user/photo/move", true, call -> {
            // the listed ids, in this order, go to the front
            List<Map<String, Object>> photos = wallet(call.userId).photos;
            List<Map<String, Object>> front = new ArrayList<>();
            for (String id : require(call, "photoIds").split(",")) {
                photos.stream().filter(p -> id.equals(String.valueOf(p.get("id")))).findFirst().ifPresent(front::add);
            }
            photos.removeAll(front);
            photos.addAll(0, front);
            return "";
        });
        server.route("/user/user/center", true, call -> {
            List<Map<String, Object>> photos = new ArrayList<>(), videos = new ArrayList<>();
            for (Map<String, Object> p : wallet(call.userId).photos) (Integer.valueOf(2).equals(p.get("type")) ? videos : photos).add(p);
            Map<String, Object> center = map("photos", photos, "photoVideos", videos, "state", "normal");
            center.putAll(server.login.profileChoices(call.userId));
            return center;
        });
        // sign-in methods bound to this account (phone and e-mail, and the identities of the login routes)
        server.route("/user/oauth/relateAccount", true, call -> {
            LoginRoutes.Account account = server.login.byId(call.userId);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String alias : new String[]{"phone", "email", "google", "facebook", "tiktok"}) {
                boolean bound = account != null && ("phone".equals(alias) ? account.phone != null : "email".equals(alias) ? account.email != null
                        : account.identities.stream().anyMatch(k -> k.startsWith(alias + ":")));
                out.add(map("alias", alias, "name", alias, "icon", "", "statusDesc", bound ? "Bound" : "Not bound", "canBind", !bound));
            }
            // an account with no password yet (signed up with a code or an outside sign-in) may set one
            return new BackendServer.WithExtra(out, map("canSetPassword", account != null && account.password == null));
        });
        // greetings
        server.route("/user/greet/config", true, call -> {
            Wallet w = wallet(call.userId);
            List<Map<String, Object>> system = Collections.singletonList(map("id", "sys-1", "type", 1, "content", "Hi, nice to meet you!", "canEdit", false, "isSelect", 1));
            return Arrays.asList(
                    map("bizType", 0, "name", "System", "use", w.greetBizType == 0, "maxLimitCount", 1, "data", system),
                    map("bizType", 1, "name", "Mine", "use", w.greetBizType == 1, "maxLimitCount", 5, "data", w.greets));
        });
        server.route("/user/greet/toggle", true, call -> {
            wallet(call.userId).greetBizType = Integer.parseInt(require(call, "bizType"));
            return "";
        });
        server.route("/user/greet/edit", true, call -> {
            List<Map<String, Object>> greets = wallet(call.userId).greets;
            String id = call.param("id");
            Map<String, Object> g = id == null ? null : greets.stream().filter(x -> id.equals(x.get("id"))).findFirst().orElse(null);
            if (g == null) {
                if (greets.size() >= 5) throw new ApiError(400, "greet_limit", "Too many greetings");
                g = map("id", String.valueOf(ids.incrementAndGet()), "userId", call.userId, "canEdit", true, "isSelect", greets.isEmpty() ? 1 : 0);
                greets.add(g);
            }
            g.put("content", call.param("content"));
            // the kinds the app shows a greeting by: 0 text, 1 picture, 2 voice, 3 video
            g.put("type", call.param("audio") != null ? 2 : call.param("video") != null ? 3 : call.param("image") != null ? 1 : 0);
            if (call.param("image") != null) g.put("image", call.param("image"));
            if (call.param("audio") != null) g.put("audio", com.google.gson.JsonParser.parseString(call.param("audio")));
            if (call.param("video") != null) g.put("video", com.google.gson.JsonParser.parseString(call.param("video")));
            return "";
        });
        server.route("/user/greet/delete", true, call -> {
            String id = require(call, "id");
            wallet(call.userId).greets.removeIf(g -> id.equals(g.get("id")));
            return "";
        });
        server.route("/user/greet/setDefault", true, call -> {
            String id = require(call, "id");
            for (Map<String, Object> g : wallet(call.userId).greets) g.put("isSelect", id.equals(g.get("id")) ? 1 : 0);
            return "";
        });
    }

    /** The user's cards of the asked type (1, 2 media cards, 4 avatar frames; 3, gifts, is the home routes' backpack). */
    public Object bag(Call call) {
        String type = call.param("type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> card : wallet(call.userId).cards) {
            if (type == null || type.equals(card.get("type"))) out.add(card);
        }
        return out;
    }

    private static Map<String, Object> task(int id, String name, String kind, int coins, boolean completed) {
        return map("id", id, "name", name, "type_", kind, "type", id < 10 ? 1 : 2, "minCoin", coins, "maxCoin", coins, "maxLimit", 1,
                "completeCount", completed ? 1 : 0, "completed", completed, "icon", "", "remark", "", "ruleType", 1, "url", "");
    }

    /** The gold exchange options: each label names one, with the gold it takes and the coins it gives. */
    private static List<Map<String, Object>> goldExchanges() {
        List<Map<String, Object>> exchanges = new ArrayList<>();
        for (int coins : new int[]{10, 50, 100}) {
            exchanges.add(map("label", coins + " coins", "gold", coins * 10, "coin", coins));
        }
        return exchanges;
    }

    private static Map<String, Object> coinInfo(Wallet w) {
        return map("id", "coin", "activeAmount", w.coins, "totalAmount", w.coins, "frozenAmount", 0, "freePart", w.freeCoins);
    }

    private Map<String, Object> vipInfo(Call call, boolean group) {
        Wallet w = wallet(call.userId);
        List<Map<String, Object>> vos = new ArrayList<>();
        for (int level = 1; level <= 2; level++) {
            List<Map<String, Object>> infos = Arrays.asList(map("title", "Badge", "info", "VIP badge", "icon", ""),
                    map("title", "Coins", "info", level * 10 + " coins a day", "icon", ""));
            vos.add(map("level", level, "name", "VIP " + level, "title", "VIP " + level, "icon", "", "optional", true, "infos", infos));
        }
        boolean on = group ? w.groupVip : w.vip;
        long until = group ? w.groupVipExpireTime : w.vipExpireTime;
        if (group) return map("groupVip", on, "groupVipExpireTime", until, "groupVipLevel", on ? 1 : 0, "vos", vos);
        return map("vip", on, "expireTime", until, "level", on ? 1 : 0, "vos", vos);
    }

    private static Map<String, Object> product(Object[] p) {
        return map("id", Long.parseLong((String) p[0]), "code", "p" + p[0], "price", p[3], "googlePrice", "$" + p[3], "coin", p[4],
                "vipDays", p[5], "currency", "USD", "currency_", "$");
    }

    private static List<Map<String, Object>> countries() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] c : COUNTRIES) out.add(map("country", c[0], "name", c[1], "currency", c[2]));
        return out;
    }

    /** A paged list answer ({pageIndex, pageSize, total, list, items}) from page.current/page.size. */
    static Map<String, Object> page(Call call, List<Map<String, Object>> all) {
        int current = call.param("page.current") == null ? 1 : Integer.parseInt(call.param("page.current"));
        int size = call.param("page.size") == null ? 20 : Integer.parseInt(call.param("page.size"));
        int from = Math.min(all.size(), Math.max(0, (current - 1) * size));
        List<Map<String, Object>> slice = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return map("pageIndex", current, "pageSize", size, "total", all.size(), "totalNumber", all.size(), "list", slice, "items", slice);
    }

    static String require(Call call, String key) {
        String v = call.param(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, "param_missing", key + " is required");
        return v;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
