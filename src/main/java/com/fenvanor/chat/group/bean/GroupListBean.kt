/*
 * Describes one team row in a multi-type list, carrying unread count, member count, timing,
 * pinning, notification flag, team details and the latest recent contact. Equality and hashing
 * depend only on teamId, so two beans for the same team match whatever their other fields hold.
 * update refreshes an existing row from a newer bean and leaves the local-only fields alone.
 */
package com.fenvanor.chat.group.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenvanor.chat.session.help.MsgHelper
import com.netease.nimlib.sdk.msg.model.RecentContact

data class GroupListBean (
    var unreadNum:Int = 0,// 未读数量
    var member:Int = 0,//成员数量
    var hot:Long = 0,
    var msgTime: Long = 0L,//消息时间
    var top:Int = 0,
    var topTime:Long = 0L,//置顶时间
    var remind:Int = 1,// 1 开启通知 0关闭通知
    var teamId:String? = null,
    var id : String? = null,
    var teamName : String? = null,
    var teamIcon : String? = null,
    var teamIntro : String? = null,
    var recentContact: RecentContact? =null,//最近消息数据
    override val itemType: Int = 1
) : MultiItemEntity {

    /**
     * 是否开启通知
     */
    val isMsgNotifyEnabled get() = remind == 1

    /**
     * Unlike the data-class default, this compares teamId alone, so rows for one team are equal
     * even when their counts or times differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupListBean

        return teamId == other.teamId
    }

    override fun hashCode(): Int {
        // A null teamId hashes to 0 through Kotlin's nullable hashCode, which matches equals,
        // where two null teamIds are also equal.
        return teamId.hashCode()
    }

    override fun toString(): String {
        return "GroupListBean(unreadNum=$unreadNum, member=$member, hot=$hot, msgTime=$msgTime, top=$top, topTime=$topTime, remind=$remind, teamId=$teamId, id=$id, teamName=$teamName, teamIcon=$teamIcon, teamIntro=$teamIntro, recentContact=$recentContact, itemType=$itemType)"
    }

    /**
     * 更新数据
     */
    fun update(bean: GroupListBean) {
        this.unreadNum = bean.unreadNum
        // member is copied only when MsgHelper reports popups disabled. hot, top, topTime, remind,
        // id and itemType are never touched here.
        if (!MsgHelper.instance.isPopupEnabled()) {
            this.member = bean.member
        }
        this.msgTime = bean.msgTime
        // teamId is copied as well, and since equality and hashing come from it, the bean keeps
        // its identity only when both beans share a team.
        this.teamId = bean.teamId
        this.teamName = bean.teamName
        this.teamIcon = bean.teamIcon
        this.teamIntro = bean.teamIntro
        this.recentContact = bean.recentContact
    }
}
