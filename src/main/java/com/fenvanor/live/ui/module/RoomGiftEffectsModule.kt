/*
 * Plays SVGA gift animations in a FrameLayout for one room. onGiftSent creates the
 * GiftSvgaEffectView when first needed and adds the gift's url. It does this only when the gift is
 * for this room, the module is active and not stopped, and the visible flag is false. Pause,
 * resume and release are forwarded to the view. Entering the room or a video-state change for this
 * room releases the current playback.
 */
package com.fenvanor.live.ui.module

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.gifts.bean.GiftData
import com.fenvanor.live.ui.module.view.GiftSvgaEffectView

class RoomGiftEffectsModule(
    roomId: String?,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
    rootView: View,
    effectsContainer: FrameLayout
) :
    BaseLiveLifecycleModule(roomId, lifecycleOwner, activity, rootView, effectsContainer) {

    /**
     * Kept here because the base class receives it only as a container; it is the parent for the
     * effect view.
     */
    private val mEffectsContainer: FrameLayout

    private var effectsView: GiftSvgaEffectView? = null
    /**
     * While true, onGiftSent ignores new gifts.
     */
    private var visible: Boolean = false

    init {
        mEffectsContainer = effectsContainer
        liveManager.addListener(this)
    }

    /**
     * Stores the flag and also passes it to stopPlayback on an existing view.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        effectsView?.stopPlayback(visible)
    }


    override fun release() {
        super.release()
        effectsView?.onDestroy()
        liveManager.removeListener(this)
    }

    override fun markPaused() {
        super.markPaused()
        effectsView?.onPause()
    }

    override fun markResumed() {
        super.markResumed()
        effectsView?.onResume()
    }

    override fun onRoomEntered(roomId: String) {
        if (this@RoomGiftEffectsModule.roomId == roomId) {
            effectsView?.release() //停止再播放
        }
    }

    override fun onVideoStateChanged(roomId: String, isVideo: Boolean) {
        if (this@RoomGiftEffectsModule.roomId == roomId) {
            effectsView?.release() //停止再播放
        }
    }

    override fun onGiftSent(roomId: String?, giftData: GiftData?, sendCount: Int?) {
        // A gift whose url is null passes this check but adds nothing.
        if (giftData != null && this@RoomGiftEffectsModule.roomId == roomId && !isStopped() && isActive && !visible) {
            if (effectsView == null) effectsView = GiftSvgaEffectView(mEffectsContainer, getOwner())
            giftData.gift?.url?.let {
                effectsView?.addGiftSvga(it)
            }
        }
    }

}
