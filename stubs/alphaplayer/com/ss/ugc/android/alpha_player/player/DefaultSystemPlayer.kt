// Stand-in for AlphaPlayer's system player: the android.media.MediaPlayer that a PlayerController plays through.
package com.ss.ugc.android.alpha_player.player

import android.content.Context
import android.media.MediaPlayer

open class DefaultSystemPlayer(val context: Context) {
    val mediaPlayer = MediaPlayer()
}
