package com.fenvanor.chat.group.bean

/**
 * One group of the /im/group/list page: the app's id, the IM team id (imId), name, icon, intro,
 * member count, heat, and the caller's stick-top and notification settings.
 */
data class GroupBean(
    var id: String? = null,
    var imId: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var intro: String? = null,
    var count: Int = 0,
    var hot: Long = 0,
    var top: Int = 0,
    var topTime: Long = 0,
    var remind: Int = 1,
)
