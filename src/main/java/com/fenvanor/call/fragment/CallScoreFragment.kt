/*
 * Shows a rating screen after a call ends and submits the user's evaluation. The call data comes
 * from the "end_data" argument or from setCallEndData, and updateDurationText then shows the
 * duration and starts two requests. One request fetches the other user's profile for the header,
 * and the other fetches evaluation tags for the call type. The tag reply builds the adapter list:
 * a tag section if tags arrived, five stars with three preselected, and a remark entry. On submit
 * the current adapter state is read back into parameters and posted, and the screen closes only on
 * success.
 */
package com.fenvanor.call.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.fragment.adapter.CallScoreAdapter
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatVideoCallFinishScoreLayoutBinding
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.CallTagTypeBean
import com.fenvanor.common.bean.FenvanorGender
import com.fenvanor.common.bean.UserCradInfoBean
import com.fenvanor.common.bean.UserTagTypeBean
import com.fenvanor.common.bean.chat.bean.CallEndData
import com.fenvanor.common.bean.chat.bean.CallScoreData
import com.fenvanor.common.bean.chat.bean.ScoreLabel
import com.fenvanor.common.bean.chat.bean.ScoreStars
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.UserApi
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.viewbindingdelegate.fragmentViewBindingFor
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback
import com.fenvanor.nim.time.TimeFormatter
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.gyf.immersionbar.ImmersionBar

/**
 * 通话评分页面 Fragment。
 */
class CallScoreFragment : AppFragment() {

    /**
     * The binding is built from requireView, so binding may only be read while the fragment's view
     * exists.
     */
    private val bindingDelegate = fragmentViewBindingFor(
        { fragment: Fragment -> ChatVideoCallFinishScoreLayoutBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )
    private val binding: ChatVideoCallFinishScoreLayoutBinding get() = bindingDelegate.getValue(this, ::binding)

    /**
     * Null here makes updateDurationText close the screen, and the profile callback writes avatar
     * and nickname back into this object.
     */
    private var callEndData: CallEndData? = null
    /**
     * Created once in loadUserInfo and then reused, so a later setCallEndData refills the same
     * adapter instead of attaching a new one.
     */
    private var adapter: CallScoreAdapter? = null

    // 当前用户是否为女性，仅在 initData 中赋值
    private var isFemale = false

    override fun getLayoutId() = R.layout.chat_video_call_finish_score_layout

    override fun initArguments(arguments: Bundle) {
        super.initArguments(arguments)
        // The safe cast yields null when the key is missing or holds another type, which later
        // closes the screen.
        callEndData = arguments.getSerializable("end_data") as? CallEndData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 以关闭按钮适配沉浸式状态栏
        ImmersionBar.setTitleBar(
            this,
            findViewById(R.id.chat_video_call_close_iv)
        )
    }

    /**
     * isFemale keeps its false default when the login service has no user info.
     */
    override fun initData() {
        val userInfo = AppRouter.getLoginService().userInfo
        if (userInfo != null) {
            isFemale = userInfo.gender == FenvanorGender.FEMALE.value
        }
        updateDurationText()
    }

    override fun initViews() {
    }

    override fun bindEvents() {
        binding.closeIv.setOnViewClick { closeActivity() }
        binding.submitTv.setOnViewClick { submitScore() }
    }

    /**
     * Replacing the data reruns both requests and touches binding, so this must not be called
     * before the view exists.
     */
    fun setCallEndData(newData: CallEndData) {
        this.callEndData = newData
        updateDurationText()
    }

    /**
     * For example, a callDuration of 65000 ms reaches TimeFormatter as 65 seconds.
     */
    private fun updateDurationText() {
        val data = callEndData
        if (data == null) {
            closeActivity()
            return
        }
        binding.durationTv.text = getString(R.string.chat_call_duration, formatDuration(data.callDuration))
        loadUserInfo()
    }

    private fun loadUserInfo() {
        val userId = callEndData?.userId
        // userId is passed on unchanged even when callEndData is null.
        UserApi.getUserInfoFromVisit(this, userId, false, false, object : HttpCallback<HttpData<UserCradInfoBean>> {
            override fun onSucceed(data: HttpData<UserCradInfoBean>?) {
                super.onSucceed(data)
                // A failed or empty reply returns early and leaves the header views untouched.
                if (data == null || !data.isRequestSucceed) return
                val userInfo = data.data ?: return
                ImageLoader.loadImageIfNotEmpty(context, userInfo.avatar, binding.avatarCiv)
                // The server's avatar and nickname are stored in callEndData, so the nickname
                // shown comes from the profile rather than the call data.
                callEndData?.avatar = userInfo.avatar
                callEndData?.nickname = userInfo.nickname
                // The background uses blurAvatar from callEndData, which this response does not
                // set.
                ImageLoader.loadImageIfNotEmpty(context, callEndData?.blurAvatar, binding.bgIv)
                binding.nicknameTv.text = callEndData?.nickname

                if (!TextUtils.isEmpty(userInfo.avatarFrame)) {
                    binding.avatarFrameIv.visibility = View.VISIBLE
                    ImageLoader.loadImageIfNotEmpty(context, userInfo.avatarFrame, binding.avatarFrameIv)
                } else {
                    binding.avatarFrameIv.visibility = View.GONE
                }
                // The level row is shown only for a positive level and hidden otherwise.
                if (userInfo.userLevel > 0) {
                    binding.userLevelFl.visibility = View.VISIBLE
                    binding.userLevelTv.text = userInfo.userLevel.toString()
                } else {
                    binding.userLevelFl.visibility = View.GONE
                }
            }
        })

        if (adapter == null) {
            adapter = CallScoreAdapter(requireActivity())
            binding.scoreRv.adapter = adapter
        }

        // Only type 3 counts as video; any other value, including null data, requests the audio
        // tags.
        val isVideo = callEndData?.type == 3
        val request = RequestBuilder.ofApi("/user/tag/list")
        request.setParam("types", if (isVideo) "VIDEO_EVAL" else "AUDIO_EVAL")
        HttpDispatcher.requestByKeyTwoFlags(
            this,
            request,
            true,
            true,
            object : HttpCallback<HttpData<CallTagTypeBean>> {
                override fun onSucceed(data: HttpData<CallTagTypeBean>?) {
                    val typeBean = data?.data
                    if (typeBean == null) {
                        parseTagData(null)
                        return
                    }
                    // A null list for the requested type drops the tag section, but the stars and
                    // remark are still shown.
                    parseTagData(if (isVideo) typeBean.VIDEO_EVAL else typeBean.AUDIO_EVAL)
                }

                override fun onFail(code: Int, msg: String?) {
                    super.onFail(code, msg)
                    // 标签获取失败时仍展示评分与备注条目
                    parseTagData(null)
                }
            },
        )
    }

    /**
     * The list order is always tags, then stars, then remark. An empty but non-null tagList still
     * adds a tag section with no labels, which submitScore skips.
     */
    private fun parseTagData(tagList: List<UserTagTypeBean.UserTagBean>?) {
        LogUtils.verbose("parseTagData tagList=$tagList")
        val listData = ArrayList<CallScoreData>()
        if (tagList != null) {
            val tagData = CallScoreData()
            tagData.type = 1
            val tags = ArrayList<ScoreLabel>()
            for (userTagBean in tagList) {
                val scoreLabel = ScoreLabel()
                scoreLabel.label = userTagBean.name
                scoreLabel.labelId = userTagBean.id.toString()
                tags.add(scoreLabel)
            }
            tagData.labelList = tags
            listData.add(tagData)
        }

        val scoreData = CallScoreData()
        val scores = ArrayList<ScoreStars>(5)
        // The loop runs five times, and only i = 0, 1 and 2 are selected, so the default score is
        // 3.
        var i = 0
        do {
            val stars = ScoreStars()
            stars.isSelected = (i < 3)
            scores.add(stars)
            i++
        } while (i < 5)
        scoreData.starsList = scores
        scoreData.type = 2
        listData.add(scoreData)

        val remarkData = CallScoreData()
        remarkData.type = 3
        listData.add(remarkData)

        adapter?.setList(listData)
    }

    private fun submitScore() {
        var labels: String? = null
        var score: String? = null
        var remark: String? = null

        // Without an adapter no request is sent.
        val dataList = adapter?.data ?: return
        for (data in dataList) {
            when (data.type) {
                1 -> { // Label
                    val labelList = data.labelList
                    // continue here skips to the next list item, not just out of the when.
                    if (labelList == null || labelList.isEmpty()) continue
                    val sb = StringBuilder()
                    for (scoreLabel in labelList) {
                        if (scoreLabel.isSelected) {
                            sb.append(scoreLabel.labelId).append(",")
                        }
                    }
                    // For example, selected ids 4 and 9 build "4,9,", and the trailing comma is
                    // cut to give "4,9". With no selection, labels stays null and tags is not
                    // sent.
                    if (sb.isNotEmpty()) {
                        labels = sb.substring(0, sb.length - 1)
                    }
                }
                2 -> { // Score：选中个数
                    val starsList = data.starsList
                    if (starsList == null || starsList.isEmpty()) continue
                    var count = 0
                    for (scoreStars in starsList) {
                        if (scoreStars.isSelected) count++
                    }
                    // The score counts selected stars wherever they sit, so zero selected still
                    // sends "0".
                    score = count.toString()
                }
                3 -> { // Input
                    remark = data.remark
                }
                else -> Unit
            }
        }

        val params = HashMap<String, Any>()
        // channelName is left out of the parameters when callEndData or its channelName is null.
        callEndData?.channelName?.let { params["channelName"] = it }
        if (score != null) params["score"] = score
        if (labels != null) params["tags"] = labels
        // A null or empty remark is not sent.
        if (!TextUtils.isEmpty(remark)) params["remark"] = remark!!

        val request = RequestBuilder.ofApi("/im/media/eval")
            .setParams(params)

        HttpDispatcher.requestByKeyTwoFlagsGroup(
            this,
            request,
            true,
            true,
            object : HttpCallback<HttpData<String>> {
                override fun onSucceed(data: HttpData<String>?) {
                    super.onSucceed(data)
                    // Only a successful reply closes the screen, and a failure leaves the rating
                    // open.
                    closeActivity()
                }
            },
        )
    }

    /**
     * Milliseconds are truncated to whole seconds, so 1999 ms becomes 1.
     */
    private fun formatDuration(duration: Long): String = TimeFormatter.formatDuration((duration / 1000L).toInt())

    companion object {
        // args should carry a serializable CallEndData under "end_data", or initArguments leaves
        // callEndData null and the screen closes.
        fun newInstance(args: Bundle): CallScoreFragment {
            val fragment = CallScoreFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
