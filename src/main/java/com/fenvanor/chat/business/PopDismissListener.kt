/*
 * On popup dismissal, detaches itself from the popup and clears isChatVisible so
 * HiNotificationHelper may show the next live popup.
 */
package com.fenvanor.chat.business

import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.view.LikeLiveOpenPop
import razerdp.basepopup.BasePopupWindow

class PopDismissListener(private val pop: LikeLiveOpenPop) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        pop.setDismissListener(null)
        MsgHelper.instance.isChatVisible = false
    }

}
