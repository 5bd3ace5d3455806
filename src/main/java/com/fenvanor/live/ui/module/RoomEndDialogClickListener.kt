package com.fenvanor.live.ui.module

import android.view.View
import com.fenvanor.ui.click.DebouncedClickListener

/**
 * The dialog needs a click listener; clicks here do no extra work.
 */
class RoomEndDialogClickListener : DebouncedClickListener() {
    override fun onClickEvent(view: View) {
        // Nothing to do on click.
    }
}
