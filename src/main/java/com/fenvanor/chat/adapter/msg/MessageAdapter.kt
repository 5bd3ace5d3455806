/*
 * Backs the chat message RecyclerView. The init block gives each holder class from
 * MsgViewHolderFactory a viewType number starting at 1, all sharing one layout, and getViewType
 * maps each message back through its holder class. Time labels are tracked in uuidSet by message
 * uuid: refreshTimeTags walks a batch from lastShowTimeItem to decide which messages show one, and
 * the remove methods repair those labels after deletions. The remaining fields are plain state
 * reached through getters and setters: progress values by uuid, account, nickname, receipt uuids
 * and the action callback.
 */
package com.fenvanor.chat.adapter.msg

import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R
import com.fenvanor.chat.holder.message.MsgViewHolderBase
import com.fenvanor.chat.holder.message.MsgViewHolderFactory
import com.fenvanor.nim.support.helper.MessageUtils
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 聊天消息列表适配器：按消息对应的 ViewHolder 类分配 viewType，并维护时间标签。
 */
class MessageAdapter(
    private val recyclerView: RecyclerView,
    data: List<IMMessage>
) :
    BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>(
        recyclerView,
        data
    ) {
    /**
     * Holds uuids of messages currently showing a time label; checkTimeTag, markTimeTag and the
     * remove methods keep it in step with the data.
     */
    private var uuidSet = HashSet<String>()
    /**
     * Filled once in init with values 1..n in factory order; getViewType reads it for every bind.
     */
    private val viewTypeMap = HashMap<Class<out MsgViewHolderBase>, Int>()
    /**
     * Keyed by message uuid; getProgress falls back to 0 for any uuid not present.
     */
    private val progressMap = HashMap<String, Float>()

    private var accountId: String? = null
    private var nickName: String? = null
    /**
     * Holds the newest message that got a time label; refreshTimeTags continues from it when init
     * is false, so an appended batch is measured against it.
     */
    private var lastShowTimeItem: IMMessage? = null
    private var callback: MsgActionListener? = null

    private var timeVisible = false
    private var pendingCount = 0
    /** uuid of the newest sent message the other side has read, and of the newest sent one after it (read marks) */
    private var readUuid: String? = null
    private var unreadUuid: String? = null

    /**
     * 初始化方法：为 MsgViewHolderFactory 中的每个 ViewHolder 类注册 viewType。
     */
    init {
        // 获取所有消息 ViewHolder 类。
        val holders: List<Class<out MsgViewHolderBase>> =
            MsgViewHolderFactory.getAllViewHolders() /* 映射到唯一的数字 viewType */

        // 按顺序为每个 Holder 类分配一个唯一的 ID，统一使用新的布局 ID。
        var type: Int = 0

        // type is incremented before use, so the first holder gets 1 and 0 is never assigned,
        // leaving -1 free as the miss value in getViewType.
        for (holder in holders) {
            type++
            // 注册 viewType ID (type)、布局 ID (R.layout.chat_item_message_new) 和 Holder 类。
            this.addItemType(type, R.layout.chat_item_message_new, holder)
            // 将具体的 Holder 类映射到新的 viewType ID。
            viewTypeMap.put(holder, type)
        }
    }

    /**
     * 消息是否不显示时间标签：聊天室消息，或通知消息、提示消息。
     */
    private fun isSystemMessage(message: IMMessage): Boolean {
        // 聊天室中的消息一律视为系统消息；其他会话中只有 notification 和 tip 类型才是。
        return ((message.getSessionType() == SessionTypeEnum.ChatRoom)
                || (message.getMsgType() == MsgTypeEnum.notification) || (message.getMsgType() == MsgTypeEnum.tip))
    }

    /**
     * 检查时间戳逻辑以确定某个消息是否应显示时间标签。
     */
    private fun checkTimeTag(message: IMMessage, preItem: IMMessage?): Boolean {
        // Every branch records its decision through markTimeTag, so a message that was tagged
        // before loses its tag when a recheck returns false.
        val display: Boolean

        if (isSystemMessage(message)) {
            // 系统消息永远不显示时间戳。
            display = false
            markTimeTag(message, display)
        } else if (preItem == null) {
            // 没有上一条显示时间的消息时总是显示时间戳。
            display = true
            markTimeTag(message, display)
        } else {
            // 计算时间间隔。
            val duration = (message.getTime() - preItem.getTime())

            if (duration == 0L) {
                // 时间相同也显示，并记为最后显示时间的消息。
                display = true
                markTimeTag(message, display)
                lastShowTimeItem = message
            } else {
                // 仅当时间间隔超过阈值时才显示时间戳。
                display = duration >= NimUIKitImpl.getOptions().displayMsgTimeWithInterval
                markTimeTag(message, display)
            }
        }

        return display
    }

    /**
     * 标记一个标签并用 UUID 打上时间戳。
     */
    private fun markTimeTag(message: IMMessage, isTagged: Boolean) {
        if (isTagged) {
            uuidSet.add(message.getUuid())
        } else {
            uuidSet.remove(message.getUuid())
        }
    }

    /**
     * Reflects only the last checkTimeTag or markTimeTag result for that uuid; a message never
     * checked returns false.
     */
    fun isTimeTagged(message: IMMessage): Boolean {
        return uuidSet.contains(message.getUuid())
    }

    protected override fun getViewType(message: IMMessage): Int {
        // 获取与消息内容关联的 ViewHolder 类。
        val holderType = MsgViewHolderFactory.getViewHolderByType(message)
        // 根据类获取 ID。
        val viewType = viewTypeMap[holderType]

        // 未注册的类返回 -1。
        return viewType ?: -1
    }

    /**
     * 刷新时间标签列表。
     */
    fun refreshTimeTags(items: List<IMMessage>, init: Boolean, updateShowTime: Boolean) {
        // init restarts the chain, so the first non-system message in items is always tagged.
        var preShowTimeItem: IMMessage? = if (init) null else this.lastShowTimeItem

        // 遍历消息并检查是否应根据时间间隔显示时间标签。
        for (message in items) {
            if (checkTimeTag(message, preShowTimeItem)) {
                // Only tagged messages move the reference point, so gaps are measured from the
                // last label: times 0, 200000 and 400000 with interval 300000 tag 0 and 400000 but
                // not 200000.
                preShowTimeItem = message
            }
        }

        // When false, lastShowTimeItem keeps its old value even though uuidSet was updated for
        // items.
        if (updateShowTime) {
            this.lastShowTimeItem = preShowTimeItem
        }
    }

    /**
     * 如果一条消息从适配器中移除，更新时间标签。
     * @param deletedItem 移除的消息。
     * @param index 从列表中移除的索引。
     */
    private fun updateTimeTagsAfterRemove(deletedItem: IMMessage, index: Int) {
        // Must run after the item has left the list: dataSize and index then describe the shorter
        // list, and index points at the message that followed the deleted one.
        if (!isTimeTagged(deletedItem)) {
            return
        }

        // 1. 清除已删除消息的时间标签。
        markTimeTag(deletedItem, false)

        if (dataSize <= 0) {
            this.lastShowTimeItem = null
            return
        }

        // 2. 调整下一条消息。
        val nextIndex = if (index == dataSize) index - 1 else index
        val nextItem = this.getItem(nextIndex)

        if (isSystemMessage(nextItem)) {
            // 如果下一条是系统消息，它不应该有时间标签。
            markTimeTag(nextItem, false)
            if ((lastShowTimeItem != null) && lastShowTimeItem!!.isTheSame(deletedItem)) {
                // 如果最后的显示时间记录指向已删除的消息，则查找最后一条带时间标签的消息。
                lastShowTimeItem = null
                // 从新的末尾开始向前遍历。
                for (i in dataSize - 1 downTo 0) {
                    if (isTimeTagged(getItem(i))) {
                        lastShowTimeItem = getItem(i)
                        break
                    }
                }
            }
        } else {
            // 如果下一条消息不是系统消息，确保它有时间标签。
            markTimeTag(nextItem, true)
            // 如果需要，更新最后显示时间记录。
            if ((lastShowTimeItem == null) || lastShowTimeItem!!.isTheSame(deletedItem)) {
                lastShowTimeItem = nextItem
            }
        }
    }

    fun isTimeVisible(): Boolean {
        return this.timeVisible
    }

    fun setTimeVisible(visible: Boolean) {
        this.timeVisible = visible
    }

    /**
     * 设置帐户 ID。
     */
    fun setAccountId(accountId: String?) {
        this.accountId = accountId
    }

    /**
     * 设置昵称。
     */
    fun setNickName(noteName: String?) {
        this.nickName = noteName
    }

    /**
     * 移除指定消息。
     */
    fun removeMessage(message: IMMessage?, updateTimeAndShowMsg: Boolean) {
        if (message == null) {
            return
        }

        // Linear search by isTheSame; if nothing matches, idx ends equal to dataSize and the
        // guarded block is skipped.
        var idx = 0
        for (e in getData()) {
            // 找到目标消息后立即中断循环。
            if (e.isTheSame(message)) {
                break
            }
            idx++
        }

        if (idx < dataSize) {
            // Removed before updateTimeTagsAfterRemove runs, which that method needs.
            remove(idx)

            if (updateTimeAndShowMsg) {
                // 如果删除的消息有时间标签，则更新时间标签。
                updateTimeTagsAfterRemove(message, idx)
            }

            // Rebinds from idx onward so the shifted rows redraw their time labels from the
            // updated uuidSet.
            this.notifyItemRangeChanged(idx, this.itemCount)
        }
    }

    /**
     * 移除消息列表。
     */
    fun removeMessages(msgList: List<IMMessage>, updateTimeAndShowMsg: Boolean) {
        if (msgList.isEmpty()) {
            return
        }
        // 存储要删除项的索引。
        val removeIndexes: MutableList<Int> = ArrayList<Int>(msgList.size)
        // This local set shadows the field and matches messages by uuid, not by isTheSame.
        val uuidSet = MessageUtils.getUuidSet(msgList)
        val data = getData()

        // 收集要删除项的索引。
        for (i in 0 until data.size) {
            if (uuidSet.contains(data.get(i).getUuid())) {
                removeIndexes.add(i)
            }
        }

        if (removeIndexes.isEmpty()) {
            // 消息未在适配器中。
            return
        }

        var removed: Boolean = false
        // 逆向删除以避免索引问题。
        for (i in removeIndexes.indices.reversed()) {
            val removedIdx = removeIndexes.get(i)
            val removedItem = data.get(removedIdx)

            remove(removedIdx)
            if (updateTimeAndShowMsg) {
                // Each call sees the list after this removal, as updateTimeTagsAfterRemove
                // requires.
                updateTimeTagsAfterRemove(removedItem, removedIdx)
            }

            removed = true
        }

        if (removed) {
            this.notifyItemRangeChanged(0, this.itemCount)
        }
    }

    /**
     * 移除指定时间段内的消息。
     */
    fun removeMessagesInRange(startTime: Long, endTime: Long, updateTimeAndShowMsg: Boolean) {
        // Rejects a non-positive end and any range where start is not before end.
        if ((endTime <= 0) || (startTime >= endTime)) {
            return
        }
        val data = getData()
        if (data.isNullOrEmpty()) {
            return
        }
        // Walks backwards from the end so that each index read is still the item's position in the
        // current list.
        val iterator = data.listIterator(data.size)
        var removed = false

        while (iterator.hasPrevious()) {
            try {
                val idx = iterator.previousIndex()
                val item: IMMessage = iterator.previous()

                // Keeps the bounds exclusive on both sides: a range from 100 to 200 removes times
                // 101 to 199 but not 100 or 200.
                if ((startTime + 1 <= item.getTime()) && (item.getTime() < endTime)) {
                    // Removing through the iterator skips remove(idx), so the change notice and
                    // onRemove are issued here by hand.
                    iterator.remove()
                    this.notifyItemRemoved(idx)
                    this.onRemove(item)
                    removed = true
                    if (updateTimeAndShowMsg) {
                        updateTimeTagsAfterRemove(item, idx)
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        if (removed) {
            this.notifyItemRangeChanged(0, this.itemCount)
        }
    }

    protected override fun getItemKey(data: IMMessage?): String {
        return if ((data == null) || (data.getUuid() == null)) ""
        else data.getUuid()
    }

    fun getPendingCount(): Int {
        return pendingCount
    }

    fun getProgress(message: IMMessage): Float {
        return progressMap.get(message.getUuid()) ?: 0f
    }

    /**
     * Hands out the live map, so changes made by callers are what getProgress later returns.
     */
    fun getProgressMap(): HashMap<String, Float> {
        return progressMap
    }

    fun getAccountId(): String? {
        return accountId
    }

    fun getNickName(): String? {
        return nickName
    }

    /**
     * Returns readUuid, which only setReceiptUuids sets.
     */
    fun GetLoginAccount(): String? = readUuid

    fun GetFrontAccount(): String? = unreadUuid

    /**
     * Both marks are replaced together; passing null clears that mark.
     */
    fun setReceiptUuids(read: String?, unread: String?) {
        readUuid = read
        unreadUuid = unread
    }

    fun getCallback(): MsgActionListener? {
        return callback
    }

    /**
     * 设置 MsgActionListener。
     */
    fun setCallback(callback: MsgActionListener?) {
        this.callback = callback
    }
}
