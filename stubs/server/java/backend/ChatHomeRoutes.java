// Backend replacement for the chat home's endpoints: group detail and admin (/im/group/*), red packets, friends and user search.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Works on the groups ChatRoutes keeps: admins, muted members, announcement and join requests of
 * a group live here and the IM team follows each change. A red packet takes its coins from the
 * sender's wallet at once and hands out even shares, the last taker getting the rest. Friends are
 * users who follow each other (HomeRoutes' follows); search finds stored users by nickname or id.
 */
public final class ChatHomeRoutes {

    /** One red packet: who sent it where, its coins and shares, and who took how much. */
    public static final class RedPacket {
        public final String token, groupId, from, remark, toUserId;
        public final long totalCoin;
        public final int totalCount;
        public final Map<String, Long> taken = new LinkedHashMap<>();

        RedPacket(String token, String groupId, String from, long totalCoin, int totalCount, String remark, String toUserId) {
            this.token = token;
            this.groupId = groupId;
            this.from = from;
            this.totalCoin = totalCoin;
            this.totalCount = totalCount;
            this.remark = remark;
            this.toUserId = toUserId;
        }
    }

    private final BackendServer server;
    final ChatRoutes groups;
    private final Map<String, Set<String>> admins = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> muted = new ConcurrentHashMap<>();
    private final Map<String, String> announcements = new ConcurrentHashMap<>();
    /** join request id -> {groupId, userId} */
    private final Map<String, String[]> requests = new LinkedHashMap<>();
    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(5000);
    private static final Map<BackendServer, ChatHomeRoutes> BY_SERVER = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private ChatHomeRoutes(BackendServer server, ChatRoutes groups) {
        this.server = server;
        this.groups = groups;
    }

    public static ChatHomeRoutes register(BackendServer s, ChatRoutes groups) {
        ChatHomeRoutes r = new ChatHomeRoutes(s, groups);
        BY_SERVER.put(s, r);
        s.route("/im/group/info", true, r::info);
        s.route("/im/group/addManager", true, c -> r.manager(c, true));
        s.route("/im/group/removeManager", true, c -> r.manager(c, false));
        s.route("/im/group/muteUser", true, r::muteUser);
        s.route("/im/group/userList", true, r::userList);
        s.route("/im/group/announcement", true, c -> {
            r.managed(c);
            r.announcements.put(c.param("groupId"), c.param("announcement") == null ? "" : c.param("announcement"));
            return "";
        });
        s.route("/im/group/update", true, r::update);
        s.route("/im/group/transfer", true, r::joinByInvite);
        s.route("/im/group/joinApplyList", true, r::joinApplyList);
        s.route("/im/group/joinVerify", true, r::joinVerify);
        s.route("/im/red-packet/send", true, r::sendRedPacket);
        s.route("/im/red-packet/receive", true, r::receiveRedPacket);
        s.route("/user/follow/friendList", true, r::friendList);
        s.route("/im/group/userFriendList", true, r::inviteList);
        s.route("/user/user/search", true, r::searchUsers);
        s.route("/im/live/userLive", true, r::userLive);
        r.registerAdmin(s);
        return r;
    }

    public static ChatHomeRoutes of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    private ChatRoutes.Group group(Call call) {
        ChatRoutes.Group g = groups.groups.get(call.param("groupId"));
        if (g == null) throw new ApiError(404, "FAIL", "group not found");
        return g;
    }

    /** The group, when the caller is its owner or an admin. */
    private ChatRoutes.Group managed(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) <= 0) throw new ApiError(403, "FAIL", "only the owner or an admin may do this");
        return g;
    }

    /** 1 owner, 2 admin, 0 member, -1 outside the group (GroupRoleChecker). */
    private int role(ChatRoutes.Group g, String userId) {
        if (g.owner.equals(userId)) return 1;
        if (set(admins, g.id).contains(userId)) return 2;
        return g.members.contains(userId) ? 0 : -1;
    }

    private synchronized Object info(Call call) {
        ChatRoutes.Group g = group(call);
        HomeRoutes.Profile owner = server.home.user(g.owner);
        Map<String, Object> m = map("id", g.id, "imId", g.imId, "name", g.name, "icon", g.icon, "intro", g.intro,
                "announcement", announcements.getOrDefault(g.id, ""), "count", g.members.size(), "maxCount", 500,
                "manageCount", ADMIN_LIMIT, "joinMode", g.joinMode, "status", role(g, call.userId),
                "nickname", owner.nickname, "avatar", owner.avatar);
        m.put("applyCount", g.applications.size());
        m.put("muteType", mutedAll.contains(g.id) ? 1 : 0);
        m.put("remind", set(remindOff, g.id).contains(call.userId) ? 0 : 1);
        m.put("top", set(topped, g.id).contains(call.userId) ? 1 : 0);
        return m;
    }

    /** The members, owner first, then admins, then the rest, each with role (status) and muteType; page.* pages. */
    private synchronized Object userList(Call call) {
        ChatRoutes.Group g = group(call);
        List<Map<String, Object>> all = new ArrayList<>();
        String key = call.param("nickname");
        for (int role : new int[] {1, 2, 0}) {
            for (String userId : g.members) {
                if (role(g, userId) != role) continue;
                HomeRoutes.Profile p = server.home.user(userId);
                if (key != null && !key.isEmpty() && !p.nickname.toLowerCase().contains(key.toLowerCase())) continue;
                all.add(map("id", userId, "nickname", p.nickname, "avatar", p.avatar, "gender", p.gender, "age", server.home.age(p.id),
                        "status", role, "muteType", set(muted, g.id).contains(userId) ? 1 : 0));
            }
        }
        return page(call, all);
    }

    private synchronized Object manager(Call call, boolean add) {
        ChatRoutes.Group g = group(call);
        if (!g.owner.equals(call.userId)) throw new ApiError(403, "FAIL", "only the owner sets admins");
        for (String userId : Arrays.asList(call.param("userIds").split(","))) {
            if (!g.members.contains(userId) || g.owner.equals(userId)) continue;
            if (add && set(admins, g.id).size() >= ADMIN_LIMIT) throw new ApiError(400, "FAIL", "The group has " + ADMIN_LIMIT + " admins already");
            if (add) set(admins, g.id).add(userId); else set(admins, g.id).remove(userId);
            TeamMember member = ImServer.get().getTeamMember(g.imId, userId);
            if (member != null) member.setType(add ? TeamMemberType.Manager : TeamMemberType.Normal);
        }
        return "";
    }

    private synchronized Object muteUser(Call call) {
        ChatRoutes.Group g = managed(call);
        String userId = call.param("muteUserId");
        if (!g.members.contains(userId) || role(g, userId) >= role(g, call.userId) && role(g, call.userId) != 1) {
            throw new ApiError(403, "FAIL", "cannot mute this member");
        }
        boolean mute = "1".equals(call.param("muteType"));
        if (mute) set(muted, g.id).add(userId); else set(muted, g.id).remove(userId);
        TeamMember member = ImServer.get().getTeamMember(g.imId, userId);
        if (member != null) member.setMute(mute);
        return "";
    }

    private synchronized Object update(Call call) {
        ChatRoutes.Group g = managed(call);
        if (call.param("intro") != null) g.intro = call.param("intro");
        if (call.param("name") != null) g.name = call.param("name");
        if (call.param("icon") != null) g.icon = call.param("icon");
        Team team = ImServer.get().getTeam(g.imId);
        if (team != null) {
            team.setName(g.name);
            team.setIcon(g.icon);
            ImServer.get().putTeam(team);
        }
        return "";
    }

    /** Joins through a member's invitation (formId): open groups and invitations by the owner or an admin let in at once. */
    private synchronized Object joinByInvite(Call call) {
        ChatRoutes.Group g = group(call);
        int inviter = role(g, call.param("formId"));
        if (inviter < 0) throw new ApiError(403, "FAIL", "the inviter is not in the group");
        if (g.members.contains(call.userId)) return null;
        if (g.joinMode != 0 && inviter == 0) throw new ApiError(400, "to_group_apply", "The group needs a join request");
        addMember(g, call.userId);
        return null;
    }

    private void addMember(ChatRoutes.Group g, String userId) {
        g.applications.remove(userId);
        g.members.add(userId);
        Team team = ImServer.get().getTeam(g.imId);
        if (team != null) {
            team.setMemberCount(g.members.size());
            team.setMyTeam(g.members.contains(ImServer.get().getAccount()));
            ImServer.get().putTeam(team);
        }
        ImServer.get().putTeamMember(new TeamMember(g.imId, userId, TeamMemberType.Normal));
    }

    private synchronized Object joinApplyList(Call call) {
        ChatRoutes.Group g = managed(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : g.applications.entrySet()) {
            String id = requestId(g.id, e.getKey());
            HomeRoutes.Profile p = server.home.user(e.getKey());
            list.add(map("id", Integer.parseInt(id), "toId", p.id, "nickname", p.nickname, "avatar", p.avatar, "remark", e.getValue(), "status", 0));
        }
        return map("list", list, "total", list.size());
    }

    private String requestId(String groupId, String userId) {
        for (Map.Entry<String, String[]> e : requests.entrySet()) {
            if (e.getValue()[0].equals(groupId) && e.getValue()[1].equals(userId)) return e.getKey();
        }
        String id = String.valueOf(ids.incrementAndGet());
        requests.put(id, new String[]{groupId, userId});
        return id;
    }

    private synchronized Object joinVerify(Call call) {
        String[] request = requests.get(call.param("id"));
        if (request == null) throw new ApiError(404, "FAIL", "no such request");
        ChatRoutes.Group g = groups.groups.get(request[0]);
        if (g == null || role(g, call.userId) <= 0) throw new ApiError(403, "FAIL", "only the owner or an admin may approve");
        if (g.applications.containsKey(request[1])) addMember(g, request[1]);
        return "";
    }

    private synchronized Object sendRedPacket(Call call) {
        ChatRoutes.Group g = group(call);
        if (!g.members.contains(call.userId)) throw new ApiError(403, "FAIL", "not a member of the group");
        long coins = parseLong(call.param("totalCoin"));
        int count = (int) parseLong(call.param("totalCount"));
        if (coins <= 0 || count <= 0 || count > coins) throw new ApiError(400, "FAIL", "invalid coins or count");
        MineRoutes.of(server).credit(call.userId, false, -coins, "Red packet");
        String token = "rp" + ids.incrementAndGet();
        redPackets.put(token, new RedPacket(token, g.id, call.userId, coins, count, call.param("remark"), call.param("toUserId")));
        postRedPacket(g, redPackets.get(token));
        return token;
    }

    private synchronized Object receiveRedPacket(Call call) {
        RedPacket p = redPackets.get(call.param("token"));
        if (p == null || !p.groupId.equals(call.param("groupId"))) throw new ApiError(404, "FAIL", "no such red packet");
        Long mine = p.taken.get(call.userId);
        if (mine != null) return map("coin", String.valueOf(mine), "msg", p.remark, "status", "duplicate");
        if (p.toUserId != null && !p.toUserId.equals(call.userId)) throw new ApiError(403, "not_yours", "This red packet is for someone else");
        if (p.taken.size() >= p.totalCount) return map("coin", "0", "msg", p.remark, "status", "empty");
        long left = p.totalCoin - p.taken.values().stream().mapToLong(Long::longValue).sum();
        long share = p.taken.size() == p.totalCount - 1 ? left : p.totalCoin / p.totalCount;
        p.taken.put(call.userId, share);
        MineRoutes.of(server).credit(call.userId, false, share, "Red packet");
        return map("coin", String.valueOf(share), "msg", p.remark, "status", "OK");
    }

    /** Users the caller follows and who follow back, filtered by nickname (toAutoNickname). */
    private Object friendList(Call call) {
        String key = call.param("toAutoNickname");
        List<Map<String, Object>> all = new ArrayList<>();
        for (HomeRoutes.Profile p : server.home.users()) {
            if (p.id.equals(call.userId) || !server.home.follows(call.userId, p.id) || !server.home.follows(p.id, call.userId)) continue;
            if (key != null && !key.isEmpty() && !p.nickname.toLowerCase().contains(key.toLowerCase())) continue;
            all.add(map("id", p.id, "tabStatus", 3,
                    "followed", map("id", p.id, "name", p.nickname, "avatar", p.avatar, "gender", p.gender)));
        }
        return page(call, all);
    }

    /** The caller's friends (mutual follows) not in the group yet, to invite; "nickname" narrows them. */
    private synchronized Object inviteList(Call call) {
        ChatRoutes.Group g = group(call);
        String key = call.param("nickname");
        List<Map<String, Object>> all = new ArrayList<>();
        for (HomeRoutes.Profile p : server.home.users()) {
            if (g.members.contains(p.id) || !server.home.follows(call.userId, p.id) || !server.home.follows(p.id, call.userId)) continue;
            if (key != null && !key.isEmpty() && !p.nickname.toLowerCase().contains(key.toLowerCase())) continue;
            all.add(map("id", p.id, "nickname", p.nickname, "avatar", p.avatar, "gender", p.gender, "age", server.home.age(p.id)));
        }
        return page(call, all);
    }

    /** Stored users whose nickname contains the key or whose id is the key. */
    private Object searchUsers(Call call) {
        String key = call.param("nickname");
        List<Map<String, Object>> out = new ArrayList<>();
        if (key == null || key.trim().isEmpty()) return out;
        for (HomeRoutes.Profile p : server.home.users()) {
            if (p.id.equals(call.userId)) continue;
            if (!p.id.equals(key.trim()) && !p.nickname.toLowerCase().contains(key.trim().toLowerCase())) continue;
            out.add(map("id", p.id, "nickname", p.nickname, "avatar", p.avatar, "gender", p.gender, "age", server.home.age(p.id),
                    "slogan", p.slogan, "online", p.online, "isFirstChat", !server.home.follows(call.userId, p.id)));
        }
        return out;
    }

    private static Map<String, Object> page(Call call, List<Map<String, Object>> all) {
        int size = (int) Math.max(1, parseLong(call.param("page.size"), 20));
        int current = (int) Math.max(1, parseLong(call.param("page.current"), 1));
        int from = Math.min(all.size(), (current - 1) * size);
        return map("pageIndex", current, "pageSize", size, "total", all.size(), "totalNumber", all.size(),
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "FAIL", "a number is required");
        }
    }

    private static long parseLong(String s, long fallback) {
        return s == null || s.isEmpty() ? fallback : parseLong(s);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- group admin: leave, mute-all, top, remind, permission, disband, remove members, invite ----

    /** How many admins a group may have (GroupSetActivity passes it on as group_admin_max). */
    static final int ADMIN_LIMIT = 5;
    private final Set<String> mutedAll = Collections.synchronizedSet(new LinkedHashSet<>());
    /** group -> members who turned its notifications off / who pinned it */
    private final Map<String, Set<String>> remindOff = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> topped = new ConcurrentHashMap<>();

    private void registerAdmin(BackendServer s) {
        s.route("/im/group/exit", true, this::exit);
        s.route("/im/group/muteAll", true, this::muteAll);
        s.route("/im/group/top", true, this::top);
        s.route("/im/group/remind", true, this::remind);
        s.route("/im/group/permission", true, this::permission);
        s.route("/im/group/remove", true, this::disband);
        s.route("/im/group/removeUser", true, this::removeUsers);
        s.route("/im/group/invite", true, this::invite);
    }

    /** A member leaves; the owner disbands instead. */
    private synchronized Object exit(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) < 0) throw new ApiError(403, "FAIL", "not a member of the group");
        if (role(g, call.userId) == 1) throw new ApiError(403, "FAIL", "the owner disbands the group instead");
        removeMember(g, call.userId, NotificationType.LeaveTeam);
        return "";
    }

    private synchronized Object muteAll(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) != 1) throw new ApiError(403, "FAIL", "only the owner mutes the group");
        boolean mute = "1".equals(call.param("muteType"));
        if (mute) mutedAll.add(g.id); else mutedAll.remove(g.id);
        Team team = ImServer.get().getTeam(g.imId);
        if (team != null) team.setMuteMode(mute ? TeamAllMuteModeEnum.MuteALL : TeamAllMuteModeEnum.Cancel);
        return "";
    }

    private synchronized Object top(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) < 0) throw new ApiError(403, "FAIL", "not a member of the group");
        if ("1".equals(call.param("top"))) set(topped, g.id).add(call.userId); else set(topped, g.id).remove(call.userId);
        return "";
    }

    /** Notifications on or off for the caller; the IM team of that member follows. */
    private synchronized Object remind(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) < 0) throw new ApiError(403, "FAIL", "not a member of the group");
        boolean on = "1".equals(call.param("remind"));
        if (on) set(remindOff, g.id).remove(call.userId); else set(remindOff, g.id).add(call.userId);
        Team team = ImServer.get().getTeam(g.imId);
        if (team != null && call.userId.equalsIgnoreCase(ImServer.get().getAccount())) {
            team.setMessageNotifyType(on ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute);
        }
        return "";
    }

    /** The join mode: 0 anyone joins at once, 1 a join request waits for approval. */
    private synchronized Object permission(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) != 1) throw new ApiError(403, "FAIL", "only the owner sets who may join");
        g.joinMode = (int) parseLong(call.param("joinMode"));
        return "";
    }

    /** The owner disbands the group: it and its IM team are gone. */
    private synchronized Object disband(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) != 1) throw new ApiError(403, "FAIL", "only the owner disbands the group");
        boolean mine = g.members.contains(ImServer.get().getAccount());
        groups.groups.remove(g.id);
        Team team = ImServer.get().getTeam(g.imId);
        if (team != null) team.setMyTeam(false);
        if (mine) ImServer.get().deliverTeamNotification(g.imId, call.userId, new NotificationAttachment(NotificationType.DismissTeam));
        return "";
    }

    /** The owner or an admin removes members (userId: ids joined by commas) below their own role. */
    private synchronized Object removeUsers(Call call) {
        ChatRoutes.Group g = managed(call);
        for (String userId : call.param("userId").split(",")) {
            int target = role(g, userId.trim());
            if (target < 0 || target == 1 || target == 2 && role(g, call.userId) != 1) continue;
            removeMember(g, userId.trim(), NotificationType.KickMember);
        }
        return "";
    }

    private void removeMember(ChatRoutes.Group g, String userId, NotificationType why) {
        boolean mine = g.members.contains(ImServer.get().getAccount());
        g.members.remove(userId);
        set(admins, g.id).remove(userId);
        set(muted, g.id).remove(userId);
        TeamMember member = ImServer.get().getTeamMember(g.imId, userId);
        if (member != null) member.setInTeam(false);
        Team team = ImServer.get().getTeam(g.imId);
        if (team != null) {
            team.setMemberCount(g.members.size());
            if (userId.equalsIgnoreCase(ImServer.get().getAccount())) team.setMyTeam(false);
        }
        if (mine) {
            ImServer.get().deliverTeamNotification(g.imId, userId, new MemberChangeAttachment(why, new ArrayList<>(Collections.singletonList(userId))));
        }
    }

    /** A member invites users (userIds joined by commas): each gets an invitation message from the inviter. */
    private synchronized Object invite(Call call) {
        ChatRoutes.Group g = group(call);
        if (role(g, call.userId) < 0) throw new ApiError(403, "FAIL", "not a member of the group");
        for (String userId : call.param("userIds").split(",")) {
            if (userId.trim().isEmpty() || g.members.contains(userId.trim())) continue;
            // the IM server hands the invitation to the invitee's client: here the signed-in one
            if (!userId.trim().equalsIgnoreCase(ImServer.get().getAccount())) continue;
            ImServer.get().deliverMessage(call.userId, MessageBuilder.createCustomMessage(userId.trim(), SessionTypeEnum.P2P,
                    new JsonAttachment(1005, map("fromId", call.userId, "groupId", g.id, "groupName", g.name, "groupIcon", g.icon))));
        }
        return "";
    }

    /** The red packet's message in the team (RedPacketAttachment), sent by the IM server on the sender's behalf. */
    private void postRedPacket(ChatRoutes.Group g, RedPacket p) {
        if (!g.members.contains(ImServer.get().getAccount())) return;
        Map<String, Object> data = map("fromUserId", p.from, "groupId", g.id, "imGroupId", g.imId, "msg", p.remark,
                "token", p.token, "totalCoin", String.valueOf(p.totalCoin));
        if (p.toUserId != null) data.put("toUser", map("id", p.toUserId, "nickname", server.home.user(p.toUserId).nickname));
        ImServer.get().deliverMessage(p.from, MessageBuilder.createCustomMessage(g.imId, SessionTypeEnum.Team, new JsonAttachment(1003, data)));
    }

    /** Whether the user is live now (status 1, with the channel of their open live room) or not (status 0). */
    private Object userLive(Call call) {
        synchronized (server.live.rooms) {
            for (LiveRoutes.Room room : server.live.rooms.values()) {
                if (room.ownerId.equals(call.param("userId")) && room.status == 1) return map("channelName", room.channelName, "status", 1);
            }
        }
        return map("status", 0);
    }

    /** A custom message's attachment as the IM server carries it: {type, data}. */
    private static final class JsonAttachment implements MsgAttachment {
        private final String json;

        JsonAttachment(int type, Map<String, Object> data) {
            this.json = new com.google.gson.Gson().toJson(map("type", type, "data", data));
        }

        @Override
        public String toJson(boolean send) {
            return json;
        }
    }
}
