// Stand-in for the backend's love-tree endpoints (/user/love-tree/*) of a one-to-one chat.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import com.google.gson.Gson;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A pair plants one love tree: one user invites the other (an invitation and the IM love-tree card,
 * custom type 1008, event 1 "invite", go to the invitee), the invitee accepts it (the tree is planted
 * and the card event 2 "accepted" goes back). Info answers status 1 for a planted pair's tree, -9 for a
 * tree id that isn't planted, 0 otherwise.
 */
public final class LoveTreeRoutes {
    private static final Gson GSON = new Gson();
    private final AtomicLong ids = new AtomicLong(7000);
    /** invitation id -> {from, to} */
    public final Map<String, String[]> invitations = new ConcurrentHashMap<>();
    /** pair key -> tree id */
    public final Map<String, String> trees = new ConcurrentHashMap<>();

    public static LoveTreeRoutes register(BackendServer s) {
        LoveTreeRoutes r = new LoveTreeRoutes();
        s.route("/user/love-tree/info", true, r::info);
        s.route("/user/love-tree/invitation", true, r::invite);
        s.route("/user/love-tree/accept", true, r::accept);
        return r;
    }

    /** The same key for both orders of a pair. */
    public static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private Object info(Call call) {
        String other = require(call, "userId");
        String tree = trees.get(pair(call.userId, other));
        String asked = call.param("loveTreeId");
        int status = tree != null ? 1 : asked != null && !asked.isEmpty() ? -9 : 0;
        return map("id", tree, "userId", call.userId, "toUserId", other, "status", status);
    }

    private Object invite(Call call) {
        String to = require(call, "userId");
        if (trees.containsKey(pair(call.userId, to))) throw new ApiError(400, "FAIL", "the love tree is planted already");
        String id = String.valueOf(ids.incrementAndGet());
        invitations.put(id, new String[]{call.userId, to});
        card(call.userId, to, 1, null, id);
        return "";
    }

    private Object accept(Call call) {
        String[] invitation = invitations.get(require(call, "invitationId"));
        if (invitation == null || !invitation[1].equals(call.userId)) throw new ApiError(404, "FAIL", "no such invitation");
        invitations.remove(call.param("invitationId"));
        String tree = String.valueOf(ids.incrementAndGet());
        trees.put(pair(invitation[0], invitation[1]), tree);
        card(call.userId, invitation[0], 2, tree, call.param("invitationId"));
        return "";
    }

    /** The IM love-tree card from one user to the other; the IM stand-in plays the signed-in app user's side. */
    private static void card(String from, String to, int event, String treeId, String invitationId) {
        String json = GSON.toJson(map("type", 1008, "data", map("type", event, "loveTreeId", treeId, "invitationId", invitationId)));
        MsgAttachment attachment = send -> json;
        String me = ImServer.get().getAccount();
        if (from.equals(me) || to.equals(me)) {
            ImServer.get().deliverMessage(from, MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, attachment));
        }
    }

    private static String require(Call call, String key) {
        String v = call.param(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, "param_missing", key + " is required");
        return v;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
