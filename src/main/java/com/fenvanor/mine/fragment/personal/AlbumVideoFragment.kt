/*
 * Lets the user add, play and delete a single album video on the personal page. Tapping add
 * requests storage permissions and opens the video picker, and the pick comes back through
 * onActivityResult. From there the video is prepared by VideoUtils, uploaded through OssUploader,
 * registered with MineApi.uploadVideos, and the user center is reloaded and passed to
 * setAlbumMediaData to redraw. Two fields are shared across these calls: videoInfo carries the
 * picked video into uploadVideo, and minePicture holds the first album entry that the delete and
 * play buttons act on.
 */
package com.fenvanor.mine.fragment.personal

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.http.core.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.alibaba.fastjson.JSONObject
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.MinePictureEntity
import com.fenvanor.common.bean.PhotoVideoBean
import com.fenvanor.common.bean.UserCenterBean
import com.fenvanor.common.bean.VideoInfoBean
import com.fenvanor.common.listener.VideoListCallback
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.VideoUtils
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.upload.OssUploader
import com.fenvanor.common.upload.UploadCallback
import com.fenvanor.common.viewbindingdelegate.fragmentViewBindingFor
import com.fenvanor.config.R as ConfigR
import com.fenvanor.mine.R
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.databinding.MineLayoutAlbumVideoBinding
import com.fenvanor.ui.dialog.MyCommonIconDialog
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.picture.PictureHelper
import com.fenvanor.ui.setOnViewClick
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class AlbumVideoFragment() : AppFragment() {
    /**
     * Set only in processSelectedVideos' onItemSelected just before uploadVideo reads it, so it is
     * null for any upload started without a pick; the local videoInfo in the play handler shadows
     * it.
     */
    private var videoInfo: VideoInfoBean? = null

    //  视图绑定
    private val viewBinding by this.fragmentViewBindingFor(
        { fragment: Fragment -> MineLayoutAlbumVideoBinding.bind(fragment.requireView()) },
        {
            LogUtils.verbose("onViewDestroyed------------->")
        })
    /**
     * Lazy so requireActivity() is first called on use, from the picker or onActivityResult, when
     * the fragment is already attached.
     */
    private val pictureSelectHelper: PictureHelper by lazy { PictureHelper(requireActivity()) }
    override fun getLayoutId() = R.layout.mine_layout_album_video
    override fun initViews() {
    }

    override fun initData() {
    }

    override fun bindEvents() {
        // Start of the add flow: permissions, then the picker, then onActivityResult.
        viewBinding.viewAdd.setOnViewClick {
            requestVideoPermissions(requireContext())
        }
        viewBinding.viewDelete.setOnViewClick {
            // Does nothing until setAlbumMediaData has stored an entry in minePicture.
            minePicture?.let { showDeleteDialog(it.id) }
        }
        viewBinding.ivPlayVideo.setOnViewClick {
            // Copies the stored entry's video, cover, w and h into a one-item list for the
            // browser; nothing opens when the entry has no videos.
            minePicture?.videos?.let {
                val videoInfo = VideoInfoBean()
                videoInfo.url = it.video
                videoInfo.coverUrl = it.videoCover
                videoInfo.width = it.w
                videoInfo.height = it.h
                AppRouter.openVideoBrowser(true, arrayListOf(videoInfo))
            }
        }
    }

    private fun requestVideoPermissions(context: Context) {
        LogUtils.verbose("----------requestVideoPermissions")
        XXPermissions.with(context)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(
                object : OnPermissionCallback {
                    override fun onGranted(
                        grantedPermissions: MutableList<String>?,
                        allPermissionsGranted: Boolean
                    ) {
                        // The grant can arrive after the fragment has left its activity, so this
                        // returns before touching the picker.
                        if (isDetached || isRemoving || activity == null) {
                            return
                        }
                        LogUtils.verbose("----------all=$allPermissionsGranted")
                        // A partial grant logs false and leaves the picker closed.
                        if (allPermissionsGranted) {
                            setVideoMaxCount()
                        }
                    }

                })
    }

    // 删除视频弹窗
    private fun showDeleteDialog(id: Long) {
        MyCommonIconDialog(requireContext()).build()
            .setMessage(getString(R.string.mine_Are_you_sure))
            .setTitleIcon(R.drawable.ui_icon_com_tip)
            .setPosButtonListener {
            }.setNegButtonListener {
                // Passes the entry id captured in bindEvents through to deleteVideo.
                deleteVideo(id)
            }
            .show()
    }

    // 获取album数据以及对显示进行赋值
    fun setAlbumMediaData(data: HttpData<UserCenterBean>?, isRefresh: Boolean = true) {
        // A null or failed response leaves the views exactly as they were.
        if (data != null && data.isRequestSucceed()) {
            // Null and empty photoVideos both fall to the else branch, which shows the add button
            // and the hint again.
            if (data.data?.photoVideos != null && data.data?.photoVideos!!.isNotEmpty()) {
                // 加载第一个元素的视频
                minePicture = data.data?.photoVideos!![0]
                // Only the first element is read; any later entries are ignored.
                val videos: PhotoVideoBean? = data.data?.photoVideos!![0].videos
                videos?.let { videoEntity ->
                    LogUtils.verbose("---------$videoEntity")
                    // The dp_10 dimension converted to pixels, used as the corner radius of the
                    // cover.
                    val viewCornerRadius = requireContext().resources.getDimensionPixelSize(ConfigR.dimen.dp_10)
                    // 加载视频缩略图
                    ImageLoader.loadRoundedImage(context, videoEntity.videoCover, viewBinding.ivVideoCover, viewCornerRadius)
                    // Views change only when the entry has videos; otherwise they keep their
                    // previous state.
                    viewBinding.mineGroup2.visibility = View.VISIBLE
                    viewBinding.viewAdd.visibility = View.INVISIBLE
                    viewBinding.tvAlbumVideoHit.visibility = View.GONE
                }
            } else {
                viewBinding.mineGroup2.visibility = View.INVISIBLE
                viewBinding.viewAdd.visibility = View.VISIBLE
                viewBinding.tvAlbumVideoHit.visibility = View.VISIBLE
            }
        }
    }

    // 删除指定id的视频
    private fun deleteVideo(id: Long) {
        // On success the cover is reloaded with an empty source and the add button returns;
        // minePicture keeps its previous value.
        MineApi.removePhotos(this, id, object : HttpCallback<HttpData<Any>> {
            override fun onSucceed(data: HttpData<Any>?) {
                val viewCornerRadius = context!!.resources.getDimensionPixelSize(ConfigR.dimen.dp_10)
                ImageLoader.loadRoundedImage(
                    context, "", viewBinding.ivVideoCover, viewCornerRadius
                )
                viewBinding.mineGroup2.visibility = View.INVISIBLE
                viewBinding.viewAdd.visibility = View.VISIBLE
            }
        })
    }

    // 请求上传视频
    private fun sendVideoPath(path: String) {
        // Receives the JSON text built in onVideoUploaded rather than a file path; success leads
        // on to the user center reload.
        MineApi.uploadVideos(this, path, object : HttpCallback<HttpData<Any>> {
            override fun onSucceed(data: HttpData<Any>?) {
                // 请求上传相册视频
                submitPhotoVideo("photoVideo")
            }
        })
    }

    // 上传视频成功，刷新个人信息图片
    private fun submitPhotoVideo(fileId: String) {
        MineApi.getUserCenter(this, fileId, object : HttpCallback<HttpData<UserCenterBean>> {
            override fun onSucceed(data: HttpData<UserCenterBean>?) {
                // Reuses the same display path as the page load, with isRefresh false.
                setAlbumMediaData(data, false)
            }
        })
    }

    // 配置视频上传的基本参数
    private fun setVideoMaxCount() {
        // The arguments are positional and their meaning lies in PictureHelper; the pick returns
        // to this fragment, where onActivityResult filters it by request code.
        pictureSelectHelper.openVideoPickerFromFragment(
            this,
            true,
            1,
            false,
            true,
            false,
            20L,
            15,
            1
        )
    }

    /**
     * First photoVideos entry from the last successful setAlbumMediaData call; null until one
     * arrives.
     */
    private var minePicture: MinePictureEntity? = null

    // 上传视频
    private fun uploadVideo() {
        // Each callback below returns early when the fragment is removing or detached, and that
        // return comes before dismissLoading.
        showLoading(false)
        OssUploader.getInstance().uploadVideo(
            videoInfo, OssUploader.getInstance().videoType,
            object : UploadCallback {
                override fun onError(message: String) {
                    if (isRemoving || isDetached) {
                        return
                    }
                    ToastUtils.showToast(message)
                    dismissLoading()
                }

                override fun onVideoUploaded(videoInfo: VideoInfoBean) {
                    if (isRemoving || isDetached) {
                        return
                    }
                    dismissLoading()
                    // The upload must yield both a URL and a cover. If either is empty, loading is
                    // dismissed but nothing is sent to the server.
                    if (!TextUtils.isEmpty(videoInfo.url) && !TextUtils.isEmpty(videoInfo.coverUrl)) {
                        // For example, url "u", cover "c" and a 720×1280 video give
                        // {"video":"u","videoCover":"c","w":720,"h":1280}; key order follows the
                        // JSONObject implementation.
                        val videoJson: String = JSONObject().apply {
                            put("video", videoInfo.url)
                            put("videoCover", videoInfo.coverUrl)
                            put("w", videoInfo.width)//视频宽度
                            put("h", videoInfo.height)//视频高度
                        }.toString()
                        if (videoJson.isNotEmpty()) {
                            sendVideoPath(videoJson)
                        }
                    }
                }

                // This path only ends the loading state; no image result is used here.
                override fun onImagesUploaded(urls: List<String?>) {
                    if (isRemoving || isDetached) {
                        return
                    }
                    dismissLoading()
                }

            })
    }

    private fun processSelectedVideos(selectedMediaList: ArrayList<LocalMedia>) {
        // 处理选择的视频列表
        VideoUtils.prepareVideoList(
            selectedMediaList,
            object : VideoListCallback {
                // Only logs the first item's local path.
                override fun onListLoaded(videoList: List<VideoInfoBean>) {
                    LogUtils.info(videoList[0].localPath)
                }

                // Uploading starts from here, not from onListLoaded.
                override fun onItemSelected(video: VideoInfoBean) {
                    videoInfo = video
                    uploadVideo()
                }
            })
    }

    private fun isVideoSelected(selectedMediaList: List<LocalMedia>): Boolean {
        // Only the first item's MIME type is checked; an empty list counts as no video.
        return if (selectedMediaList.isNotEmpty()) PictureMimeType.isHasVideo(selectedMediaList[0].getMimeType()) else false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Accepts only RESULT_OK with request code 188 or 909 and a non-null intent. fillMediaSize
        // runs on the selector list before the video check.
        if (resultCode == RESULT_OK && (requestCode == 188 || requestCode == 909) && null != intent) {
            val localSelectedMediaList =
                pictureSelectHelper.fillMediaSize(PictureSelector.obtainSelectorList(intent))

            if (isVideoSelected(localSelectedMediaList)) {
                processSelectedVideos(localSelectedMediaList)
            }

        }
    }

    companion object
}
