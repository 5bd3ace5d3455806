// Stand-in for the NetEase IM UIKit: team data, from the IM server.
package com.netease.nim.uikit.api.model.team;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamProvider {
    public Team getTeamByIdFromCache(String teamId) {
        return ImServer.get().getTeam(teamId);
    }

    public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
        Team team = ImServer.get().getTeam(teamId);
        // The callback runs before fetchTeamById returns; the UIKit fetches from the server and
        // answers later.
        callback.onResult(team != null, team, team != null ? 200 : 404);
    }

    public TeamMember getTeamMember(String teamId, String account) {
        return ImServer.get().getTeamMember(teamId, account);
    }

    public void fetchTeamMember(String teamId, String account, SimpleCallback<TeamMember> callback) {
        TeamMember member = ImServer.get().getTeamMember(teamId, account);
        callback.onResult(member != null, member, member != null ? 200 : 404);
    }
}
