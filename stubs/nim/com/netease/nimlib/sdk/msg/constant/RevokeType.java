// Stand-in for the NetEase IM SDK: kinds of revoke.
package com.netease.nimlib.sdk.msg.constant;

public enum RevokeType {
    undefined, P2P_DELETE_MSG, TEAM_DELETE_MSG, SUPER_TEAM_DELETE_MSG, P2P_ONE_WAY_DELETE_MSG, TEAM_ONE_WAY_DELETE_MSG
}
