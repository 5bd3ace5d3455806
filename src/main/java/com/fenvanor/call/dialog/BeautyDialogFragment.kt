/*
 * A bottom-style dialog that hosts a FaceUnityView and hands it the module manager passed to
 * newInstance. newInstance keeps the manager in a field. initView finds the view, and initData
 * then gives the manager to the view. If either the manager or the view is missing, initData
 * closes the dialog instead. The manager reference is dropped again in onDestroyView.
 */
package com.fenvanor.call.dialog

import android.view.View
import com.faceunity.nama.a
import com.faceunity.nama.ui.FaceUnityView
import com.fenvanor.chat.R
import com.fenvanor.ui.base.dialog.BaseDialogFragment

class BeautyDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(moduleManager: a?): BeautyDialogFragment {
            // The manager is kept in a field rather than in arguments, so a fragment the system
            // recreates starts with null here, and initData dismisses it.
            return BeautyDialogFragment().also { it.moduleManager = moduleManager }
        }
    }

    private var moduleManager: a? = null
    private var faceUnityView: FaceUnityView? = null

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.chat_dialog_beauty
    }

    override fun initData() {
        val manager = moduleManager
        val view = faceUnityView
        if (manager != null && view != null) {
            view.setModuleManager(manager)
        } else {
            // dismissAllowingStateLoss does not throw if the host state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun applyDialogStyle() {
        setStyle(STYLE_NO_FRAME, com.fenvanor.ui.R.style.GiftsDialogStyle)
    }

    override fun initView(view: View) {
        faceUnityView = view.findViewById(R.id.chat_beauty_fv)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the manager reference once the view is destroyed, so a later initData would
        // dismiss.
        moduleManager = null
    }

    override fun onResume() {
        super.onResume()
        faceUnityView?.l()
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(1f, 0f)
    }
}
