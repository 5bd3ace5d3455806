// Stand-in for AlphaPlayer's IPlayerAction under its obfuscated names.
package com.ss.ugc.android.alpha_player

import com.ss.ugc.android.alpha_player.model.ScaleType

interface b_2 {
    /** startAction */
    fun a()

    /** endAction */
    fun b()

    /** onVideoSizeChanged */
    fun c(videoWidth: Int, videoHeight: Int, scaleType: ScaleType)
}
