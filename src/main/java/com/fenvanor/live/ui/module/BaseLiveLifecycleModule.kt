/*
 * Base for live-room modules: it keeps a room id and an active flag, resolves strings through an
 * optional activity, and fetches the LiveManager singleton on each access. Turning the module
 * active replays the current room and chat-room join state into the module's own LiveRoomCallback
 * methods, so subclasses catch up on joins that happened before activation.
 */
package com.fenvanor.live.ui.module

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.LiveRoomState
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.business.LiveRoomCallback

/**
 * Base class for live-room modules.
 *
 * Extends [LifecycleImpl] with live-room specific state and activity delegation.
 */
open class BaseLiveLifecycleModule(
    roomId: String?,
    lifecycleOwner: LifecycleOwner,
    val activity: FragmentActivity?,
    protected val rootView: View,
    val container: ViewGroup
) : LifecycleImpl(lifecycleOwner), LiveRoomCallback {

    private var active: Boolean = false

    protected var roomId: String? = roomId

    @CallSuper
    open fun updateRoomId(roomId: String?) {
        // A null id is ignored, so the last known room id is kept.
        if (roomId != null) {
            this.roomId = roomId
        }
    }

    /**
     * Does nothing when LiveManager has no data for the room; otherwise it calls onMicInvited for
     * a joined room and reports a successful chat-room join, with error code 0, when the room is
     * linked.
     */
    protected open fun joinChatRoomIfNeeded() {
        val data = liveManager.getRoomData(roomId) ?: return
        LogUtils.verbose("RoomWindowModule int 已加入房间 roomId=$roomId")
        if (data.liveRoomState == LiveRoomState.JOINED) {
            data.roomID?.let { onMicInvited(it) }
        }
        if (liveManager.isRoomLinked(roomId)) {
            data.chatRoomId?.let { onPkStateChanged(it, true, 0) }
        }
    }

    override fun release() {
        // Clears the flag before the parent release, so active-gated code sees the module as
        // inactive from then on.
        active = false
        super.release()
    }

    open fun getActivityString(@StringRes resId: Int): String? {
        return activity?.getString(resId)
    }

    protected open fun getFormattedActivityString(@StringRes resId: Int, vararg args: Any?): String? {
        return activity?.getString(resId, *args)
    }

    protected val context: Context
        get() = rootView.context

    val liveManager: LiveManager
        get() = LiveManager.getInstance()

    val isActive: Boolean
        get() = active

    @CallSuper
    open fun setActive(active: Boolean) {
        // Only a real change acts, so two setActive(true) calls replay the join once.
        if (this.active != active) {
            this.active = active
            if (active) {
                joinChatRoomIfNeeded()
            }
        }
    }

    /**
     * Sets the flag without the join replay, and subclass overrides of setActive do not run.
     */
    fun setActiveFlag(active: Boolean) {
        this.active = active
    }
}
