// Backend replacement for the chat part's group API (/im/group/*): groups in memory, each one an IM team on ImServer.
package backend;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A group has the app's id and the IM team id (imId); the team's server extension carries the
 * app's id, the way the app reads it back. Creating a group makes the caller its owner and only
 * member; a join request waits for approval unless the group is open (joinMode 0).
 */
public final class ChatRoutes {

    static final class Group {
        final String id;
        final String imId;
        final String owner;
        String name;
        String icon;
        String intro;
        int joinMode;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> applications = new LinkedHashMap<>();

        Group(String id, String imId, String owner) {
            this.id = id;
            this.imId = imId;
            this.owner = owner;
        }
    }

    final Map<String, Group> groups = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public static ChatRoutes register(BackendServer s) {
        ChatRoutes r = new ChatRoutes();
        s.route("/im/group/add", true, r::add);
        s.route("/im/group/list", true, r::list);
        s.route("/im/group/joinApply", true, r::joinApply);
        return r;
    }

    private synchronized Object add(BackendServer.Call call) {
        String name = call.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw new BackendServer.ApiError(400, "FAIL", "name is required");
        }
        long n = ids.incrementAndGet();
        Group g = new Group(String.valueOf(n), "t" + n, call.userId);
        g.name = name.trim();
        g.icon = call.param("icon");
        g.joinMode = parseInt(call.param("joinMode"), 0);
        g.members.add(call.userId);
        groups.put(g.id, g);
        Team team = new Team(g.imId, g.name, call.userId);
        team.setIcon(g.icon);
        team.setExtServer("{\"\":\"" + g.id + "\"}");
        syncTeam(g, team);
        ImServer.get().putTeamMember(new TeamMember(g.imId, call.userId, TeamMemberType.Owner));
        return g.id;
    }

    /** type 1: the caller's groups; otherwise all groups; context filters by name. */
    private synchronized Object list(BackendServer.Call call) {
        int type = parseInt(call.param("type"), 0);
        String key = call.param("context");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Group g : groups.values()) {
            if (type == 1 && !g.members.contains(call.userId)) continue;
            if (key != null && !key.isEmpty() && !g.name.toLowerCase().contains(key.toLowerCase())) continue;
            all.add(toJson(g, call.userId));
        }
        int size = Math.max(1, parseInt(call.param("page.size"), 20));
        int current = Math.max(1, parseInt(call.param("page.current"), 1));
        int from = Math.min(all.size(), (current - 1) * size);
        List<Map<String, Object>> page = all.subList(from, Math.min(all.size(), from + size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageSize", size);
        data.put("pageIndex", current);
        data.put("total", all.size());
        data.put("totalNumber", all.size());
        data.put("list", new ArrayList<>(page));
        data.put("items", new ArrayList<>(page));
        return data;
    }

    private synchronized Object joinApply(BackendServer.Call call) {
        Group g = groups.get(call.param("groupId"));
        if (g == null) {
            throw new BackendServer.ApiError(404, "FAIL", "group not found");
        }
        if (g.members.contains(call.userId)) {
            throw new BackendServer.ApiError(400, "FAIL", "already a member");
        }
        if (g.joinMode == 0) {
            g.members.add(call.userId);
            syncTeam(g, ImServer.get().getTeam(g.imId));
            ImServer.get().putTeamMember(new TeamMember(g.imId, call.userId, TeamMemberType.Normal));
            return "joined";
        }
        String remark = call.param("remark");
        g.applications.put(call.userId, remark == null ? "" : remark);
        return "applied";
    }

    private static void syncTeam(Group g, Team team) {
        if (team == null) return;
        team.setMemberCount(g.members.size());
        // the signed-in client's view of the team, as the IM SDK keeps it
        team.setMyTeam(g.members.contains(ImServer.get().getAccount()));
        ImServer.get().putTeam(team);
    }

    private static Map<String, Object> toJson(Group g, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("imId", g.imId);
        m.put("teamId", g.imId);
        m.put("name", g.name);
        m.put("icon", g.icon);
        m.put("intro", g.intro);
        m.put("count", g.members.size());
        m.put("member", g.members.size());
        m.put("joinMode", g.joinMode);
        // the caller's role: 1 owner, 0 member, -1 outside the group
        m.put("status", g.owner.equals(userId) ? 1 : g.members.contains(userId) ? 0 : -1);
        return m;
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
