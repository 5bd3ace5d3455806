/*
 * Reuses the forwarding fragment as the share screen's first tab, hiding its own title bar;
 * newInstance hands over the message to share under the "message" argument key.
 */
package com.fenvanor.chat.share

import android.os.Bundle
import android.view.View
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.session.fragment.MsgForwardFragment
import java.io.Serializable

class MsgShareFragment : MsgForwardFragment() {
    override fun initViews() {
        super.initViews()
    }

    override fun initData() {
        super.initData()
        // Hidden after super.initData() so only the hosting screen's title bar stays visible.
        binding.titleBar.visibility = View.GONE
        LogUtils.verbose("binding.chatFragMsgForwardTb.visibility= View.GONE")
    }

    companion object {

        fun newInstance(message: Serializable?): MsgShareFragment {

            var bundle = Bundle()
            bundle.putSerializable("message", message)
            val fragment = MsgShareFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
