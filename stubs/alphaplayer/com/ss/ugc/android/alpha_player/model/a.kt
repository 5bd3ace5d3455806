// Stand-in for AlphaPlayer's Configuration (obfuscated name): the player's context, lifecycle owner and view type.
package com.ss.ugc.android.alpha_player.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class a(val context: Context, val lifecycleOwner: LifecycleOwner) {
    var viewType = AlphaVideoViewType.GL_TEXTURE_VIEW
        private set

    /** setAlphaVideoViewType */
    fun d(type: AlphaVideoViewType): a = apply { viewType = type }
}
