/*
 * Edits an existing topic entry that holds text plus one optional image, audio clip or video, and
 * saves it back to the server. The entry arrives through ARouter injection and is copied into the
 * topic view on first resume. The title bar's confirm button is enabled only while the view
 * differs from that entry. On confirm, the current media type picks an upload path. Local files go
 * to OssUploader first, and the remote URL is then sent through a MineApi call. Each successful
 * save posts a TopicInfoRefresh event and closes the screen.
 */
package com.fenvanor.mine.activity.topic

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.common.bean.PhotoAudioBean
import com.fenvanor.common.bean.TopicConfigBean
import com.fenvanor.common.bean.TopicInfoRefresh
import com.fenvanor.common.bean.VideoInfoBean
import com.fenvanor.common.listener.VideoListCallback
import com.fenvanor.common.dialog.MomentsPictureSelectDf
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.VideoUtils
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.upload.OssUploader
import com.fenvanor.common.upload.UploadCallback
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback
import com.fenvanor.common.viewbindingdelegate.internal.findActivityContentChild
import com.fenvanor.common.viewbindingdelegate.viewBinding
import com.fenvanor.mine.R
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.databinding.MineActivityTopicMsgEditBinding
import com.fenvanor.mine.dialog.AudioBottomDialog
import com.fenvanor.ui.picture.PictureHelper
import com.fenvanor.ui.setOnViewClick
import app.http.core.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus

@Route(path = "/mine/TopicMsgEdit")
class EditTopicMsgActivity : com.fenvanor.common.base.AppActivity() {
    /**
     * The topic being edited, filled by ARouter under this key; its id is sent with every save and
     * its fields are the baseline that refreshSubmitState compares against.
     */
    @Autowired(name = "topicEdit_Data")
    @JvmField
    var mTopicData: TopicConfigBean.DataBean = TopicConfigBean.DataBean()
    /**
     * Binds the layout lazily from the activity's content child, so mBinding must not be read
     * before the content view is set.
     */
    private val mBindingDelegate = viewBinding(emptyVbCallback<MineActivityTopicMsgEditBinding>()) { activity: EditTopicMsgActivity -> MineActivityTopicMsgEditBinding.bind(activity.findActivityContentChild()) }
    private val mBinding by mBindingDelegate
    private val mPictureSelectHelper by lazy { PictureHelper(this) }

    /**
     * Video chosen in the picker, stored by handleVideoSelection; it is what uploadAndSubmitVideo
     * uploads when the view's video is not already a remote URL.
     */
    private var mVideoInfo: VideoInfoBean? = null


    override fun onPostCreate() {
        // Injection has to run here, before onFirstResume reads mTopicData; otherwise the default
        // empty DataBean would be shown and edited.
        ARouter.getInstance().inject(this)

        titleBar?.setTitle(getString(R.string.mine_topic_msg_title))

    }


    /**
     * 初始化
     */
    override fun onFirstResume() {

        val item = mTopicData
        mBinding.mTopicView.setInitTextInfo(item.content)

        // Type 1 is an image, 2 is audio and 3 is video; other types show only the text. The audio
        // length is divided by 1000 before it is passed on, so a stored len of 15000 becomes 15.
        when (item.type) {
            1 -> mBinding.mTopicView.imgUrl = item.image
            2 -> {
                val audio = item.audio
                if (audio != null) {
                    mBinding.mTopicView.setAudioInfo(audio.audio, (audio.len / 1000).toInt())
                }
            }

            3 -> {
                val video = item.video
                if (video != null) {
                    // The stored video fields are copied into a new VideoInfoBean because the view
                    // takes that type; its url keeps the remote address, so a later save can skip
                    // the upload.
                    val bean = VideoInfoBean()
                    bean.width = video.w
                    bean.height = video.h
                    bean.coverPath = video.videoCover
                    bean.url = video.video
                    mBinding.mTopicView.videoUrl = bean
                }
            }

            else -> {}
        }
    }

    override fun onResumeDelayed() {
        titleBar?.rightView?.let { sureView ->
            sureView.setOnViewClick {
                // Dispatches on the media type the view is showing: 0 saves text only, 1 image, 2
                // audio, 3 video.
                when (mBinding.mTopicView.showUiType) {
                    0 -> {
                        submitTextTopic(mTopicData.id, mBinding.mTopicView.inputTextInfo)
                    }

                    1 -> {
                        val url: String = mBinding.mTopicView.imgUrl
                        uploadAndSubmitImage(url)
                    }

                    2 -> {
                        uploadAndSubmitAudio(mBinding.mTopicView.audioUrl)
                    }

                    3 -> {
                        uploadAndSubmitVideo()
                    }
                }
            }
        }
        mBinding.mTopicView.setOnTopicClickListener(object : com.fenvanor.mine.view.YourselfTopicView.TopicListener {
            override fun onImageClick() {
                showImagePicker()
            }

            override fun onAudioClick() {
                showAudioPicker()
            }

            override fun onVideoClick() {
                requestVideoPermissions(this@EditTopicMsgActivity)
            }

            override fun onTextChanged(text: String?) {
                refreshSubmitState()
            }

            override fun onEnabledChanged(enabled: Boolean) {
                refreshSubmitState()
            }
        })

        // Starts disabled; only the text-change and enabled-change callbacks above turn it back
        // on, through refreshSubmitState.
        setSubmitEnabled(false)

    }

    private fun showImagePicker() {
        val dialog = MomentsPictureSelectDf()
        dialog.setListener(object : MomentsPictureSelectDf.PictureSelectListener{
            override fun onPathsSelected(paths: List<String?>?) {
                // A cancelled or empty selection leaves the current image untouched, and only the
                // first path is used.
                if (paths == null || paths.isEmpty()) {
                    return
                }

                val cut = paths[0]
                mBinding.mTopicView.imgUrl = cut
            }
            override fun onMediaSelected(selectedList: List<LocalMedia>) {}
        })
        dialog.show(supportFragmentManager, "MomentsPictureSelectDf")
    }

    private fun showAudioPicker() {
        AudioBottomDialog(this)
            .build()
            .setListener(object : AudioBottomDialog.OnAudioSubmitListener {
                override fun onSubmit(path: String?, len: Int) {
                    // A null path from the recorder is ignored, so the previous audio stays.
                    if (path == null) {
                        return
                    }
                    mBinding.mTopicView.setAudioInfo(path, len)
                }
            })
            .show()
    }

    private fun uploadAndSubmitImage(url: String) {
        // An empty URL saves nothing. A URL starting with "http" is already remote and is
        // submitted directly; anything else is treated as a local file and uploaded first.
        if (TextUtils.isEmpty(url)) return
        if (url.startsWith("http")) {
            submitImageTopic(mTopicData.id, mBinding.mTopicView.inputTextInfo, url)
        } else {
            showLoadingDefault()
            val photo = ArrayList<String>(1)
            photo.add(url)
            OssUploader.getInstance().uploadImages(
                photo,
                OssUploader.getInstance().greetType,
                object : UploadCallback {
                    override fun onVideoUploaded(videoInfo: VideoInfoBean) {}
                    override fun onImagesUploaded(path: MutableList<String?>) {
                        LogUtils.verbose("success==$path")
                        dismissLoading()
                        // Only the first returned URL is submitted, matching the single-item list
                        // that was uploaded.
                        submitImageTopic(mTopicData.id, mBinding.mTopicView.inputTextInfo, path[0])
                    }

                    override fun onError(errorMsg: String) {
                        LogUtils.verbose("failure==$errorMsg")
                        // On upload failure the loading dialog is dismissed and nothing is
                        // submitted, so the screen stays open for another try.
                        dismissLoading()
                    }
                })
        }
    }

    private fun uploadAndSubmitAudio(audioBean: PhotoAudioBean?) {
        if (audioBean == null) return
        if (TextUtils.isEmpty(audioBean.audio)) return
        if (audioBean.audio.startsWith("http")) {
            submitAudioTopic(mTopicData.id, mBinding.mTopicView.inputTextInfo, audioBean)
        } else {
            showLoadingDefault()
            val audio = ArrayList<String>(1)
            audio.add(audioBean.audio)
            // The audio file goes through the same uploadImages call as pictures. On success, the
            // bean's audio field is replaced with the remote URL before submitting, so the server
            // receives the uploaded address.
            OssUploader.getInstance().uploadImages(
                audio,
                OssUploader.getInstance().greetType,
                object : UploadCallback {
                    override fun onVideoUploaded(videoInfo: VideoInfoBean) {}
                    override fun onImagesUploaded(path: MutableList<String?>) {
                        LogUtils.verbose("success==$path")
                        dismissLoading()
                        audioBean.audio = path[0]
                        submitAudioTopic(mTopicData.id, mBinding.mTopicView.inputTextInfo, audioBean)
                    }

                    override fun onError(errorMsg: String) {
                        LogUtils.verbose("failure==$errorMsg")
                        dismissLoading()
                    }
                })
        }
    }

    private fun uploadAndSubmitVideo() {
        val videoInfo = mBinding.mTopicView.videoUrl
        // True only for a view video whose url starts with "http", meaning it is still the
        // original remote video; a newly picked local video takes the upload branch.
        val shouldSkipUpload = videoInfo != null
                && videoInfo.url != null
                && videoInfo.url.startsWith("http")
        if (shouldSkipUpload) {
            submitVideoTopic(mTopicData.id, mBinding.mTopicView.inputTextInfo, videoInfo)
        } else {
            showLoadingDefault()
            // Uploads mVideoInfo, the bean from the last picker selection, not the view's copy.
            OssUploader.getInstance().uploadVideo(
                mVideoInfo,
                OssUploader.getInstance().videoType,
                object : UploadCallback {
                    override fun onVideoUploaded(videoInfoBean: VideoInfoBean) {
                        dismissLoading()
                        // Both a video URL and a cover URL are required; if either is empty the
                        // save is dropped silently after the dialog closes.
                        if (TextUtils.isEmpty(videoInfoBean.url) || TextUtils.isEmpty(videoInfoBean.coverUrl)) {
                            return
                        }
                        submitVideoTopic(mTopicData.id, mBinding.mTopicView.inputTextInfo, videoInfoBean)
                    }

                    override fun onImagesUploaded(path: MutableList<String?>) {
                        dismissLoading()
                    }

                    override fun onError(errorMsg: String) {
                        ToastUtils.showToast(errorMsg)
                        dismissLoading()
                    }
                })
        }
    }

    /**
     * Asks for storage read and write. The picker opens only when every permission is granted and
     * the activity is still alive when the result arrives.
     */
    private fun requestVideoPermissions(context: Context?) {
        LogUtils.verbose("----------requestVideoPermissions")
        XXPermissions.with(context)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { _, all ->
                if (!isFinishing && getActivity() != null) {
                    LogUtils.verbose("----------all=$all")
                    if (all) {
                        openVideoPicker()
                    }
                }
            }
    }

    private fun openVideoPicker() {
        // Opens the shared video selector with fixed options; the result returns through
        // onActivityResult.
        mPictureSelectHelper.openVideoSelector(this@EditTopicMsgActivity, true, 1, false, true, false, 20.toLong(), 15, 1)
    }

    /**
     * Only the first item's MIME type is checked, so a list counts as video when its first entry
     * has a video type; an empty list never does.
     */
    private fun isVideoMedia(selectList: List<LocalMedia>): Boolean {
        if (!selectList.isEmpty()) {
            val media = selectList[0]
            val pictureType = media.getMimeType()
            return PictureMimeType.isHasVideo(pictureType)
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // picture selector request codes
                909, 188 -> {
                    data?.let {
                        val selectList =
                            PictureSelector.obtainSelectorList(data)
                        // Media sizes are filled in before the list is used, and a selection that
                        // is not video is dropped without changing the view.
                        val finalSelected = mPictureSelectHelper.fillMediaSize(selectList)

                        // 判断是否为视频类型
                        if (isVideoMedia(finalSelected)) {
                            handleVideoSelection(finalSelected)
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理视频选择结果
     */
    private fun handleVideoSelection(selectedVideos: ArrayList<LocalMedia>) {
        // Two steps happen in onItemSelected: the bean is kept for upload, and the view update is
        // posted to the main executor so the UI is touched on the main thread.
        VideoUtils.prepareVideoList(
            selectedVideos,
            object : VideoListCallback {
                override fun onItemSelected(uiVideoInfo: VideoInfoBean) {
                    mVideoInfo = uiVideoInfo
                    AppExecutors.getInstance().mainExecutor.execute {
                        mBinding.mTopicView.videoUrl = uiVideoInfo
                    }
                }

                override fun onListLoaded(videoInfoList: List<VideoInfoBean>) {
                    // Only the first item's local path is logged, which assumes the loaded list is
                    // not empty.
                    LogUtils.info(videoInfoList[0].localPath)
                }
            }
        )
    }

    /**
     * Listeners get the refresh event before finish() runs; every successful submit ends here.
     */
    private fun postRefreshAndFinish() {
        EventBus.getDefault().post(TopicInfoRefresh())
        finish()
    }

    /**
     * 提交文本话题信息
     */
    private fun submitTextTopic(topicId: String?, inputTextInfo: String?) {
        MineApi.updateProfileText(this, topicId, inputTextInfo, object : HttpCallback<HttpData<Any>> {
            override fun onSucceed(response: HttpData<Any>?) {
                // Only a non-null response that reports success closes the screen; a failed
                // request leaves it open with no message. The same rule holds for the three submit
                // methods below.
                if (response == null || !response.isRequestSucceed()) return
                postRefreshAndFinish()
            }
        })
    }

    /**
     * 提交语音话题信息
     */
    private fun submitAudioTopic(topicId: String?, inputTextInfo: String?, audio: PhotoAudioBean?) {
        MineApi.updateProfileWithAudio(this, topicId, inputTextInfo, audio, object : HttpCallback<HttpData<Any>> {
            override fun onSucceed(response: HttpData<Any>?) {
                if (response == null || !response.isRequestSucceed()) return
                postRefreshAndFinish()
            }
        })
    }

    /**
     * 提交视频话题信息
     */
    private fun submitVideoTopic(topicId: String?, inputTextInfo: String?, video: VideoInfoBean?) {
        MineApi.updateProfileWithVideo(this, topicId, inputTextInfo, video, object : HttpCallback<HttpData<Any>> {
            override fun onSucceed(response: HttpData<Any>?) {
                if (response == null || !response.isRequestSucceed()) return
                postRefreshAndFinish()
            }
        })
    }

    /**
     * 提交图片话题信息
     */
    private fun submitImageTopic(topicId: String?, inputTextInfo: String?, imgUrl: String?) {
        MineApi.updateProfileWithImage(this, topicId, inputTextInfo, imgUrl, object : HttpCallback<HttpData<Any>> {
            override fun onSucceed(response: HttpData<Any>?) {
                if (response == null || !response.isRequestSucceed()) return
                postRefreshAndFinish()
            }
        })
    }

    override fun onDestroy() {
        // Playback is stopped before the base teardown so audio does not keep playing after the
        // screen closes.
        mBinding.mTopicView.stopAudio()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_topic_msg_edit
    }

    /**
     * Enables confirm only when the text is non-empty and at least one field differs from
     * mTopicData. Example: text unchanged, no image before or now, no video, and a newly recorded
     * clip while the original audio was null; isEqualAudio is then false, so the button turns on.
     */
    private fun refreshSubmitState() {
        val text: String? = mBinding.mTopicView.inputTextInfo
        if (TextUtils.isEmpty(text)) {
            setSubmitEnabled(false)
            return
        }

        val isEqualText: Boolean = TextUtils.equals(mTopicData.content, text)

        // An empty view image counts as unchanged only when the original image was empty too;
        // otherwise the URLs must match exactly.
        val isEqualImg = if (!TextUtils.isEmpty(mBinding.mTopicView.imgUrl)) {
            TextUtils.equals(mBinding.mTopicView.imgUrl, mTopicData.image)
        } else {
            TextUtils.isEmpty(mTopicData.image)
        }

        val isEqualAudio = if (mBinding.mTopicView.audioUrl != null) {
            // A view clip counts as unchanged only if an original clip exists and its URL matches;
            // with no clip in the view, it is unchanged only when the original had none.
            TextUtils.equals(mBinding.mTopicView.audioUrl?.audio, mTopicData.audio?.audio) && mTopicData.audio != null
        } else {
            mTopicData.audio == null
        }

        val isEqualVideo = if (mBinding.mTopicView.videoUrl != null) {
            TextUtils.equals(mBinding.mTopicView.videoUrl?.url, mTopicData.video?.video) && mTopicData.video != null
        } else {
            mTopicData.video == null
        }

        val isSame = isEqualText && isEqualImg && isEqualAudio && isEqualVideo
        setSubmitEnabled(!isSame)
    }

    /**
     * Swaps the confirm icon and sets clickability together; the click handler set in
     * onResumeDelayed depends on that clickability to block saving.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            titleBar?.setRightIcon(R.drawable.mine_t_sure_ok)
        } else {
            titleBar?.setRightIcon(R.drawable.mine_t_sure_no)
        }
        titleBar?.rightView?.isClickable = enabled
    }
}
