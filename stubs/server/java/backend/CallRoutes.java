// Stand-in for the backend's one-to-one call and quick-match endpoints: calls, RTC tokens, per-minute coin billing, scores and the match pool in memory.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import com.google.gson.Gson;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A call is asked for by its caller (/im/media/call), which needs coins for one minute; the callee
 * hears it over IM (type 600, or 700 for a match) and answers by joining (/im/media/join). The
 * caller pays per started minute from the answer on; at the hang-up (/im/media/hangup) the rest is
 * debited and the peer hears type 601. Quick match pairs two users who started matching.
 */
public final class CallRoutes {
    public static final int VIDEO = 3;
    /** Coins a minute of a video or a voice call costs the caller. */
    public static final long VIDEO_PRICE = 60, VOICE_PRICE = 30;
    /** Free quick matches a user has before a match needs coins. */
    public static final int FREE_MATCHES = 1;

    public static final class MediaCall {
        public final String channelName, caller, callee;
        public final int type, scene;
        public volatile boolean answered, ended;
        public volatile long answeredAt, coinsPaid;
        public volatile Map<String, Object> eval;

        MediaCall(String channelName, String caller, String callee, int type, int scene) {
            this.channelName = channelName;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.scene = scene;
        }

        String peer(String userId) {
            return caller.equals(userId) ? callee : caller;
        }
    }

    private static final Gson GSON = new Gson();

    private final BackendServer server;
    /** Recorded clips the server plays in a user's stead (user id -> clip URL): calls with that user carry the clip. */
    public final Map<String, String> clips = new ConcurrentHashMap<>();
    private final Map<String, Integer> freeMatches = new ConcurrentHashMap<>();
    public final Map<String, MediaCall> calls = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Users waiting in the quick-match pool, oldest first. */
    private final List<String> matching = Collections.synchronizedList(new ArrayList<>());
    /** IM notifications the server sent: {to, content}. */
    public final List<String[]> pushes = Collections.synchronizedList(new ArrayList<>());
    private int nextChannel = 1;
    /** The RTC vendor this server assigns to new calls: 1 Agora, 2 Zego. */
    public volatile int vendor = 2;
    /** Minutes a callee may refuse video calls for, offered on an incoming call (disturbInterval). */
    public volatile int disturbInterval = 45;

    CallRoutes(BackendServer server) {
        this.server = server;
        server.route("/im/media/call", true, call -> {
            String to = require(call, "toUserId");
            if (to.equals(call.userId)) throw new ApiError(400, "call_self", "You cannot call yourself");
            int type = "2".equals(call.param("type")) ? 2 : VIDEO;
            // busy: either side in a call, or the callee refusing video calls for now
            if (active(call.userId) != null || active(to) != null
                    || type == VIDEO && server.wallet(to).disturbUntil > System.currentTimeMillis()) throw new ApiError(400, "busy", "The user is busy");
            if (coins(call.userId) < price(type)) throw new ApiError(402, "no_coin", "Not enough coins");
            MediaCall c = open(call.userId, to, type, 0);
            push(to, call.userId, 600, answer(c, to));
            return answer(c, call.userId);
        });
        server.route("/im/media/join", true, call -> {
            MediaCall c = member(call);
            if (c.ended) throw new ApiError(400, "call_ended", "The call has ended");
            if (call.userId.equals(c.callee) && !c.answered) {
                if (coins(c.caller) < price(c.type)) {
                    // the caller is reminded to recharge, then hears the hang-up
                    push(c.caller, call.userId, 400, map("channelName", c.channelName, "status", "no_coin"));
                    end(c, call.userId);
                    // the callee is told why the call ended; it is not the one to recharge
                    throw new ApiError(402, "caller_no_coin", "The caller has run out of coins");
                }
                c.answered = true;
                c.answeredAt = System.currentTimeMillis();
                debit(c, price(c.type));
            }
            return null;
        });
        server.route("/im/media/token", true, call -> map("token", token(member(call).channelName, call.userId)));
        server.route("/im/media/hangup", true, call -> {
            MediaCall c = member(call);
            if (!c.ended) end(c, call.userId);
            return null;
        });
        server.route("/im/media/joinFail", true, call -> {
            MediaCall c = member(call);
            if (!c.ended) end(c, call.userId);
            return null;
        });
        server.route("/im/media/eval", true, call -> {
            MediaCall c = member(call);
            if (!c.ended) throw new ApiError(400, "call_active", "The call has not ended");
            String score = require(call, "score");
            c.eval = map("by", call.userId, "score", Integer.parseInt(score), "tags", call.param("tags"), "remark", call.param("remark"));
            return "";
        });
        server.route("/user/tag/list", true, call -> {
            Map<String, Object> lists = new LinkedHashMap<>();
            for (String type : String.valueOf(call.param("types")).split(",")) {
                if (type.equals("VIDEO_EVAL") || type.equals("AUDIO_EVAL")) {
                    lists.put(type, Arrays.asList(map("id", 4, "name", "Friendly"), map("id", 9, "name", "Good talk"), map("id", 12, "name", "Bad network")));
                }
            }
            return lists;
        });
        server.route("/im/speed-dating/start", true, call -> {
            if (active(call.userId) != null) throw new ApiError(400, "busy", "You are in a call");
            if (freeMatches.getOrDefault(call.userId, FREE_MATCHES) <= 0 && coins(call.userId) < VIDEO_PRICE) {
                throw new ApiError(402, "no_coin", "Not enough coins");
            }
            String partner;
            synchronized (matching) {
                matching.remove(call.userId);
                partner = matching.isEmpty() ? null : matching.remove(0);
                if (partner == null) matching.add(call.userId);
            }
            if (partner != null) {
                // the one who waited calls; each side hears the match as an incoming call
                freeMatches.merge(call.userId, FREE_MATCHES - 1, (a, b) -> Math.max(0, a - 1));
                freeMatches.merge(partner, FREE_MATCHES - 1, (a, b) -> Math.max(0, a - 1));
                MediaCall c = open(partner, call.userId, VIDEO, 1);
                push(partner, call.userId, 700, answer(c, partner));
                push(call.userId, partner, 700, answer(c, call.userId));
            }
            return map("timeout", 60);
        });
        server.route("/im/speed-dating/stop", true, call -> {
            matching.remove(call.userId);
            return null;
        });
        // the first-recharge offer the app shows when a call finds no coins
        server.route("/trade/product/firstBagsPopup", true, call -> map("img", "",
                "desc", "You have " + coins(call.userId) + " coins. A video call costs " + VIDEO_PRICE + " coins a minute.", "msg", "Recharge"));
        server.route("/im/speed-dating/status", true, call ->
                map("videoStatus", matching.contains(call.userId) ? 1 : 0, "hasFree", freeMatches.getOrDefault(call.userId, FREE_MATCHES) > 0));
    }

    public void setCoins(String userId, long amount) {
        server.wallet(userId).coins = amount;
    }

    public long coins(String userId) {
        return server.wallet(userId).coins;
    }

    /** The call the user is in (asked for or answered, not ended), if any. */
    public MediaCall active(String userId) {
        synchronized (calls) {
            for (MediaCall c : calls.values()) {
                if (!c.ended && (c.caller.equals(userId) || c.callee.equals(userId))) return c;
            }
        }
        return null;
    }

    private MediaCall open(String caller, String callee, int type, int scene) {
        MediaCall c;
        synchronized (calls) {
            c = new MediaCall("call-" + nextChannel++, caller, callee, type, scene);
            calls.put(c.channelName, c);
        }
        return c;
    }

    /** Ends the call: the rest of the started minutes is debited and the peer hears a hang-up. */
    private void end(MediaCall c, String by) {
        c.ended = true;
        long seconds = 0;
        if (c.answered) {
            seconds = (System.currentTimeMillis() - c.answeredAt) / 1000;
            long minutes = Math.max(1, (seconds + 59) / 60);
            debit(c, minutes * price(c.type) - c.coinsPaid);
        }
        Map<String, Object> hangup = map("channelName", c.channelName, "type", c.type, "ts", seconds,
                "needEval", c.answered, "riskIntercept", false, "state", c.answered ? "2" : "0");
        push(c.peer(by), by, 601, hangup);
    }

    /** Takes what the caller can pay, up to the amount. */
    private void debit(MediaCall c, long amount) {
        synchronized (this) {
            long paid = Math.min(Math.max(0, amount), coins(c.caller));
            server.wallet(c.caller).coins -= paid;
            c.coinsPaid += paid;
        }
    }

    /** The call as one side sees it: itself as me, the peer as other. */
    private Map<String, Object> answer(MediaCall c, String userId) {
        return map("channelName", c.channelName, "chatRoomId", c.channelName, "type", c.type,
                "scene", c.scene, "countdown", 0, "join", false, "minKeepAlive", 0, "vendor", vendor,
                // a video call's callee may answer with the camera off (style 1); coinStatus is set only when this user pays and can't
                "style", c.type == VIDEO ? 1 : 0, "coinStatus", userId.equals(c.caller) && coins(c.caller) < price(c.type) ? "no_coin" : null,
                // the callee of a call (not a match) may refuse video calls for the server's interval
                "canSetDisturb", userId.equals(c.callee) && c.scene == 0, "disturbInterval", disturbInterval,
                "me", user(c, userId), "other", user(c, c.peer(userId)));
    }

    /** One side of the call as its own profile shows it: the sign-in account's, else the stored user's. */
    private Map<String, Object> user(MediaCall c, String userId) {
        LoginRoutes.Account a = server.login.byId(userId);
        HomeRoutes.Profile p = a == null ? server.home.user(userId) : null;
        return map("userId", userId, "nickname", a != null ? a.nickname : p.nickname, "avatar", a != null ? a.avatar : p.avatar,
                "gender", a != null ? a.gender : p.gender, "recordVideo", clips.get(userId),
                "rtcUid", Long.parseLong(userId.replaceAll("\\D", "0")), "rtcToken", token(c.channelName, userId), "streamId", c.channelName + "_" + userId);
    }

    private static String token(String channelName, String userId) {
        return "rtc-" + channelName + "-" + userId + "-" + Long.toHexString(System.nanoTime());
    }

    /** Sends an IM custom notification {type, msg}; the signed-in app user receives it. */
    private void push(String to, String from, int type, Map<String, Object> msg) {
        String content = GSON.toJson(map("type", type, "msg", GSON.toJson(msg)));
        pushes.add(new String[]{to, content});
        if (to.equalsIgnoreCase(String.valueOf(ImServer.get().getAccount()))) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(to);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setFromAccount(from);
            notification.setContent(content);
            ImServer.get().deliverCustomNotification(notification);
        }
    }

    private MediaCall member(Call call) {
        MediaCall c = calls.get(require(call, "channelName"));
        if (c == null || !(c.caller.equals(call.userId) || c.callee.equals(call.userId))) {
            throw new ApiError(404, "no_call", "No such call");
        }
        return c;
    }

    private static long price(int type) {
        return type == VIDEO ? VIDEO_PRICE : VOICE_PRICE;
    }

    private static String require(Call call, String key) {
        String v = call.param(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, "param_missing", key + " is missing");
        return v;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
