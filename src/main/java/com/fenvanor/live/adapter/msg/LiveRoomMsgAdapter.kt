/*
 * Binds live room messages to a RecyclerView by routing each LiveRoomMsg to one of six item
 * providers, each drawing one kind of message into its own layout.
 */
package com.fenvanor.live.adapter.msg

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.live.adapter.msg.provider.AnchorTipMsgItemProvider
import com.fenvanor.live.adapter.msg.provider.ChatTextMsgItemProvider
import com.fenvanor.live.adapter.msg.provider.CommWishMsgItemProvider
import com.fenvanor.live.adapter.msg.provider.EnterRoomMsgItemProvider
import com.fenvanor.live.adapter.msg.provider.GiftMsgItemProvider
import com.fenvanor.live.adapter.msg.provider.SystemContentMsgItemProvider

/**
 * @Description: 直播间消息列表
 */
class LiveRoomMsgAdapter : BaseProviderMultiAdapter<LiveRoomMsg>() {

    /**
     * Registers the providers whose itemViewType values 1, 5, 8, 2, 4 and 12 are the types
     * getItemType can select.
     */
    init {
        addItemProvider(ChatTextMsgItemProvider())
        addItemProvider(AnchorTipMsgItemProvider())
        addItemProvider(GiftMsgItemProvider())
        addItemProvider(EnterRoomMsgItemProvider())
        addItemProvider(SystemContentMsgItemProvider())
        addItemProvider(CommWishMsgItemProvider())
    }

    /**
     * The number stored on the message picks the provider, so it must equal a registered
     * provider's itemViewType for that provider to draw it.
     */
    override fun getItemType(data: List<LiveRoomMsg>, position: Int): Int {
        return data[position].itemType
    }


}
