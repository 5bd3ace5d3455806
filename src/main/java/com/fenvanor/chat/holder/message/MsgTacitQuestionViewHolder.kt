/*
 * Renders a chat bubble for a question attachment. Its question and options come from the "to" or
 * "from" side of the attachment, depending on the message's direction. Binding first styles the
 * bubble and then branches on the attachment's selected index. When that index is -1, an options
 * panel is built inside the extension container, and each option can be tapped unless the
 * message's local extension marks the question as answered. Otherwise the panel is hidden and the
 * chosen option's text is shown. Views are reused across bindings, so each branch resets the
 * visibility, click listeners and child counts it touches.
 */
package com.fenvanor.chat.holder.message

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.TacitQuestionAttachment
import com.fenvanor.ui.click.DebouncedClickListener
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

import kotlin.math.abs

class MsgTacitQuestionViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgTextViewHolder(adapter) {

    /**
     * Bubble root; its background is swapped by message direction on every bind.
     */
    private var containerCl: View? = null // 气泡容器
    private var qIv: ImageView? = null
    private var qTv: TextView? = null
    private var answerIv: ImageView? = null
    private var answerTv: TextView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_tacit_question
    }

    override fun inflateContentView() {
        containerCl = findViewById(R.id.chat_item_tacit_q_root_cl)
        qIv = findViewById(R.id.chat_item_tacit_q_iv)
        qTv = findViewById(R.id.chat_item_tacit_q_tv)
        answerIv = findViewById(R.id.chat_item_tacit_q_answer_iv)
        answerTv = findViewById(R.id.chat_item_tacit_q_answer_tv)
    }

    override fun bindContentView() {
        setupMargin()

        setMsgContentMargin(lrMargin)

        if (isReceivedMessage()) {
            containerCl?.setBackgroundResource(getInMsgBg())
        } else {
            containerCl?.setBackgroundResource(getOutMsgBg())
        }

        val attachment = msg?.attachment as? TacitQuestionAttachment
        // Defaults to false when there is no local extension or no "questionAnswer" key. Only a
        // value equal to false leaves the options clickable; any other stored value renders them
        // disabled.
        val questionAnswer: Any = msg?.localExtension?.get("questionAnswer") ?: false
        // Returns after the margins and background are set, which leaves the question and answer
        // views holding whatever an earlier binding put there.
        if (attachment == null) return

        if (attachment.selected == -1) { // 当前还未答题
            showHideExtContent(true)
            val viewGroup: ShapeLinearLayout? =
                if (extContentFl?.childCount != 1) {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.chat_item_msg_tacit_answer_layout, extContentFl, false)
                    extContentFl?.removeAllViews()
                    extContentFl?.addView(view)
                    view as? ShapeLinearLayout
                } else {
                    extContentFl?.getChildAt(0) as? ShapeLinearLayout
                }

            if (viewGroup != null) {
                val size =
                    context
                        ?.resources
                        ?.getDimensionPixelSize(R.dimen.dp_36) ?: 0

                var gravity: Int
                val layoutParams = viewGroup.layoutParams as? FrameLayout.LayoutParams
                if (isReceivedMessage()) {
                    // The 36dp inset goes on the side opposite the bubble's alignment: received
                    // panels are pinned to the start with an end margin, and sent ones to the end
                    // with a start margin.
                    layoutParams?.marginEnd = size
                    layoutParams?.marginStart = 0
                    gravity = Gravity.START
                } else {
                    layoutParams?.marginStart = size
                    layoutParams?.marginEnd = 0
                    gravity = Gravity.END
                }
                setGravity(viewGroup, gravity)

                // Received messages show the "to" side's options, and sent messages show the
                // "from" side's.
                val teamInfo =
                    if (isReceivedMessage()) attachment.to else attachment.from

                if (teamInfo != null && teamInfo.answers != null) {
                    // The number of answers minus the number of existing option views. For
                    // example, 4 answers over 2 children gives 2 views to add, while 2 answers
                    // over 5 children removes the first 3.
                    val count = teamInfo.answers!!.size - viewGroup.childCount
                    if (count < 0) {
                        viewGroup.removeViews(0, abs(count))
                    } else if (count > 0) {
                        var i = 0
                        // This branch runs only when count is positive, so the do-while adds
                        // exactly count views.
                        do {
                            i++
                            LayoutInflater.from(context)
                                .inflate(R.layout.chat_item_msg_tacit_answer_sub, viewGroup, false)
                                .apply {
                                    viewGroup.addView(this)
                                }
                        } while (i < count)
                    }

                    for ((i, answer) in teamInfo.answers!!.withIndex()) {
                        (viewGroup.getChildAt(i) as? ShapeTextView)?.let { child ->
                            //背景色
                            val bgColor: Int
                            //字体颜色
                            val textColor: Int
                            // The answerable state uses a white background, full text colour and
                            // an unselected view.
                            if (questionAnswer == false) {
                                bgColor =
                                    ResourcesCompat.getColor(context!!.resources, R.color.chat_white, null)
                                textColor = ResourcesCompat.getColor(
                                    context!!.resources,
                                    R.color.chat_color_32374F,
                                    null
                                )
                                child.isSelected = false
                                child.setOnClickListener(object : DebouncedClickListener() {
                                    override fun onClickEvent(v: View) {
                                        // Reports the attachment id, the option's tag, its text
                                        // and the message. The tag is read at click time, so it is
                                        // the index set further down on the latest bind.
                                        mListener?.onShareItemClick(
                                            attachment.id.toString(),
                                            child.getTag().toString(),
                                            answer,
                                            msg
                                        )
                                    }
                                })
                            } else {
                                // The answered state removes the click, dims the colours and marks
                                // the view selected.
                                child.setOnClickListener(null)
                                // 禁用
                                bgColor = ResourcesCompat.getColor(
                                    context!!.resources,
                                    R.color.color_white_alpha60,
                                    null
                                )
                                textColor = ResourcesCompat.getColor(
                                    context!!.resources,
                                    R.color.chat_color_32374F_alpha40,
                                    null
                                )
                                child.isSelected = true
                            }

                            // The solid colour is applied through the shape builder and only takes
                            // effect once intoBackground runs.
                            child.shapeDrawableBuilder.apply {
                                setSolidColor(bgColor)
                                intoBackground()
                            }
                            child.setTextColor(textColor)
                            // This index tag is the option position that the click callback sends.
                            child.setTag(i)
                            child.text = answer
                        }
                    }
                }
            }

            // The result views stay hidden while the options are still pending.
            answerIv?.visibility = View.GONE
            answerTv?.visibility = View.GONE
        } else {
            showHideExtContent(false)
            answerIv?.visibility = View.VISIBLE
            answerTv?.visibility = View.VISIBLE

            val teamInfo =
                if (isReceivedMessage()) attachment.to else attachment.from
            var hasAnswers = false
            if (teamInfo != null && teamInfo.answers != null) {
                // Only the option whose index equals the selected index is copied into answerTv.
                for ((i, answer) in teamInfo.answers!!.withIndex()) {
                    if (i == attachment.selected) {
                        answerTv?.text = answer
                    }
                }
                hasAnswers = true
            }
            // Clears stale text left in a recycled view when this side has no answer list.
            if (!hasAnswers) {
                answerTv?.text = ""
            }
        }

        // A missing side or question falls back to an empty string in either direction.
        val questionTxt =
            if (isReceivedMessage()) attachment.to?.question ?: "" else attachment.from?.question
                ?: ""
        qTv?.text = questionTxt
    }

    protected override fun getInMsgBg(): Int {
        return R.drawable.chat_msg_q_body_left_bg
    }

    protected override fun getOutMsgBg(): Int {
        return R.drawable.chat_msg_q_body_right_bg
    }

    /**
     * Translation is turned off for this bubble type.
     */
    override fun showTranslate(): Boolean {
        return false
    }
}
