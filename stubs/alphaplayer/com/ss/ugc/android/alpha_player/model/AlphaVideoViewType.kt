// Stand-in for AlphaPlayer's AlphaVideoViewType.
package com.ss.ugc.android.alpha_player.model

enum class AlphaVideoViewType { GL_TEXTURE_VIEW }
