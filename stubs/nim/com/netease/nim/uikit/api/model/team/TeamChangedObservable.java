// Stand-in for the NetEase IM UIKit: team observers.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        if (register) {
            teamObservers.add(o);
        } else {
            teamObservers.remove(o);
        }
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        if (register) {
            memberObservers.add(o);
        } else {
            memberObservers.remove(o);
        }
    }

    public void notifyTeamUpdated(Team team) {
        for (TeamDataChangedObserver o : teamObservers) {
            o.onUpdateTeams(Collections.singletonList(team));
        }
    }

    public void notifyTeamMemberUpdated(TeamMember member) {
        for (TeamMemberDataChangedObserver o : memberObservers) {
            o.onUpdateTeamMember(Collections.singletonList(member));
        }
    }
}
