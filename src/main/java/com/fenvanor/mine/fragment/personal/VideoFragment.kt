/*
 * Shows one personal video, and lets the user pick a local video, upload it, register it with the
 * server and delete it. initData calls loadVideo, which keeps the first returned entity in
 * pictureEntity and switches between the cover group and the add entry. Tapping add runs this
 * chain: permissions, then the picker, onActivityResult, VideoUtils.prepareVideoList, uploadVideo
 * through OssUploader, toJson, saveVideo, and finally loadVideo again to refresh the views.
 * Deleting goes through a confirm dialog and removePhotos, then resets the views directly. The
 * shared state is videoInfo, written by the selection callback and read by uploadVideo, and
 * pictureEntity, written by loadVideo and read by the delete and play clicks.
 */
package com.fenvanor.mine.fragment.personal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.http.core.listener.HttpCallback
import com.alibaba.fastjson.JSONObject
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.MinePictureEntity
import com.fenvanor.common.bean.VideoInfoBean
import com.fenvanor.common.listener.VideoListCallback
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.manager.VideoUtils
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.upload.OssUploader
import com.fenvanor.common.upload.UploadCallback
import com.fenvanor.common.viewbindingdelegate.viewBindingFragmentWithCallbacks
import com.fenvanor.config.R
import com.fenvanor.mine.R as MineR
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.databinding.MineFragmentVideoBinding
import com.fenvanor.ui.dialog.MyCommonIconDialog
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.picture.PictureHelper
import com.fenvanor.ui.setOnViewClick
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList

/**
 * 展示、上传和删除个人视频.
 */
@Deprecated("")
class VideoFragment : AppFragment() {
    /**
     * Puts the given type into the arguments Bundle under the key "type", so the value is kept
     * when the fragment is recreated from its arguments.
     */
    companion object Factory {
        /** 创建实例，type 存入参数 */
        fun newInstance(type: Int): VideoFragment {
            val args = Bundle().apply {
                putInt("type", type)
            }
            val fragment = VideoFragment().apply {
                arguments = args
            }
            return fragment
        }
    }
    /**
     * Set only in onItemSelected, just before uploadVideo reads it.
     */
    private var videoInfo: VideoInfoBean? = null
    /**
     * The delegate's callback logs when the view is destroyed.
     */
    private val viewBinding: MineFragmentVideoBinding by viewBindingFragmentWithCallbacks(MineFragmentVideoBinding::bind) {
        LogUtils.verbose("onViewDestroyed------------->")
    }
    /**
     * Created lazily because requireActivity() throws until the fragment is attached.
     */
    private val pictureSelectHelper by lazy { PictureHelper(requireActivity()) }

    /**
     * Stays null until loadVideo gets a non-empty list, so the delete and play taps do nothing
     * before then.
     */
    private var pictureEntity: MinePictureEntity? = null
    override fun getLayoutId(): Int {
        return MineR.layout.mine_fragment_video
    }

    override fun initViews() {
    }

    override fun initData() {
        loadVideo()
    }

    override fun bindEvents() {
        viewBinding.viewAdd.setOnViewClick {
            requestVideoPermissions(requireContext())
        }
        viewBinding.viewDelete.setOnViewClick {
            pictureEntity?.let {
                showDeleteDialog(it.id)
            }
        }
        viewBinding.ivPlayVideo.setOnViewClick {
            pictureEntity?.let {
                // Copies the stored fields (video, videoCover, w, h) into a single-item
                // VideoInfoBean list for the browser; nothing opens when the entity has no videos.
                val videoBean = it.videos
                if (videoBean != null) {
                    val list = ArrayList<VideoInfoBean>()
                    val bean = VideoInfoBean()
                    bean.url = videoBean.video
                    bean.coverUrl = videoBean.videoCover
                    bean.width = videoBean.w
                    bean.height = videoBean.h
                    list.add(bean)
                    AppRouter.openVideoBrowser(true, list)
                }
            }

        }
    }

    private fun showDeleteDialog(id: Long) {
        // The message asks for confirmation; the positive listener is empty and the deletion runs
        // from the negative-button listener.
        MyCommonIconDialog(requireContext()).build()
            .setMessage(getString(MineR.string.mine_Are_you_sure))
            .setTitleIcon(MineR.drawable.ui_icon_com_tip)
            .setPosButtonListener { }
            .setNegButtonListener {
                deleteVideo(id)
            }
            .show()
    }

    private fun deleteVideo(id: Long) {
        // Sends the id of the entity kept by loadVideo; only the success callback is handled here.
        MineApi.removePhotos(this, id, object : HttpCallback<HttpData<Any?>> {
            override fun onSucceed(data: HttpData<Any?>?) {
                //删除后清空封面并显示添加入口
                val h = context!!.resources.getDimensionPixelSize(R.dimen.dp_10)    //圆角大小
                ImageLoader.loadRoundedImage(context, "", viewBinding.coverView, h)

                viewBinding.groupView.visibility = View.GONE
                viewBinding.viewAdd.visibility = View.VISIBLE
            }
        })
    }


    /**
     * Upload starts from onItemSelected, not onListLoaded; onListLoaded only logs the local path
     * of the first prepared item.
     */
    private fun onVideosSelected(mediaList: ArrayList<LocalMedia>) {
        VideoUtils.prepareVideoList(mediaList,
            object : VideoListCallback {
                override fun onListLoaded(videoInfoList: List<VideoInfoBean>) {
                    val videoInfoBean = videoInfoList[0]
                    LogUtils.info(videoInfoBean.localPath)
                }

                override fun onItemSelected(videoInfo: VideoInfoBean) {
                    this@VideoFragment.videoInfo = videoInfo
                    uploadVideo()
                }
            })
    }

    private fun uploadVideo() {
        // Every UploadCallback branch below calls dismissLoading, so the indicator is hidden on
        // both error and success.
        showLoading(false)

        OssUploader.getInstance().uploadVideo(
            videoInfo,
            OssUploader.getInstance().videoType,
            object : UploadCallback {
                override fun onError(msg: String) {
                    ToastUtils.showToast(msg)
                    dismissLoading()
                }

                override fun onImagesUploaded(path: List<String>) {
                    dismissLoading()
                }

                override fun onVideoUploaded(
                    videoInfoBean: VideoInfoBean
                ) {
                    dismissLoading()
                    // Nothing is saved unless the upload produced both a video URL and a cover
                    // URL.
                    if (TextUtils.isEmpty(videoInfoBean.url) ||
                        TextUtils.isEmpty(videoInfoBean.coverUrl)
                    ) {
                        return
                    }
                    val videoJson = toJson(videoInfoBean)
                    if (videoJson.isNotEmpty()) {
                        saveVideo(videoJson)
                    }
                }
            })
    }

    /**
     * The keys match the fields loadVideo reads back from videos (video, videoCover, w, h), so a
     * saved entry shows up after the reload. For example, a 720x1280 upload gives w=720 and
     * h=1280.
     */
    private fun toJson(bean: VideoInfoBean): String {
        // 使用FastJSON创建JSON对象
        val jsonObject = JSONObject()
        jsonObject["video"] = bean.url
        jsonObject["videoCover"] = bean.coverUrl
        jsonObject["w"] = bean.width
        jsonObject["h"] = bean.height
        return jsonObject.toString()
    }

    private fun requestVideoPermissions(context: Context) {
        LogUtils.verbose("----------requestVideoPermissions")
        // The `all` flag is true only when every requested permission was granted; otherwise the
        // picker is not opened.
        XXPermissions.with(context)
            .permission("android.permission.READ_EXTERNAL_STORAGE")
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .request { _, all ->
                // 只在fragment仍附着于Activity时处理结果
                if (!isDetached && !isRemoving && activity != null) {
                    LogUtils.verbose("----------all=$all")
                    if (all) {
                        openVideoSelector()
                    }
                }
            }
    }

    private fun openVideoSelector() {
        // The chosen media comes back through onActivityResult, not through a callback here.
        pictureSelectHelper.openVideoPickerFromFragment(
            this,
            true, 1,
            false,
            true, false,
            20L, 15, 1
        )
    }

    private fun isVideoSelected(list: List<LocalMedia>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        //  判断是否是视频
        val mimeType = list[0].getMimeType()
        return PictureMimeType.isHasVideo(mimeType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only results with one of these two request codes and a non-null Intent are handled;
            // anything else, including cancellation, is ignored.
            if ((requestCode == 188 || requestCode == 909) && data != null) {
                // fillMediaSize is applied to the selector's list before the video check and
                // preparation.
                val list: ArrayList<LocalMedia> = pictureSelectHelper.fillMediaSize(PictureSelector.obtainSelectorList(data))
                if (isVideoSelected(list)) {
                    onVideosSelected(list)
                }
            }
        }
    }

    //保存视频信息
    private fun saveVideo(url: String) {
        // The url parameter holds the JSON text built by toJson, not a plain URL.
        MineApi.uploadVideos(this, url, object : HttpCallback<HttpData<Any?>> {
            override fun onSucceed(data: HttpData<Any?>?) {
                // Reloading after success brings the new entry into pictureEntity and shows its
                // cover.
                loadVideo()
            }
        })
    }

    private fun loadVideo() {
        MineApi.getMinePictures(this, true, object : HttpCallback<HttpListData<MinePictureEntity>> {

            override fun onSucceed(data: HttpListData<MinePictureEntity>?) {
                // A null or failed response leaves the views and pictureEntity as they were.
                if (data == null || !data.isRequestSucceed) {
                    return
                }
                val list: List<MinePictureEntity>? = data.data?.list
                if (list==null  ||list.isEmpty()) {
                    viewBinding.groupView.visibility = View.GONE
                    viewBinding.viewAdd.visibility = View.VISIBLE
                    return
                }
                // Only the first entity is used. pictureEntity is set even when it has no videos,
                // in which case the views are not changed.
                pictureEntity = list[0]
                val videoJson = list[0].videos?:return
                LogUtils.verbose("---------$videoJson")
                // The corner radius is the dp_10 dimension in pixels, as in deleteVideo.
                val r: Int = context!!.resources.getDimensionPixelSize(R.dimen.dp_10)    //圆角大小
                ImageLoader.loadRoundedImage(context, videoJson.videoCover, viewBinding.coverView, r)
                viewBinding.groupView.visibility = View.VISIBLE
                viewBinding.viewAdd.visibility = View.GONE
            }
        })
    }
}
