/*
 * Models one chat message in a live room's message list, carrying sender, receiver, text, gift
 * data and a type code. itemType returns mItemType, which a multi-type adapter from the
 * quick-adapter library uses to pick the row layout. That view type is a separate field from
 * msgType. All the type constants live in the companion.
 */
package com.fenvanor.common.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class LiveRoomMsg : MultiItemEntity {

    /**
     * Values for mItemType; each constant names one kind of row in the message list.
     */
    companion object {
        /**
         * 普通文本消息
         */
        const val TYPE_COMM_TEXT_MSG = 1

        /**
         * 房间入场消息
         */
        const val TYPE_MEMBER_IN = 2

        /**
         * 房间入场关注消息
         */
        const val TYPE_MEMBER_FOLLOW_IN = 3

        /**
         * 房间系统提示消息
         */
        const val TYPE_SYS_TIPS = 4

        /**
         * 直播间关注通知消息
         */
        const val TYPE_ATTENTION = 5

        /**
         * 被禁言消息
         */
        const val TYPE_MUTE = 6

        /**
         * 上麦提醒消息
         */
        const val TYPE_HOLD_SEAT = 7

        /**
         * 礼物赠送消息
         */
        const val TYPE_GIVES_GIFT = 8

        /**
         * 房间提示消息
         */
        const val TYPE_ROOM_TIPS = 9

        /**
         * 房间求关注提示消息
         */
        const val TYPE_FOLLOW_OWNER_TIPS = 10

        /**
         *  房间点赞提示消息
         */
        const val TYPE_LIKE_TIPS = 11

        /**
         * 修改想法缓存通知消息
         */
        const val TYPE_WISH_SAVE = 12

    }
    /**
     * Backed by the mutable mItemType, so changing mItemType changes the view type the adapter
     * sees for this item.
     */
    override val itemType: Int
        get() = mItemType

    var toUser: MsgUserBean? = null
    var fromUser: MsgUserBean? = null
    /**
     *  文本内容，房间提示可能有图文消息的名称内容(展示方式和图文消息一样)
     */
    var content: String? = null
    //房间ID
    var chatRoomId: String? = null

    //消息类型
    var msgType = -1

    var totalCoin: Int? = 0
    var status: Int? = 0

    //礼物数据
    var giftMsgBean: GiftBean? = null
    /**
     * Starts as TYPE_COMM_TEXT_MSG, so an item whose mItemType is never set is shown as a plain
     * text message.
     */
    var mItemType = TYPE_COMM_TEXT_MSG

    /**
     * Omits totalCoin and status.
     */
    override fun toString(): String {
        return "LiveRoomMsg(toUser=$toUser, fromUser=$fromUser," +
                " content=$content, chatRoomId=$chatRoomId, msgType=$msgType, " +
                " giftMsgBean=$giftMsgBean" +
                ", mItemType=$mItemType)"
    }


}
