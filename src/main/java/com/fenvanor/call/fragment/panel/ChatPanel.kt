/*
 * Shows the in-call chat list and keeps it scrolled to the newest message unless the user has
 * scrolled away. The list is built once, on the first of bindBinding or onCallTimeout to find a
 * call in progress, and is seeded from CallManager's stored history. Incoming messages arrive
 * through the CallEventListener callback onChatRoomMessage, which appends them and decides whether
 * to scroll. A scroll listener and a delayed task share the userScrolling and resumeScroll flags:
 * dragging pauses auto-scroll, and resting away from the bottom for eight seconds re-enables it
 * for the next message.
 */
package com.fenvanor.call.fragment.panel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.EdgeEffect
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallEventListener
import com.fenvanor.call.business.CallManager
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatFragmentVideoCallBinding
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.bean.chat.bean.ChatRoomMsgInfo
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.ui.widget.RVDefaultItemAnimator

class ChatPanel(
    val context: Context,
    private val fragment: FragmentActivity,
    lifecycleOwner: LifecycleOwner
) : LifecycleImpl(lifecycleOwner), CallEventListener {

    private var binding: ChatFragmentVideoCallBinding? = null
    private var adapter: ChatRoomMessageAdapter? = null
    private var panelLayout: PanelSwitchHelper? = null
    private var listInitialized = false

    /**
     * True from the start of a drag until the list rests at the bottom or the resume task runs.
     */
    private var userScrolling: Boolean = false
    /**
     * One-shot permission set by the resume task; the next incoming message scrolls even when the
     * list is not at the bottom, then clears it.
     */
    private var resumeScroll: Boolean = false

    private val callManager: CallManager
        get() = CallManager.getInstance()

    init {
        callManager.addListener(this)
    }

    private val resumeAutoScrollTask = Runnable { resumeAutoScroll() }

    private fun resumeAutoScroll() {
        userScrolling = false
        resumeScroll = true
    }

    private fun isLastItemVisible(): Boolean {
        val layoutManager = binding?.msgList?.layoutManager as? LinearLayoutManager
        val lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val totalVisibleItems = layoutManager?.childCount ?: 0
        // Example: first visible 10 and 5 attached children need a last completely visible
        // position of at least 14. With no layout manager every value is 0 and this returns true.
        return lastVisible >= (firstVisible + totalVisibleItems - 1)
    }

    private fun setupRecyclerView() {
        binding?.msgList?.apply {
            visibility = View.VISIBLE
            layoutManager = ChatRoomMsgLayoutManager(this@ChatPanel.context)
            itemAnimator = RVDefaultItemAnimator()
            // 去除边缘回弹
            edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    return object : EdgeEffect(this@ChatPanel.context) {
                        override fun draw(canvas: Canvas): Boolean {
                            return false // 不绘制任何内容
                        }
                    }
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            if (isLastItemVisible()) {
                                binding?.msgList?.removeCallbacks(resumeAutoScrollTask)
                                userScrolling = false
                            } else {
                                // Resting away from the bottom schedules the resume task for 8000
                                // ms later; a new drag cancels it.
                                binding?.msgList?.postDelayed(resumeAutoScrollTask, 8000)
                            }
                        }

                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            userScrolling = true
                            binding?.msgList?.removeCallbacks(resumeAutoScrollTask)
                        }
                    }
                }
            })
        }

        val decor = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.chat_chat_room_msg_divide,
            null
        )!!
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(decor) }
        binding?.msgList?.addItemDecoration(decoration)
        val messageAdapter = ChatRoomMessageAdapter()
        adapter = messageAdapter
        binding?.msgList?.adapter = messageAdapter
        // 初始载入历史消息
        val history = callManager.getChatMessages()
        if (!history.isNullOrEmpty()) {
            adapter?.setList(history)
            // Example: 12 stored messages scroll straight to position 11 without animation.
            binding?.msgList?.scrollToPosition(history.size - 1)
        }
    }

    /**
     * 视频通话可以接通的情况下才会显示消息框，否则默认隐藏
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRecyclerIfReady() {
        if (callManager.isCalling() && !listInitialized) {
            // Set before setup so that a second trigger (binding then timeout, or the reverse)
            // does not add another decoration, adapter and scroll listener.
            listInitialized = true
            setupRecyclerView()
        }
    }

    override fun onChatRoomMessage(msg: ChatRoomMsgInfo) {
        LogUtils.verbose("onChatRoomMessageIncoming----------->$adapter")
        // Messages received before the list exists are not added here; they appear only if
        // CallManager's history already holds them at setup.
        adapter?.let { adp ->
            val shouldAutoScroll = isLastItemVisible() || msg.sendOutMsg || resumeScroll
            adp.addData(msg)
            // Own messages always scroll; other messages scroll only when the list was at the
            // bottom or resumed and no drag is in progress.
            if (shouldAutoScroll && (!userScrolling || msg.sendOutMsg)) {
                binding?.msgList?.smoothScrollToPosition((adp.itemCount - 1))
            }
            resumeScroll = false
        }
    }

    override fun release() {
        super.release()
        panelLayout = null
        LogUtils.verbose("onDestroy-------->")
        callManager.removeListener(this)
        // The binding is dropped after unregistering so later callbacks cannot reach the views.
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindBinding(binding: ChatFragmentVideoCallBinding, rootView: View) {
        this.binding = binding
        initRecyclerIfReady()
    }

    override fun onCallTimeout(code: Long) {
        super.onCallTimeout(code)
        initRecyclerIfReady()
    }

    override fun onCallDataUpdated(
        flag: Boolean,
        roomStatus: Int,
        callDurationSec: Long,
        data: CallData
    ) {
        super.onCallDataUpdated(flag, roomStatus, callDurationSec, data)
    }
}
