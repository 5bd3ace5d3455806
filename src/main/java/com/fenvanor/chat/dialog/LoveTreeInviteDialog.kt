/*
 * Shows an invite dialog with the user's and the partner's avatars and a single action button
 * whose label depends on mode. The host creates it with newInstance, assigns selfAvatar,
 * partnerAvatar, listener and mode on the instance, and then shows it. initData reads these
 * fields, so they must be set before it runs. The action button passes the current mode to the
 * listener and leaves closing to the host, while the close icon dismisses the dialog directly.
 */
package com.fenvanor.chat.dialog

import android.os.Bundle
import android.view.View
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatDialogLoveTreeInviteBinding
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick

class LoveTreeInviteDialog: BaseDialogFragment() {
    companion object {
        /**
         * The arguments bundle stays empty, and every setting travels through the public fields
         * instead.
         */
        fun newInstance(): LoveTreeInviteDialog {
            val bundle = Bundle()
            val dialog = LoveTreeInviteDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutResId(): Int = R.layout.chat_dialog_love_tree_invite
    private var binding: ChatDialogLoveTreeInviteBinding? = null

    override fun initView(view: View) {
        binding = ChatDialogLoveTreeInviteBinding.bind(view)
    }

    var selfAvatar: String? = null
    var partnerAvatar: String? = null
    /**
     * This is cleared in onDestroyView, so a host that wants callbacks after the view is recreated
     * must assign it again.
     */
    var listener: IntValueListener?=null
    // 1 = send an invite, 2 = accept an invite; any other value closes the dialog
    var mode = -1
    override fun initData() {
        ImageLoader.loadImageWithPlaceholderAndError(requireContext(),selfAvatar,binding?.leftIv,MsgHelper.instance.getAvatarDrawableRes(FenvanorGender.FEMALE.value))
        ImageLoader.loadImageWithPlaceholderAndError(requireContext(),partnerAvatar,binding?.rightIv,MsgHelper.instance.getAvatarDrawableRes(FenvanorGender.FEMALE.value))

        binding?.closeIv?.setOnViewClick {
            dismiss()
        }
        binding?.okTv?.setOnViewClick {
            // The dialog stays open after this click. The listener receives the mode, for example
            // 2 when accepting, and closes the dialog itself if needed.
            listener?.onValueChanged(mode)
        }
        when(mode){
            1->{
                binding?.okTv?.text=getString(R.string.chat_invite)
            }
            2->{
                binding?.okTv?.text=getString(R.string.chat_accept_invite)
            }
            else->{
                dismiss()
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no references to views once they have been destroyed.
        binding = null
        listener = null
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(0.85f, 0.0f)
    }

}
