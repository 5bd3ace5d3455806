// Stand-in for AlphaPlayer's IPlayerAction: the player's start/end/size callbacks.
package com.ss.ugc.android.alpha_player

import com.ss.ugc.android.alpha_player.model.ScaleType

interface IPlayerAction {
    fun startAction()

    fun endAction()

    fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType)
}
