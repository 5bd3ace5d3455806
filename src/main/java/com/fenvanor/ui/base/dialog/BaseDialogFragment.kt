/*
 * Abstract DialogFragment base that fixes the setup order for subclasses. onCreate reads arguments
 * and applies the frameless style, onCreateView inflates getLayoutResId, onViewCreated calls
 * initView then initData, and onStart anchors bottom-style dialogs. Show and dismiss swallow their
 * exceptions, and a single callbackInvoked flag lets only the first of cancel or dismiss notify
 * dismissCallback.
 */
package com.fenvanor.ui.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fenvanor.ui.R
import com.fenvanor.ui.util.DensityUtils

/**
 * @Description 对话框
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var contentView: View? = null
    private var destroyed //标记Fragment被销毁的
            = false
     /**
      * Cleared in onDestroyView, so a cancel or dismiss that arrives after the view is gone
      * notifies nobody.
      */
     var dismissCallback: LoadingCallback? = null
    /**
     * Shared by onCancel and onDismiss and never reset, so at most one callback fires per
     * instance.
     */
    private var callbackInvoked = false  // 标记回调是否已执行，防止双重回调
    protected open fun isMarkedDestroyed(): Boolean {//判断Fragment是否有被销毁
        return destroyed
    }

    /**
     * 设置当前Fragment的宽高状态
     *
     * @param width
     * @param height
     */
    protected open fun applyDialogSize(width: Float, height: Float) {
        // Does nothing until the dialog has a window. Each dimension is 0 for WRAP_CONTENT, above
        // 1 for pixels, or otherwise a fraction of the screen: width 0.8 on a 1080 px screen gives
        // 864 px, and width 1 gives the full 1080.
        val window = dialog?.window
        if (window != null) {
            val screenWidth = DensityUtils.getScreenWidth(requireContext())
            val screenHeight = DensityUtils.getScreenHeight(requireContext())
            window.setLayout(
                if (width == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else if (width > 1) width.toInt() else (width * screenWidth).toInt(),
                if (height == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else if (height > 1) height.toInt() else (height * screenHeight).toInt()
            )
        }
    }

    /** 设置当前Fragment销毁标记  */
    protected open fun setMarkedDestroyed(destroyed: Boolean) {
        this.destroyed = destroyed
    }

    /** 读取页面的传递参数  */
    protected open fun readArguments(args: Bundle) {}

    /**
     * 关闭Fragment
     */
    override fun dismiss() {
        try {
            // Outside the resumed state the state-loss variant is used, and any exception from
            // either call is swallowed.
            if (isResumed) {
                super.dismiss()
            } else {
                super.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            // do nothing
        }
    }


    //获取布局资源文件
    @LayoutRes
    protected abstract fun getLayoutResId():Int

    //  渲染布局
    protected abstract fun initView(rootView: View)
    // 初始化数据
    protected abstract  fun initData()


    /***设置弹窗的主题********/
    protected open fun applyDialogStyle() {

        // Called from onCreate, before the dialog is built, so the style takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, com.fenvanor.ui.R.style.CommonDialogStyle)
    }

    /**
     * Reflection sets the private mDismissed and mShownByMe fields, the same flags
     * DialogFragment.show sets. If a field is missing, the error is printed and showing continues.
     */
    fun showSafely(manager: FragmentManager, tag: String?) {
        // 通过反射重置DialogFragment内部的显示状态
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        // An existing fragment under the same tag is shown instead, and this instance is then not
        // added. Committing with state loss allowed lets this run after state is saved.
        val old = manager.findFragmentByTag(tag)
        if (old != null) {
            ft.show(old)
        } else {
            ft.add(this, tag)
        }
        ft.commitAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        if (!callbackInvoked) {
            callbackInvoked = true
            dismissCallback?.onLoadingEnd()
        }
        super.onCancel(dialog)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before applyDialogStyle, so an override of the style can use values
        // set in readArguments.
        arguments?.let { readArguments(it) }
        applyDialogStyle()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = LayoutInflater.from(requireContext())
        contentView = inflate.inflate(getLayoutResId(), container, false)
        return contentView

    }

    override fun onDestroy() {
        super.onDestroy()
        setMarkedDestroyed(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissCallback = null
    }

    override fun onDismiss(dialog: DialogInterface) {

        if (!callbackInvoked) {
            callbackInvoked = true
            dismissCallback?.onLoadingStart()
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isCancelable)
        // 针对底部弹窗需要特殊处理
        if (isBottomStyle()) {
            getDialog()?.window?.let { window ->
                window.setWindowAnimations(R.style.PopWindowFromBottomAnim)
                val layoutParams = window.attributes
                layoutParams.x = 0
                // Bottom-style dialogs sit on the screen's bottom edge and use the bottom-entry
                // window animation.
                layoutParams.gravity = Gravity.BOTTOM
                // Pushes the edited attributes to the window so the new gravity and offset apply.
                getDialog()!!.onWindowAttributesChanged(layoutParams)
            }
        }
    }

    /**
     *  是否是底部弹窗类型
     */
    protected open fun isBottomStyle(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can use the views found there.
        initView(view)
        initData()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Exceptions from show, such as committing after state was saved, are swallowed, and
            // the dialog is then not shown.
            super.show(manager, tag)

        } catch (e: Exception) {

        }
    }
}
