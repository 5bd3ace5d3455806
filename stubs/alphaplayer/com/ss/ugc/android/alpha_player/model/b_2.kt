// Stand-in for AlphaPlayer's DataSource (obfuscated name): a folder with a portrait and a landscape video file.
package com.ss.ugc.android.alpha_player.model

class b_2 {
    private var baseDir = ""
    private var portraitName = ""
    private var landscapeName = ""
    internal var portraitScale = 0
    internal var landscapeScale = 0
    internal var looping = false

    /** setBaseDir */
    fun f(dir: String): b_2 = apply { baseDir = dir }

    /** setPortraitPath(name, scaleType) */
    fun i(name: String, scaleType: Int): b_2 = apply { portraitName = name; portraitScale = scaleType }

    /** setLandscapePath(name, scaleType) */
    fun g(name: String, scaleType: Int): b_2 = apply { landscapeName = name; landscapeScale = scaleType }

    /** setLooping */
    fun h(looping: Boolean): b_2 = apply { this.looping = looping }

    /** isValid */
    fun e(): Boolean = baseDir.isNotEmpty() && portraitName.isNotEmpty() && landscapeName.isNotEmpty()

    /** getPath(portrait) */
    fun a(portrait: Boolean = true): String = baseDir.trimEnd('/') + "/" + if (portrait) portraitName else landscapeName
}
