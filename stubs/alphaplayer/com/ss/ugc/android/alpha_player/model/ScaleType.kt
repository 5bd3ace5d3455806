// Stand-in for AlphaPlayer's ScaleType: how the video fits its view; a data source names it by index.
package com.ss.ugc.android.alpha_player.model

enum class ScaleType { ScaleToFill, ScaleAspectFitCenter, ScaleAspectFill }
