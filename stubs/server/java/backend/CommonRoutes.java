// Stand-in for the backend's wallet, store, complaint and config endpoints that the common layer calls.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recharge product catalogue, the pay channels, complaint categories and the
 * complaints filed. Coins live in the one wallet of {@link MineRoutes}; {@link #credit} adds to it.
 */
public final class CommonRoutes {

    /** One filed complaint: who, about whom, the category and the text. */
    public static final class Complaint {
        public final String fromUserId, toUserId, content;
        public final int typeId;

        Complaint(String fromUserId, String toUserId, int typeId, String content) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.typeId = typeId;
            this.content = content;
        }
    }

    /** Recharge products {id, store code, coins, price, type, VIP days}; type 1 = coins, type 2 = VIP. */
    private static final Object[][] PRODUCTS = {
            {1L, "coins_60", 60, "0.99", 1, 0}, {2L, "coins_300", 300, "4.99", 1, 0}, {3L, "coins_1200", 1200, "19.99", 1, 0},
            {11L, "vip_30", 0, "9.99", 2, 30}};
    private static final String[][] CATEGORIES = {{"1", "Spam"}, {"2", "Sexual content"}, {"3", "Fraud"}, {"4", "Abuse"}};
    private static final Object[][] CHANNELS = {{"google", "Google Play", 1}, {"h5", "Web pay", 2}};

    private final BackendServer server;
    public final List<Complaint> complaints = new CopyOnWriteArrayList<>();

    CommonRoutes(BackendServer server) {
        this.server = server;
        server.route("/trade/product/list", true, this::products);
        server.route("/trade/recharge/channelList", true, call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] c : CHANNELS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c[0]);
                m.put("name", c[1]);
                m.put("platform", c[2]);
                m.put("pay", 1);
                out.add(m);
            }
            return out;
        });
        server.route("/user/complain/category", true, call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] c : CATEGORIES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Integer.parseInt(c[0]));
                m.put("name", c[1]);
                out.add(m);
            }
            return out;
        });
        server.route("/user/complain/add", true, this::complain);
        server.route("/trade/recharge/channel", true, call -> map("googlePay", googlePay, "h5Pay", h5Pay));
        server.route("/trade/pay/orderValidate", true, this::validate);
        // say hi: people to greet (the stored users but the caller and the users the caller blocked), then the greeting sent to each picked one
        server.route("/user/greet/recommendGreet", true, call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<String> blocked = MineRoutes.of(server).wallet(call.userId).blocked;
            for (HomeRoutes.Profile p : server.home.snapshot()) {
                if (!p.id.equals(call.userId) && !blocked.contains(p.id)) out.add(map("id", p.id, "name", p.nickname, "avatar", p.avatar, "gender", p.gender, "vip", MineRoutes.of(server).vip(p.id)));
            }
            return out;
        });
        server.route("/user/greet/greetRecommend", true, call -> {
            List<String> greeted = new ArrayList<>();
            for (String to : String.valueOf(call.param("toUserIds")).split(",")) {
                if (to.isEmpty()) continue;
                greetings.add(new String[]{call.userId, to, greeting(call.userId)});
                greeted.add(to);
            }
            return new BackendServer.WithExtra("", String.join(",", greeted));
        });
        // the newest published app version, answered to an app whose version is older
        server.route("/user/common/appVersion", true, call -> latestVersion != null
                && compareVersions(call.param("version"), String.valueOf(latestVersion.get("version"))) < 0 ? latestVersion : null);
        // daily check-in: the week's rewards and the user's streak; signing credits the day's coins once a day
        server.route("/user/sign/calendar", true, call -> signView(call.userId, null));
        server.route("/user/sign/in", true, this::sign);
    }

    /** The newest app version published, or none. */
    private volatile Map<String, Object> latestVersion;
    /** Coins the check-in of the 1st to 7th day of a streak gives. */
    private static final int[] SIGN_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    /** The check-in days: user id -> {day of the last check-in (epoch day), days in a row}. */
    private final Map<String, long[]> signs = new ConcurrentHashMap<>();
    /** The server's clock (its day decides whether a check-in is new and whether a streak goes on). */
    public volatile java.time.Clock clock = java.time.Clock.systemUTC();

    /** Publishes a new app version; mandatory 1 = the app must update. */
    public void publishVersion(String version, String desc, int mandatory) {
        latestVersion = map("id", String.valueOf(System.nanoTime()), "client", "android", "version", version,
                "versionInt", Integer.parseInt(version.replaceAll("\\D", "")), "desc", desc, "mandatory", mandatory, "status", 1,
                "downloadUrl", "https://play.google.com/store/apps/details?id=com.qs.fenvanor.lite", "logo", null);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Days in a row the user has checked in, as of today (0 once a day was missed). */
    public int signStreak(String userId) {
        long[] s = signs.get(userId);
        long today = java.time.LocalDate.now(clock).toEpochDay();
        return s == null || s[0] < today - 1 ? 0 : (int) s[1];
    }

    private Object sign(Call call) {
        long today = java.time.LocalDate.now(clock).toEpochDay();
        long[] s = signs.get(call.userId);
        if (s != null && s[0] == today) return signView(call.userId, null);
        int streak = signStreak(call.userId) % SIGN_REWARDS.length + 1;
        signs.put(call.userId, new long[]{today, streak});
        MineRoutes.of(server).credit(call.userId, false, SIGN_REWARDS[streak - 1], "sign");
        return signView(call.userId, "You got " + SIGN_REWARDS[streak - 1] + " coins");
    }

    private Map<String, Object> signView(String userId, String msg) {
        long[] s = signs.get(userId);
        int streak = signStreak(userId);
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int i = 0; i < SIGN_REWARDS.length; i++) {
            entries.add(map("title", "Day " + (i + 1), "num", SIGN_REWARDS[i], "icon", null, "isCheked", i < streak));
        }
        boolean signedToday = s != null && s[0] == java.time.LocalDate.now(clock).toEpochDay();
        return map("name", "Daily check-in", "canSign", !signedToday, "continuousSignCount", streak, "msg", msg, "signEntry", entries);
    }

    /** Greetings sent: {from, to, text}. */
    public final List<String[]> greetings = new CopyOnWriteArrayList<>();

    /** The greeting in use: the user's own default one when chosen (greet config), else the system one. */
    private String greeting(String userId) {
        MineRoutes.Wallet w = server.wallet(userId);
        if (w.greetBizType == 1) {
            for (Map<String, Object> g : w.greets) if (Integer.valueOf(1).equals(g.get("isSelect"))) return String.valueOf(g.get("content"));
        }
        return "Hi, nice to meet you!";
    }

    /** Pay ways the recharge offers (answer of /trade/recharge/channel). */
    public volatile boolean googlePay = true, h5Pay;
    /** Store orders: orderNo -> {userId, code, coins, paid, storeOrderId}. */
    public final Map<String, Map<String, Object>> storeOrders = new ConcurrentHashMap<>();
    private final java.util.Set<String> usedTokens = ConcurrentHashMap.newKeySet();

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Object[] product(String key, int column) {
        for (Object[] p : PRODUCTS) if (String.valueOf(p[column]).equals(key)) return p;
        throw new ApiError(404, "product_not_found", "No such product");
    }

    /** An order for a coin pack, paid later through the store: the app hands orderNo to the store's purchase flow. */
    Object storeOrder(Call call) {
        Object[] p = product(call.param("productId"), 0);
        String orderNo = "S" + (storeOrders.size() + 1) + "-" + System.nanoTime();
        storeOrders.put(orderNo, map("userId", call.userId, "code", p[1], "coins", p[2], "paid", false, "storeOrderId", null));
        return map("orderNo", orderNo, "id", p[0], "price", p[3], "coin", p[2], "platform_", call.param("platform"));
    }

    /** A store purchase reported by the app: it pays the user's open order for that product once and credits its coins. */
    private Object validate(Call call) {
        String token = call.param("data"), code = call.param("productCode");
        Object[] p = product(code, 1);
        if (token == null || token.isEmpty() || usedTokens.contains(token)) throw new ApiError(400, "purchase_invalid", "Purchase already used or missing");
        Map<String, Object> order = storeOrders.values().stream()
                .filter(o -> call.userId.equals(o.get("userId")) && code.equals(o.get("code")) && Boolean.FALSE.equals(o.get("paid")))
                .findFirst().orElseThrow(() -> new ApiError(404, "order_not_found", "No open order for this product"));
        usedTokens.add(token);
        order.put("paid", true);
        order.put("storeOrderId", call.param("orderNo"));
        credit(call.userId, ((Number) p[2]).longValue());
        return "";
    }

    /** Adds coins to a user's balance (what a validated purchase or a gift does). */
    public void credit(String userId, long amount) {
        MineRoutes.of(server).credit(userId, false, amount, "recharge");
    }

    private Object products(Call call) {
        String type = call.param("type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            if (type != null && !type.equals(String.valueOf(p[4]))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p[0]);
            m.put("code", p[1]);
            m.put("coin", p[2]);
            m.put("price", p[3]);
            m.put("vipDays", p[5]);
            m.put("currency", "USD".equals(call.param("currency")) || call.param("currency") == null ? "USD" : call.param("currency"));
            out.add(m);
        }
        return out;
    }

    private Object complain(Call call) {
        String typeId = call.param("typeId");
        boolean known = false;
        for (String[] c : CATEGORIES) known |= c[0].equals(typeId);
        if (!known) throw new ApiError(400, "param_error", "Choose a reason");
        complaints.add(new Complaint(call.userId, call.param("toUserId"), Integer.parseInt(typeId), call.param("content")));
        return "";
    }
}
