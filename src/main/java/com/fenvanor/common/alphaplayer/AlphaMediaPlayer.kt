package com.fenvanor.common.alphaplayer

import android.content.Context
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer

/**
 * The player AlphaPlayerHelper hands to its PlayerController: the system MediaPlayer on the app context.
 */
class AlphaMediaPlayer(context: Context) : DefaultSystemPlayer(context)
