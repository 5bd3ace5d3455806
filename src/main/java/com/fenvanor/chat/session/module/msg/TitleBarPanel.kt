/*
 * Drives the chat title bar from an unmatched look (a large peer avatar and nickname) to a matched
 * look (both avatars and an intimacy value). attachBinding inflates the bar and must run before
 * bindUser, which loads the avatars and starts the first intimacy request. A successful first load
 * slides the large avatar onto the peer avatar slot, fades the nickname out and fades the matched
 * views in. It then hands the notice to the callback. While unlock thresholds are unmet, or after
 * a failed poll, scheduleRefresh re-posts refreshTask every 10 seconds to rewrite only the value
 * text. Each async step checks isStopped, and release drops the binding so later view work returns
 * early.
 */
package com.fenvanor.chat.session.module.msg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.databinding.ChatFragmentMsgBinding
import com.fenvanor.chat.databinding.ChatMsgTitleBarLayoutBinding
import com.fenvanor.chat.session.callback.SessionCallback
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.common.bean.IntimacyBean
import com.fenvanor.common.bean.UserCenterBean
import com.fenvanor.common.dialog.helper.DialogHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.lifecycle.LifecycleImpl
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import java.util.HashMap

/**
 * Without a prior attachBinding, titleBarBinding stays null, so bindUser returns before loading
 * images or requesting intimacy.
 */
class TitleBarPanel(
    lifecycleOwner: LifecycleOwner,
    val callback: SessionCallback?
) : LifecycleImpl(lifecycleOwner) {
    // Re-queries intimacy while the owner is resumed, otherwise waits for the next round
    private val refreshTask = Runnable {
        refreshOnResume(this,lifecycleOwner)
    }

    /**
     * These three fields are set only by attachBinding; release clears the binding, which turns
     * every view step below into a no-op.
     */
    private var context: Context? = null
    private var titleBarBinding: ChatMsgTitleBarLayoutBinding? = null
    private var sessionId: String? = null

    /**
     * isRefresh false is the first load, which animates and passes the notice on; true is the
     * periodic poll, which only rewrites the value text.
     */
    private fun loadIntimacy(notice: String?, isRefresh: Boolean) {

        val route = HttpsConfig.imCenterPath
        val params = HashMap<String, Any?>()
        params["types"] = "intimacy"
        // The session id is sent as the peer's user id; it is null if attachBinding has not run.
        params["userId"] = sessionId
        val request = RequestBuilder
            .ofApi(route)
            .setParams(params)
        HttpDispatcher.requestByKeyTwoFlags(
            this@TitleBarPanel.getOwner(),
            request,
            false,
            false,
            object : HttpCallback<HttpData<UserCenterBean>> {
                override fun onFail(code: Int, message: String?) {
                    // Responses can arrive after the panel stopped, so this return keeps the
                    // handler from touching views or rescheduling.
                    if (this@TitleBarPanel.isStopped()) {
                        return
                    }
                    // A failed poll keeps polling; a failed first load still passes the notice on,
                    // so the caller is not left waiting for it.
                    if (isRefresh) {
                        scheduleRefresh()
                    } else {
                        callback?.onNoticeShown(notice)
                    }
                }

                override fun onSucceed(data: HttpData<UserCenterBean>?) {
                    if (this@TitleBarPanel.isStopped()) {
                        return
                    }

                    LogUtils.verbose("loadData result=$data")
                    var shouldKeepCheckingUnlock = false
                    if (data != null && data.isRequestSucceed) {
                        val userCenterBean = data.data
                        if (userCenterBean != null) {
                            val intimacyBean = userCenterBean.intimacy
                            if (intimacyBean != null) {

                                val unlockImage = userCenterBean.unlockImage
                                val intimacy = intimacyBean.intimacy
                                // Example: intimacy 30, unlockImage 20, unlockCall 50 gives 30 <
                                // 50, so polling continues; at 50 both thresholds are met and
                                // polling stops. An unlockImage of -1 keeps polling at any
                                // intimacy.
                                if (unlockImage == -1 || intimacy < unlockImage || intimacy < userCenterBean.unlockCall) {
                                    shouldKeepCheckingUnlock = true
                                } else {
                                    LogUtils.verbose("当前用户已经解锁图片和视频功能=========>")
                                }

                                // The raw values go to the scroll state on every successful
                                // response, whether it is the first load or a poll.
                                callback?.updateScrollState(
                                    intimacyBean.intimacy,
                                    userCenterBean.unlockImage,
                                    userCenterBean.unlockCall
                                )
                                if (isRefresh) {
                                    showIntimacyValue(intimacyBean)
                                } else {
                                    showIntimacy(intimacyBean, notice)
                                }
                                if (shouldKeepCheckingUnlock) {
                                    scheduleRefresh()
                                }
                                // Returning skips the fallback below, so on this path the notice
                                // is delivered only when the avatar animation ends.
                                return
                            }
                        }
                    }
                    // Reached when the request was not successful or the user or intimacy data was
                    // missing; it is handled the same way as onFail.
                    if (isRefresh) {
                        scheduleRefresh()
                    } else {
                        callback?.onNoticeShown(notice)
                    }
                }
            })
    }

    fun bindUser(avatar: String?, nickname: String?, gender: Int) {
        val b = titleBarBinding ?: return
        val msgHelper = MsgHelper
        // The placeholder and error drawable comes from the gender through MsgHelper.
        ImageLoader.loadImageWithPlaceholderAndError(context, avatar, b.otherAvatarIv, msgHelper.getAvatarDrawableRes(gender))
        val loginService = AppRouter.getLoginService()
        // The own avatar loads only when both the login service and its user info exist.
        loginService?.userInfo?.let { userInfo ->
            ImageLoader.loadImageWithPlaceholderAndError(context, userInfo.avatar, b.meAvatarIv, msgHelper.getAvatarDrawableRes(userInfo.gender))
        }
        // The same peer avatar also fills avatarCiv, the copy that showIntimacy slides over
        // otherAvatarIv before hiding it.
        ImageLoader.loadImageWithPlaceholderAndError(context, avatar, b.avatarCiv, msgHelper.getAvatarDrawableRes(gender))
        b.nicknameTv.text = nickname
        loadIntimacy(avatar, false)
    }

    private fun setupListeners() {
        val b = titleBarBinding ?: return
        b.backIv.setOnViewClick { callback?.onEnterSession() }
        b.likeStateIv.setOnViewClick { ToastUtils.showToast("like-->") }
        b.moreIv.setOnViewClick { callback?.onExitSession() }
    }

    /**
     * Pending animations on the five animated views are cancelled before the binding is dropped;
     * after that, scheduleRefresh and bindUser return early.
     */
    override fun release() {
        super.release()
        titleBarBinding?.let { binding ->
            binding.avatarCiv.animate().cancel()
            binding.nicknameTv.animate().cancel()
            binding.meAvatarIv.animate().cancel()
            binding.intimacyIv.animate().cancel()
            binding.intimacyValTv.animate().cancel()
        }
        titleBarBinding = null
    }

    /**
     * Sets the nickname to GONE once its fade ends, so it stops taking layout space.
     */
    private class HideAfterAnimationListener(
        private val binding: ChatMsgTitleBarLayoutBinding,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            binding.nicknameTv.visibility = View.GONE
        }
    }

    fun attachBinding(
        context: Context,
        sessionId: String,
        binding: ChatFragmentMsgBinding?,
    ) {
        this.sessionId = sessionId
        this.context = context
        // The plain toolbar is hidden in favour of the inflated bar; with a null fragment binding
        // the ids are still stored, but nothing is inflated.
        binding?.chatFragMsgToolbar?.visibility = View.GONE
        val stub = binding?.chatFragMsgTitleBarStub?.inflate() ?: return
        titleBarBinding = ChatMsgTitleBarLayoutBinding.bind(stub)
        // Starts unmatched. otherAvatarIv is INVISIBLE rather than GONE, so it keeps the layout
        // position that showIntimacy reads for the slide target.
        updateViewVisibility(false)
        setupListeners()
    }

    private fun showIntimacy(intimacyBean: IntimacyBean, notice: String?) {
        notifyIntimacyLevel(intimacyBean)
        showIntimacyValue(intimacyBean)
        val b = titleBarBinding ?: return

        // The intimacy icon opens the rules dialog only when the rules list is non-null and
        // non-empty.
        b.intimacyIv.let {  it.setOnViewClick {
            if (intimacyBean.rules != null && intimacyBean.rules.isNotEmpty()) {
            DialogHelper.showIntimacyDialog(intimacyBean)
        }
        }
        }

        // Example: avatarCiv has width 80 and left 20, and otherAvatarIv has left 200. The margin
        // is 20 and the translation is 200-20-80-20 = 80 px. Before layout the widths are 0.
        val avatarMargin = b.avatarCiv.width / 4
        val translateToX =
            b.otherAvatarIv.left - b.avatarCiv.left - b.avatarCiv.width - avatarMargin
        b.avatarCiv.animate()
            .translationX(translateToX.toFloat())
            .setDuration(500)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(500)
            .setListener(object : AnimatorListenerAdapter() {
                // Once the slide ends, the real peer avatar is shown and the moving copy is
                // hidden. The notice then goes to the callback.
                override fun onAnimationEnd(animation: Animator) {
                    LogUtils.verbose("showIntimacy onAnimationEnd  mIsDestroy=" + this@TitleBarPanel.isStopped())
                    if (this@TitleBarPanel.isStopped()) {
                        return
                    }
                    b.otherAvatarIv.alpha = 1f
                    b.avatarCiv.visibility = View.GONE
                    callback?.onNoticeShown(notice)
                }
            })
            .start()

        b.nicknameTv.animate()
            .alpha(0f)
            .setDuration(500)
            .setListener(HideAfterAnimationListener(b))
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(500)
            .start()

        // Alphas are zeroed before the views are made visible, so they don't flash at full opacity
        // during the 500 ms delay before the fades.
        b.otherAvatarIv.alpha = 0f
        b.meAvatarIv.alpha = 0f
        b.intimacyIv.alpha = 0f
        b.intimacyValTv.alpha = 0f
        updateViewVisibility(true)
        fadeInView(b.meAvatarIv, 500, 500)
        fadeInView(b.intimacyIv, 500, 500)
        fadeInView(b.intimacyValTv, 500, 500)
    }

    private fun fadeInView(view: View, duration: Long, startDelay: Long) {
        view.animate()
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setStartDelay(startDelay)
            .start()
    }

    /**
     * true only reveals the matched views; hiding avatarCiv and the nickname is left to
     * showIntimacy's animation listeners.
     */
    private fun updateViewVisibility(isMatch: Boolean) {
        val b = titleBarBinding
        if (isMatch) {
            b?.meAvatarIv?.visibility = View.VISIBLE
            b?.otherAvatarIv?.visibility = View.VISIBLE
            b?.intimacyIv?.visibility = View.VISIBLE
            b?.intimacyValTv?.visibility = View.VISIBLE
        } else {
            b?.avatarCiv?.visibility = View.VISIBLE
            b?.nicknameTv?.visibility = View.VISIBLE
            b?.meAvatarIv?.visibility = View.GONE
            b?.otherAvatarIv?.visibility = View.INVISIBLE
            b?.intimacyIv?.visibility = View.GONE
            b?.intimacyValTv?.visibility = View.GONE
        }
    }


    private fun showIntimacyValue(intimacyBean: IntimacyBean) {
        // For example, an intimacy of 42 is shown as "42℃".
        val intimacyText: String = intimacyBean.intimacy.toString() + "℃"
        titleBarBinding?.intimacyValTv?.text = intimacyText
    }
    private fun notifyIntimacyLevel(intimacyBean: IntimacyBean) {
        // The level goes to onTabSwitched only when the bean reports that tips should show.
        if (intimacyBean.showTips()) {
            callback?.onTabSwitched(intimacyBean.level)
        }
    }

    /**
     * No polling for female users, for a service-account viewer, for a system account on either
     * side, or once the binding is gone. removeCallbacks first keeps at most one task pending, 10
     * s out.
     */
    private fun scheduleRefresh() {
        val userInfo = AppRouter.getLoginService().userInfo
        if (userInfo == null || userInfo.gender == FenvanorGender.FEMALE.value) {
            return
        }
        val msgHelper = MsgHelper
        if (msgHelper.isServiceAccount(userInfo.id) ||
            msgHelper.isSystemAccount(sessionId) ||
            msgHelper.isSystemAccount(userInfo.id)
        ) {
            return
        }
        val intimacyView = titleBarBinding?.intimacyValTv ?: return
        intimacyView.removeCallbacks(refreshTask)
        intimacyView.postDelayed(refreshTask, 10000)
    }

    /**
     * When the owner is not resumed, no request is sent; the task only reschedules itself, so
     * polling idles every 10 s until the owner resumes. The refresh path ignores the empty notice.
     */
    private fun refreshOnResume(panel: TitleBarPanel, lifecycleOwner: LifecycleOwner) {
        if (panel.isStopped()) {
            return
        }
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            panel.loadIntimacy("", true)
            return
        }
        panel.scheduleRefresh()
    }
}
