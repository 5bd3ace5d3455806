/*
 * Shows a GiftsPanel inside a bottom-style dialog. onCreate reads the target user id and wish-list
 * flag from the arguments built by newInstance. It then creates the panel, hands it the listener
 * and binds it to panel data and the child fragment manager. initView later attaches the panel to
 * the inflated root view. On teardown, onDestroyView clears the panel's gift data and onDestroy
 * detaches the listener.
 */
package com.fenvanor.gifts.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.gifts.GiftActionListener
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.bean.GiftPanelData
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.ui.base.dialog.BaseDialogFragment

class GiftsDialogFragment : BaseDialogFragment() {

    private var toUserId: String = ""

    private var listener: GiftActionListener? = null

    private var panel: GiftsPanel? = null

    private var wishList = false

    override fun isBottomStyle(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.chat_gift_panel
    override fun applyDialogStyle() {
        setStyle(STYLE_NO_FRAME, R.style.GiftsDialogStyle)
    }

    override fun initView(view: View) {
        panel?.bindViews(view as ViewGroup)
    }

    override fun initData() {
        LogUtils.verbose("setupData=========>")
    }

    /**
     * Only stores the listener; the panel receives it in onCreate, so a listener set after
     * onCreate never reaches the panel already created.
     */
    fun setListener(listener: GiftActionListener?){
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getString with a default returns "" both when the key is missing and when
            // newInstance stored null.
            toUserId = it.getString("to_user_id","")
            wishList = it.getBoolean("wish_list")
        }
        panel = GiftsPanel(requireContext(), this)
        panel?.setListener(listener)
        val data = GiftPanelData()
        // Only the wish-list case changes the scene; otherwise the scene keeps the GiftPanelData
        // default.
        if (wishList) {
            data.scenes = GiftsScenes.LIVE_WISH_LIST
        }
        data.showInDialog = true
        panel?.bindData(data, childFragmentManager)
        panel?.setChannelName(toUserId)

    }

    override fun onDestroy() {
        super.onDestroy()
        panel?.setListener(null)
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        panel?.clearGiftData()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start: full width, with the height taken from the dp_342 dimension.
        applyDialogSize(1f, requireContext().resources.getDimensionPixelSize(R.dimen.dp_342).toFloat())
    }

    companion object {
        fun newInstance(toUserId: String? = null, wishList: Boolean = false): GiftsDialogFragment {
            val fragment = GiftsDialogFragment()
            val args = Bundle()
            args.putString("to_user_id", toUserId)
            args.putBoolean("wish_list", wishList)
            fragment.arguments = args
            return fragment
        }
    }
}
