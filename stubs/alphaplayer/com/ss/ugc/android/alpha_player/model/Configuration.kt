// Stand-in for AlphaPlayer's Configuration: the player's context, lifecycle owner and view type.
package com.ss.ugc.android.alpha_player.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class Configuration(val context: Context, val lifecycleOwner: LifecycleOwner) {
    var alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW
}
