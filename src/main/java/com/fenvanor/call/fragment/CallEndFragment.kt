/*
 * Shows the screen after a call ends, built from CallEndData in the arguments: avatar, blurred
 * background, nickname and duration, plus a second button whose label and action depend on scene.
 * In scene 2 the button calls the same user again with type 3 and sets resultReceived when the
 * result reports success. Scenes 1 and 3 set the flag at once and start a quick match; any other
 * scene closes the activity. onPause and onStop both read the flag, close the activity once and
 * reset it. If the data is missing, initData closes the activity straight away.
 */
package com.fenvanor.call.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatVideoCallFinishLayoutBinding
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.bean.chat.bean.CallEndData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.viewbindingdelegate.fragmentViewBindingFor
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback
import com.fenvanor.nim.time.TimeFormatter
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick

class CallEndFragment : AppFragment() {

    companion object {
        fun newInstance(args: Bundle): CallEndFragment {
            return CallEndFragment().apply {
                arguments = args
            }
        }
    }

    private val binding: ChatVideoCallFinishLayoutBinding by fragmentViewBindingFor(
        { fragment: Fragment -> ChatVideoCallFinishLayoutBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )

    private var endData: CallEndData? = null

    /** 页面暂停或停止时是否关闭页面 */
    private var resultReceived: Boolean = false

    override fun getLayoutId(): Int = R.layout.chat_video_call_finish_layout

    override fun initArguments(arguments: Bundle) {
        super.initArguments(arguments)
        // as? leaves endData null when the key is absent or holds another type, and initData then
        // closes the activity.
        endData = arguments.getSerializable("end_data") as? CallEndData
    }

    override fun initViews() {}

    override fun initData() {
        val data = endData ?: run {
            closeActivity()
            return
        }
        ImageLoader.loadImageIfNotEmpty(context, data.avatar, binding.avatarCiv)
        ImageLoader.loadImageIfNotEmpty(context, data.blurAvatar, binding.bgIv)
        binding.nicknameTv.text = data.nickname
        binding.durationTv.text = getString(
            R.string.chat_call_duration,
            getCallingDuration(data.callDuration)
        )
        // A scene other than 1, 2 or 3 leaves changeTv with its layout text.
        when (data.scene) {
            1 -> {
                binding.changeTv.text = getString(R.string.chat_change_type_match)
            }

            2 -> {
                binding.changeTv.text = getString(R.string.chat_continue_chat)
            }

            3 -> {
                binding.changeTv.text = getString(R.string.chat_change_type_match)
            }
        }
    }

    override fun bindEvents() {
        binding.finishTv.setOnViewClick {
            closeActivity()
        }
        binding.changeTv.setOnViewClick {
            // endData is read on every click; if it is null, no scene matches and the else branch
            // closes.
            if (endData?.scene == 2) {
                observeCallResult()
            } else if (endData?.scene == 3 ||
                endData?.scene == 1
            ) {
                markCallEnded()
            } else {
                closeActivity()
            }
        }
    }

    // ─── 继续聊天：向同一用户重新发起呼叫 ──────────────────────────────────

    private fun observeCallResult() {
        // Without a user id the click does nothing, and the page stays open.
        val userId = endData?.userId ?: return
        // The result is observed with this fragment as owner; only a success sets the flag, so a
        // failed call leaves the page open.
        AppRouter.getCallService()
            ?.sendCallRequest(userId, 3, TriggerScene.CALL_END_PAGE)
            ?.observe(this) { event ->
                if (event.mIsSuccess) {
                    // 呼叫成功 → 标记，页面暂停或停止时关闭本页面
                    resultReceived = true
                }
            }
    }

    // ─── 换一个匹配：标记并通知匹配服务 ───────────────────────────────

    private fun markCallEnded() {
        // The flag is set before the match starts, so whatever next pauses or stops this page also
        // closes its activity.
        resultReceived = true
        AppRouter.getMatchService().startQuickMatch()
    }

    // ─── 生命周期：已标记时关闭 ──────────────────────────────────────────

    override fun onPause() {
        super.onPause()
        // Both onPause and onStop check the flag, so the close happens at whichever comes first.
        dismissIfResultReceived()
    }

    override fun onStop() {
        super.onStop()
        dismissIfResultReceived()
    }

    private fun dismissIfResultReceived() {
        if (resultReceived) {
            // 重置标记，避免 onPause 与 onStop 重复关闭
            resultReceived = false
            closeActivity()
        }
    }

    private fun getCallingDuration(mills: Long): String {
        // Milliseconds are cut down to whole seconds before formatting: 125900 ms becomes 125
        // seconds.
        return TimeFormatter.formatDuration((mills / 1000L).toInt())
    }
}
