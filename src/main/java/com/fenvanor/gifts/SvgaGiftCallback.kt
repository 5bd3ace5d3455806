/*
 * Gives the step, pause, finish and repeat playback callbacks empty defaults, so implementers
 * override only what they need.
 */
package com.fenvanor.gifts

import com.opensource.svgaplayer.SVGACallback

interface SvgaGiftCallback:SVGACallback {
    override fun onStep(frame: Int, percentage: Double) {

    }
    override fun onPause(){
    }
    override fun onFinished(){
    }
    override fun onRepeat(){
    }
}
