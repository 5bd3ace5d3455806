/*
 * Inflates the top profit bar into the container and shows a diamond count and an elapsed
 * duration, both in the DIN medium typeface. The count can be read back from the label's text.
 */
package com.fenvanor.live.ui.module.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenvanor.live.R
import com.fenvanor.ui.util.DensityUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

class RoomProfitView(
    rootView: View,
    container: ViewGroup
) : LiveBaseView(rootView) {

    private var diamondsText: TextView? = null
    private var durationText: TextView? = null
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm:ss")

    init {
        val profitView = LayoutInflater.from(context)
            .inflate(R.layout.live_room_top_profit, container, false)
        container.addView(profitView)
        bindViews()
    }

    private fun bindViews() {
        diamondsText = findView(R.id.live_room_top_diamonds_tv) as TextView?
        durationText = findView(R.id.live_room_top_duration_tv) as TextView?
        durationText?.typeface = DensityUtils.loadTypeface(context, "fonts/din_medium.ttf")
        diamondsText?.typeface = DensityUtils.loadTypeface(context, "fonts/din_medium.ttf")
    }

    private fun formatDuration(duration: Long): String {
        var time = duration
        // Negative durations are clamped and shown as "00:00:00".
        if (time < 0) {
            time = 0
        }
        timeFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return timeFormat.format(time)
    }

    fun hideTexts() {
        durationText?.visibility = View.INVISIBLE
        diamondsText?.visibility = View.INVISIBLE
    }

    fun getDiamonds(): Int {
        // The count is parsed back from the label's text; empty text counts as 0, and text that is
        // not an integer makes parseInt throw.
        return if (diamondsText?.text.toString().isNotEmpty()) {
            Integer.parseInt(diamondsText?.text.toString())
        } else {
            0
        }
    }

    fun setDiamonds(count: Int?) {
        // A null count leaves the label empty, which getDiamonds reads as 0.
        diamondsText?.text = count?.toString() ?: ""
    }

    fun setDurationVisible(visible: Boolean) {
        durationText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDiamondsVisible(visible: Boolean) {
        // Hidden diamonds use INVISIBLE and keep their layout space, unlike the duration label,
        // which uses GONE.
        diamondsText?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setDuration(duration: Long) {
        durationText?.text = formatDuration(duration)
    }
}
