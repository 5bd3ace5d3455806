// Stand-in for AlphaPlayer's PlayerState.
package com.ss.ugc.android.alpha_player.player

enum class PlayerState { NOT_PREPARED, PREPARED, STARTED, PAUSED, STOPPED, RELEASE }
