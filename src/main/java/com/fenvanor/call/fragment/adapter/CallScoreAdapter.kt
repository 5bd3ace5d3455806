/*
 * Binds a call-rating form made of three kinds of rows: a wrapping grid of selectable labels, a
 * row of stars and a free-text remark with a character counter. Each row type gets its own inner
 * adapter or text watcher at bind time. User input is written straight back into the CallScoreData
 * and its ScoreLabel and ScoreStars items, so the caller reads the result from the same objects it
 * supplied. On ACTION_DOWN, touches on the label and star lists pass the activity to KeyboardUtils
 * before the list handles the gesture.
 */
package com.fenvanor.call.fragment.adapter

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.bean.chat.bean.CallScoreData
import com.fenvanor.common.bean.chat.bean.ScoreStars
import com.fenvanor.ui.base.core.KeyboardUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class CallScoreAdapter(private val activity:FragmentActivity):BaseMultiItemQuickAdapter<CallScoreData,BaseViewHolder>() {

    init {
        addItemType(1,R.layout.chat_item_call_score_label_layout)
        addItemType(2,R.layout.chat_item_call_score_layout)
        addItemType(3,R.layout.chat_item_call_score_remark_layout)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: CallScoreData) {
        when (item.type) {
            1->{
                val cv = holder.getView<RecyclerView>(R.id.chat_item_call_score_rv)
                cv.setOnTouchListener { v, event -> onLabelListTouch(v, event) }
                // With no item animator, the notifyItemChanged calls from label clicks redraw the
                // chip in place instead of running the default change animation.
                cv.setItemAnimator(null)
                val alm = FlexboxLayoutManager(context)
                alm.flexWrap = FlexWrap.WRAP
                alm.flexDirection = FlexDirection.ROW
                alm.alignItems = AlignItems.STRETCH
                cv.layoutManager = alm
                // A fresh tag adapter is built on every bind; inside apply, this is that inner
                // adapter, so the click handler changes the label items it displays.
                val adapter = CallScoreTagAdapter().apply {
                    setOnItemClickListener { adapter, view, position ->
                        onLabelItemClick(this, adapter, view, position)
                    }
                }
                cv.adapter = adapter
                adapter.setList(item.labelList)
            }
            2->{
                val ssv = holder.getView<RecyclerView>(R.id.chat_call_score_stars_rv)
                ssv.setOnTouchListener { v, event -> onStarListTouch(v, event) }
                ssv.setItemAnimator(null)
                val adapter = CallStarsAdapter().apply {
                    setOnItemClickListener { adapter, view, position ->
                        onStarItemClick(this, adapter, view, position)
                    }
                }
                ssv.adapter = adapter
                adapter.setList(item.starsList)
            }
            3->{
                val limitTv = holder.getView<TextView>(R.id.chat_call_score_remark_limit_tv)
                val inputEdt = holder.getView<TextView>(R.id.chat_call_score_remark_edt)
                // The counter restarts at 0 on each bind and changes only once the user edits the
                // text.
                limitTv.text = formatRemarkCount(0)
                (inputEdt.getTag(R.id.chat_call_score_remark_edt) as? TextWatcher)?.let { inputEdt.removeTextChangedListener(it) }
                val watcher = RemarkTextWatcher(item,limitTv,this)
                inputEdt.addTextChangedListener(watcher)
                inputEdt.setTag(R.id.chat_call_score_remark_edt, watcher)
            }
        }

    }

    private fun formatRemarkCount(score:Int): String {
       return "$score/1000"
    }

    class RemarkTextWatcher(val data: CallScoreData, private val view: TextView, private val adapter:CallScoreAdapter): TextWatcher{
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            if(s==null){
                return
            }
            val remark = s.toString().trim()
            data.remark = remark
            // The stored remark is trimmed, but the counter uses the untrimmed length, so typing
            // "ab " stores "ab" and shows 3/1000.
            view.text = adapter.formatRemarkCount(s.length)
        }

    }

    private fun onStarItemClick(adapter: CallStarsAdapter, clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectStars(adapter.data, position)
        // One click can change the state of every star, so the whole range is rebound rather than
        // only the clicked position.
        adapter.notifyItemRangeChanged(0, adapter.data.size)

    }

    private fun onLabelItemClick(adapter: CallScoreTagAdapter, clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Labels toggle independently, so several can be selected together and a second click
        // deselects one.
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected
        adapter.notifyItemChanged(position)
    }


    /**
     * Returning false leaves the event to the RecyclerView, so scrolling and item clicks still
     * work after the keyboard call.
     */
    private fun onStarListTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> KeyboardUtils.setHideKeyboardOnTouch(v, activity)
        }
        return false
    }

    private fun onLabelListTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> KeyboardUtils.setHideKeyboardOnTouch(v, activity)
        }
        return false
    }

    /**
     * Clears every star, then selects positions 0 through index: with five stars and index 2,
     * stars 0-2 end up selected and 3-4 cleared, while a negative index leaves all of them
     * cleared. index must stay below list.size or list[i] throws.
     */
    private fun selectStars(list:List<ScoreStars>, index:Int){
        for (starsData in list) {//all false
            starsData.isSelected = false
        }

        if (index>=0) {
            for (i in 0..index) {
                LogUtils.verbose("updateStarsSelectState index=$i")
                list[i].isSelected=true //stars up to index are selected
            }
        }
    }

}
