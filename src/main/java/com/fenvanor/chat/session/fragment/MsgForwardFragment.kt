/*
 * Lets the user pick recent chat sessions and forward one IM message, passed as a serialized
 * argument, to them. initData feeds the view model's paged results into the adapter and starts the
 * first load with the message's session id. bindEvents toggles selections into selectedMaps,
 * requests further pages from the last loaded contact, and sends the title bar's right button to a
 * confirmation dialog or a direct forward. A game-share or live-room attachment switches on share
 * mode: no confirmation, a share title, and selection pushed to the hosting ShareActivity.
 */
package com.fenvanor.chat.session.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.MsgForwardAdapter
import com.fenvanor.chat.attachment.MsgGameShareAttachment
import com.fenvanor.chat.attachment.ShareLiveRoomAttachment
import com.fenvanor.chat.bean.ForwardItemData
import com.fenvanor.chat.databinding.ChatMsgForwardLayoutBinding
import com.fenvanor.chat.share.ShareActivity
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.viewbindingdelegate.viewBindingFragment
import com.fenvanor.ui.dialog.MyCommonIconDialog
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.Serializable
import java.util.ArrayList

open class MsgForwardFragment : AppFragment() {

    protected val binding by viewBindingFragment(ChatMsgForwardLayoutBinding::bind)
    /**
     * Null when the argument is missing or is not an IMMessage; initData then closes the screen
     * instead of loading.
     */
    protected val message by lazy {
        arguments?.getSerializable("message") as? IMMessage
    }
    /**
     * Keyed by session id, so a session toggled twice is removed rather than duplicated; the
     * values are the same item objects the adapter shows.
     */
    protected val selectedMaps: MutableMap<String, ForwardItemData> by lazy {
        HashMap()
    }
    protected var viewModel: MsgForwardViewModel? = null

    /** 是否有选择 */
    protected var hasSelection = false

    /** 转发前是否弹出确认提示框 */
    protected var titleBarConfirm = true

    /** Adapter对象 */
    protected var adapter: MsgForwardAdapter? = null

    companion object {

        /**
         * Stores the message under the "message" key that the lazy message property reads back; a
         * null message is accepted here but makes initData close the screen.
         */
        fun createFragment(message: Serializable?): MsgForwardFragment {
            val bundle = Bundle()
            bundle.putSerializable("message", message)
            val fragment = MsgForwardFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.chat_msg_forward_layout
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(MsgForwardViewModel::class.java)
        adapter = MsgForwardAdapter()
        // Stops load-more from firing when the first page does not fill the list.
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        binding.recyclerView.adapter = adapter
        // A first page replaces the list, or shows the empty view when it has no data; later pages
        // are appended, and each page either ends or completes load-more so the next request can
        // fire.
        viewModel?.resultLiveData?.observe(this) { result ->
            if (!result.isLoadMore) {
                if (!result.data.isNullOrEmpty()) {
                    adapter?.setList(result.data)
                } else {
                    adapter?.setEmptyView(emptyView)
                }
                if (result.isNoMoreData) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                }
            } else {
                if (!result.data.isNullOrEmpty()) {
                    adapter?.addData(result.data)
                }
                if (result.isNoMoreData) {
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                } else {
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
            }
        }
        // The observer is registered before this check, but loading starts only when a message
        // exists.
        if (message == null) {
            closeActivity()
            return
        } else {
            viewModel?.loadRecentContactData(true, fromSessionId = message?.sessionId)
        }
    }

    override fun bindEvents() {
        adapter?.let { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.data[position] as ForwardItemData
                // The shown item is flipped in place and its row redrawn, while selectedMaps is
                // kept in step with it.
                val selected = !item.selected
                item.selected = selected
                adapter.notifyItemChanged(position)
                if (selected) {
                    selectedMaps[item.sessionId] = item
                } else {
                    selectedMaps.remove(item.sessionId)
                }
                // The icon changes only when the selection goes from none to some or back;
                // selecting a second session leaves it as it is.
                val hasSelection = selectedMaps.isNotEmpty()
                if (hasSelection != this.hasSelection) {
                    this.hasSelection = hasSelection
                    binding.titleBar.setRightIcon(if (this.hasSelection) R.drawable.ui_apply_confirm else R.drawable.ui_apply_confirm_dark)
                }
                val activity = activity
                // In share mode the host activity gets the whole map after every click, but only
                // while the fragment is attached.
                if (isShareMessage && activity is ShareActivity && isAdded) {
                    activity.updateSelection(selectedMaps, this.hasSelection)
                }
            }
            adapter.loadMoreModule.setOnLoadMoreListener {
                if (adapter.data.size <= 0) {
                    return@setOnLoadMoreListener
                }
                // The last loaded item's recent contact is the cursor for the next page, so new
                // rows continue after it.
                val sessionData = adapter.data[adapter.data.size - 1] as ForwardItemData
                viewModel?.loadRecentContactData(
                    false,
                    sessionData.recentContact,
                    message?.sessionId
                )
            }
        }
        // Paired with the call in onDestroyView that passes false to unregister.
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true)
        binding.titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                closeActivity()
            }

            override fun onRightClick(titleBar: TitleBar) {
                super.onRightClick(titleBar)

                // The right button does nothing until at least one session is selected.
                if (hasSelection) {
                    if (titleBarConfirm) {
                        showTipDialog()
                    } else {
                        forwardMessages()
                    }
                }
            }

            override fun onTitleClick(titleBar: TitleBar) {
                super.onTitleClick(titleBar)
            }
        })
    }

    override fun initViews() {
        if (isShareMessage) {
            // Share mode forwards directly, without the confirmation dialog.
            titleBarConfirm = false
            binding.titleBar.setTitle(getString(R.string.chat_share))
        }
        binding.titleBar.setRightIcon(R.drawable.ui_apply_confirm_dark)

        initEmptyView(binding.recyclerView)
        // With no item animator, toggling a row redraws it without a change animation.
        binding.recyclerView.itemAnimator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        selectedMaps.clear()
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false)
        viewModel = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.setTitleBar(this, binding.titleBar)
    }

    /**
     * Returns null instead of an empty list, so forwardMessages treats "nothing selected" as a
     * reason to close.
     */
    private fun getSelectedItems(): ArrayList<ForwardItemData>? {
        val list = ArrayList<ForwardItemData>()
        val selectedIterator = selectedMaps.values.iterator()
        while (selectedIterator.hasNext()) {
            val data = selectedIterator.next()
            if (data.selected) {
                list.add(data)
            }
        }
        return if (list.size == 0) null else list
    }

    private val isShareMessage: Boolean
        get() {
            val message = message
            // Worked out from the attachment type on each read; false when the message is null.
            return message?.attachment is MsgGameShareAttachment || message?.attachment is ShareLiveRoomAttachment
        }

    /** 显示确定转发消息提示框 */
    private fun showTipDialog() {
        val tips = getString(R.string.chat_forward_msg_tips)
        MyCommonIconDialog(requireContext()).build().setTitleIcon(R.drawable.ui_icon_com_tip)
            .setMessage(tips)
            .setTitle("").setNegButtonListener {
                //Cancel

            }
            .setPosButtonListener {
                //Confirm
                showLoading()
                forwardMessages()
            }.show()
    }

    /** 转发消息到选择列表的会话 */
    private fun forwardMessages() {
        // Reached from the dialog or the title bar; a missing message or an empty selection closes
        // the screen without forwarding.
        if (message == null) {
            closeActivity()
            return
        }
        val items = getSelectedItems()
        if (items == null) {
            closeActivity()
            return
        }
        viewModel?.let {
            // If forwardMessage returns null, no observer is attached and the screen is not closed
            // here.
            val result = it.forwardMessage(items, message!!)
            // The first emission closes the screen whatever its value; in share mode a success
            // toast is shown first.
            result?.observe(viewLifecycleOwner) {
                if (isShareMessage) {
                    ToastUtils.showToast(getString(R.string.chat_share_success))
                }
                closeActivity()
            }
        }
    }

    /** 用户资料更改监听器 */
    private val userInfoObserver =
        UserInfoObserver {
            // Redraws every row so changed user details show; skipped while the list is empty.
            if (adapter != null && adapter!!.data.size > 0) {
                adapter?.notifyItemRangeChanged(0, adapter!!.itemCount)
            }
        }

}
