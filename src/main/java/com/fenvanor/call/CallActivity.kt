/*
 * Hosts the call screen. It puts call data from saved state back into CallManager, places a fresh
 * CallFragment in the container, and keeps the window awake. Saved fragment state is dropped on
 * save, so after recreation only the CallFragment added in onPostCreate is shown, and CallManager
 * carries what the call needs. For video calls, onFirstResume inflates a text input bar from a
 * ViewStub, wires it to a PanelSwitchHelper that moves between keyboard and no-panel states, and
 * sends trimmed text through CallManager. showInputPanel opens that bar and has a visible effect
 * only after onFirstResume has built it.
 */
package com.fenvanor.call

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.CallManager
import com.fenvanor.call.fragment.CallFragment
import com.fenvanor.chat.R
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.chat.bean.CallData
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.ui.setOnViewClick

@Route(path = "/chat/call")
class CallActivity : AppActivity() {

    /**
     * Built only for video calls in onFirstResume and null otherwise, so every use goes through a
     * safe call.
     */
    private var panelController: com.effective.android.panel.PanelSwitchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The call data is put back into CallManager before super.onCreate runs.
        if (savedInstanceState != null) {
            val callDataAgain = savedInstanceState.getParcelable<CallData>("call_data")
            if (callDataAgain != null) {
                CallManager.getInstance().initCallData(callDataAgain)
            }
            LogUtils.verbose("savedInstanceState===$callDataAgain")
        }
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_activity_call
    }

    override fun onPreCreate() {
        super.onPreCreate()
        // Slides the page in from the bottom; finish plays the matching bottom exit.
        overridePendingTransition(R.anim.ui_anim_activity_bottom_enter, 0)
    }

    override fun finish() {
        super.finish()
        LogUtils.verbose("CallPanel finish--------->")
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.ui_anim_activity_bottom_exit)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 清掉保存的 Fragment 状态，只保留通话数据
        outState.putParcelable("android:support:fragments", null)
        outState.putParcelable("android:fragments", null)
        // Only this parcelable is kept for recreation, and onCreate reads it back under the same
        // key.
        outState.putParcelable("call_data", CallManager.getInstance().callData)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.verbose("CallPanel onDestroy--------->")
    }

    override fun onPostCreate() {
        super.onPostCreate()
        // replace swaps out whatever is in the container for one new CallFragment tagged
        // "CallFragment".
        supportFragmentManager.beginTransaction()
            .replace(R.id.chat_call_container_fl, CallFragment.create(), "CallFragment")
            .commit()
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isCallServiceEnabled(): Boolean {
        return false
    }

    override fun isMatchServiceEnabled(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean = false

    /**
     * The input bar views are set only when onFirstResume inflates the stub for a video call;
     * while they are null, showInputPanel shows nothing.
     */
    private var inputContainer: View? = null
    private var inputScroll: View? = null
    private var inputEdit: EditText? = null

    override fun onFirstResume() {
        if (CallManager.getInstance().isVideoCall) {
            // 通话中聊天功能：bind 新输入布局 stub + panel
            val root = findViewById<ViewStub>(R.id.act_call_msg_input_new_stub)!!.inflate()
            inputContainer = root
            root?.setOnViewClick { panelController?.resetState() }
            panelController = com.effective.android.panel.PanelSwitchHelper.Builder(this)
                .addPanelChangeListener(
                    object : com.effective.android.panel.interfaces.listener.OnPanelChangeListener {
                        override fun onPanel(panelView: com.effective.android.panel.view.panel.IPanelView?) {

                        }

                        override fun onNone() {
                            // Hiding the whole bar when neither a panel nor the keyboard is shown
                            // also makes a pending showInputAfterLayout skip its reveal and focus
                            // step.
                            inputContainer?.visibility = View.GONE
                        }

                        override fun onPanelSizeChange(
                            panelView: com.effective.android.panel.view.panel.IPanelView?,
                            portrait: Boolean,
                            oldWidth: Int,
                            oldHeight: Int,
                            width: Int,
                            height: Int
                        ) {
                            LogUtils.verbose("onPanelSizeChange--->")
                        }

                        override fun onKeyboard() {

                        }

                    }
                )
                .addContentScrollMeasurer {
                    // The default scroll distance passed in is returned unchanged for the input
                    // scroll view.
                    getScrollDistance {
                        return@getScrollDistance it
                    }
                    getScrollViewId { R.id.chat_call_input_scl }
                }
                .build()
            inputScroll = root.findViewById(R.id.chat_call_input_scl)
            inputScroll?.isClickable = true
            inputEdit = root.findViewById(R.id.chat_call_input_edt)

            root.findViewById<ImageView?>(R.id.chat_call_input_send_iv)?.let { 发送按钮 ->
                发送按钮.setOnViewClick {
                    // The checks run in order: no network shows a toast, then blank trimmed text
                    // or a missing own user info each stop without a message. The input is cleared
                    // only after a send has been issued.
                    if (!HttpDispatcher.isNetworkAvailable()) {
                        ToastUtils.showToast(getContext().getString(R.string.not_network))
                        return@setOnViewClick
                    }
                    val text = inputEdit?.text?.toString()?.trim()
                    LogUtils.verbose("发信息------text=$text")
                    if (TextUtils.isEmpty(text)) {
                        return@setOnViewClick
                    }

                    val meUserInfo = CallManager.getInstance().meUserInfo ?: return@setOnViewClick

                    // text is non-null here because TextUtils.isEmpty returned false for it.
                    CallManager.getInstance().sendTextMessage(text!!, meUserInfo.avatar)

                    inputEdit?.setText("")
                    panelController?.hookSystemBackByPanelSwitcher()
                    return@setOnViewClick
                }
            }


        }
    }

    /** 显示输入栏，输入框延迟显示后再获取焦点 */
    fun showInputPanel() {
        inputContainer?.visibility = View.VISIBLE
        inputScroll?.visibility = View.INVISIBLE
        // The scroll area stays invisible for 150 ms. Example: if the panel reaches its none state
        // within that delay, onNone hides the container, and the delayed call then leaves the
        // input hidden and unfocused.
        inputScroll?.postDelayed({ showInputAfterLayout() }, 150)
        panelController?.toKeyboardState()
    }

    private fun showInputAfterLayout() {
        if (inputContainer?.visibility == View.VISIBLE) {
            inputScroll?.visibility = View.VISIBLE
            // Focus is requested in a post so it runs after the visibility change has been laid
            // out.
            inputEdit?.post { inputEdit?.requestFocus() }
        }
    }
}
