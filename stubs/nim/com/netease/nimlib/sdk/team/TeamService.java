// Stand-in for the NetEase IM SDK: team service.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface TeamService {
    void refreshTeamMessageReceipt(List<IMMessage> messages);
}
