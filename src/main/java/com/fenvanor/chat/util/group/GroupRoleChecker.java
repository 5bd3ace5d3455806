package com.fenvanor.chat.util.group;

/**
 * A user's role in a group as the group API reports it (status / group_identity): 1 owner,
 * 2 admin, 0 member, negative for someone outside the group (-2 is the member picker of @).
 * A group's joinMode 0 lets anyone join; any other mode needs an approved request.
 */
public final class GroupRoleChecker {

    public static final int OWNER = 1;
    public static final int ADMIN = 2;
    public static final int MEMBER = 0;

    private GroupRoleChecker() {
    }

    public static boolean isOwner(int status) {
        return status == OWNER;
    }

    public static boolean isAdmin(int status) {
        return status == ADMIN;
    }

    public static boolean isManager(int status) {
        return status == ADMIN;
    }

    public static boolean isMember(int status) {
        return status == MEMBER;
    }

    /** Owner or admin. */
    public static boolean canManage(int status) {
        return isOwner(status) || isAdmin(status);
    }

    /** True for someone outside the group, who goes through the join screen first. */
    public static boolean checkStatus(int status) {
        return status < 0;
    }

    public static boolean needApply(int joinMode) {
        return joinMode != 0;
    }

    public static boolean canViewMemberDetail(int identity) {
        return identity >= 0;
    }

    public static boolean canOpenMemberDetail(int identity) {
        return identity >= 0;
    }
}
