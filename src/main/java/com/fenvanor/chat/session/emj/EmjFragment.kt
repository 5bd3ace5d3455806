/*
 * Shows one page of emotions as a grid and inserts the tapped emotion into a shared EditText. The
 * pager calls configure with the page's slice, column count and pooled views before the view is
 * created. initViews then builds the grid from that state, and onDestroyView drops the EditText
 * reference.
 */
package com.fenvanor.chat.session.emj

import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.Emotion
import com.fenvanor.chat.databinding.ChatEmiLayoutBinding
import com.fenvanor.chat.session.emj.adapter.EmotionRvAdapter
import com.fenvanor.ui.base.BaseFragment

class EmjFragment : BaseFragment() {
    private var useUnicode = false
    private var emotionList: List<Emotion>? = null
    private var spanCount = 0
    private var editText: EditText? = null
    private var rvPools: RecyclerView.RecycledViewPool? = null
    /**
     * Must run before initViews. Without it the list stays null and the page shows an empty
     * RecyclerView.
     */
    fun configure(useUnicode:Boolean,list:List<Emotion>,editText: EditText,spanCount:Int,rvPools: RecyclerView.RecycledViewPool) {
        this.useUnicode = useUnicode
        this.emotionList = list
        this.spanCount = spanCount
        this.editText = editText
        this.rvPools = rvPools
    }



    override fun initViews() {
        val binding = ChatEmiLayoutBinding.bind(rootView)
        if (rvPools != null) {
            binding.recyclerView.setRecycledViewPool(rvPools)
        }
        val list = emotionList
        if (list != null) {
            val layoutManager: LinearLayoutManager =
                GridLayoutManager(requireContext(),spanCount)
            // GridLayoutManager extends LinearLayoutManager, so the vertical orientation applies
            // to the grid.
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.recyclerView.layoutManager = layoutManager
            val adapter = EmotionRvAdapter()
            binding.recyclerView.adapter = adapter
            adapter.setList(list)
            adapter.setOnItemClickListener { _, _, position ->
                editText?.let {
                    val emotion = adapter.data[position]
                    // Inserts at the cursor rather than appending, so any text after the caret is
                    // kept.
                    val start = it.selectionStart
                    val editable = it.editableText
                    // useUnicode picks unicodeEmj over text. Either string is passed through
                    // EmojiParser, so tokens that match show as drawables.
                    val emjInfo = if (useUnicode) emotion.unicodeEmj else emotion.text
                    editable.insert(start, EmojiParser.toEmojiSpannable(requireContext(), emjInfo))
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        editText = null
    }

    override fun getLayoutId(): Int = R.layout.chat_emi_layout

    override fun initData() {}
    override fun bindEvents() {}
}
