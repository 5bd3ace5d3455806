/*
 * TextView that fakes bold text by stroking the glyph outline. The stroke width comes from the
 * bold_value attribute, 0.5 by default, and setBoldText can change it later.
 */
package com.fenvanor.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fenvanor.ui.R

/**
 * 自定义加粗TextView
 *
 */
class BoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        var ta: TypedArray? = null
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView, defStyleAttr, 0)
            val boldValue = ta.getFloat(R.styleable.BoldTextView_bold_value, 0.5f)
            this.paint?.apply {
                style = Paint.Style.FILL_AND_STROKE
                strokeWidth = boldValue
            }
        } finally {
            // ta stays null if obtainStyledAttributes throws, so recycle is only called on an
            // array that was obtained.
            ta?.recycle()
        }
    }

    /**
     * set bold text value
     *
     * @param value
     */
    fun setBoldText(value: Float) {
        this.paint?.apply {
            // Zero or a negative value turns stroking off and returns to plain fill. invalidate
            // then redraws with the new paint.
            if (value <= 0) {
                style = Paint.Style.FILL
                strokeWidth = 0f
            } else {
                style = Paint.Style.FILL_AND_STROKE
                strokeWidth = value
            }
            invalidate() // 重绘
        }
    }

}
