/*
 * TextView that centers its left drawable and its text together as one group by shifting the
 * canvas before the normal draw. Without a left drawable it falls back to centered gravity.
 */
package com.fenvanor.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class CenterDrawableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        var flag = false // 默认根据情况来确定中间位置居中
        compoundDrawables[0]?.let {
            gravity = Gravity.CENTER_VERTICAL
            val measureText = paint.measureText(text.toString())
            val compoundDrawablePadding = compoundDrawablePadding
            val intrinsicWidth = it.intrinsicWidth
            // For example, width 300, text 100, padding 8 and icon 24 give dx = (300 - 132) / 2 =
            // 84.
            val dx = (width - (measureText + compoundDrawablePadding + intrinsicWidth)) / 2 //取中心点,单边减少一半
            if (canvas != null) {
                canvas.translate(dx, 0f)
                flag = true
            }
        }
        if (!flag) gravity = Gravity.CENTER
        super.onDraw(canvas)
    }
}
