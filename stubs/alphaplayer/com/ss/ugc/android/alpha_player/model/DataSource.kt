// Stand-in for AlphaPlayer's DataSource: a folder with a portrait and a landscape video file.
package com.ss.ugc.android.alpha_player.model

class DataSource {
    private var baseDir = ""
    private var portraitName = ""
    private var landscapeName = ""
    internal var portraitScale = 0
    internal var landscapeScale = 0
    internal var looping = false

    fun setBaseDir(dir: String): DataSource = apply { baseDir = dir }

    fun setPortraitPath(name: String, scaleType: Int): DataSource = apply { portraitName = name; portraitScale = scaleType }

    fun setLandscapePath(name: String, scaleType: Int): DataSource = apply { landscapeName = name; landscapeScale = scaleType }

    fun setLooping(looping: Boolean): DataSource = apply { this.looping = looping }

    fun isValid(): Boolean = baseDir.isNotEmpty() && portraitName.isNotEmpty() && landscapeName.isNotEmpty()

    fun getPath(portrait: Boolean = true): String = baseDir.trimEnd('/') + "/" + if (portrait) portraitName else landscapeName
}
