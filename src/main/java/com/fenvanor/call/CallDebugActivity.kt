/*
 * Debug page that finds a RecyclerView for call log lines after creation and creates a LogAdapter
 * on first resume.
 */
package com.fenvanor.call

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.base.AppActivity

class CallDebugActivity : AppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.chat_activity_call_debug
    }

    private var logRecycler: RecyclerView? = null

    private var autoScroll = true

    override fun onPostCreate() {
        super.onPostCreate()
        logRecycler = findViewById<RecyclerView>(R.id.chat_call_debug_rv)

    }



    override fun onFirstResume() {
        super.onFirstResume()
        val adapter = LogAdapter()
    }

    /**
     * Binds each log string as the text of its row by casting the row's root view to TextView, so
     * the row layout's root must be a TextView.
     */
    private inner class LogAdapter(layoutResId: Int = R.layout.chat_call_log_layout) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: String) {
            (holder.itemView as TextView).text = item
        }
    }
}
