/*
 * Shows the user's album photos in a horizontal list of at most nine, with add, preview and
 * delete. Adding is a chain: the picker returns local paths, OssUploader uploads them, the
 * returned URLs are joined with commas and saved through MineApi, and only then is the user centre
 * fetched again so showPhotos can refill the list. Deleting asks for confirmation, calls the
 * remove API, and on success drops the row and posts the remaining pictures on the default
 * EventBus. The adapter's data is the shared state that every step reads for counts, positions and
 * image URLs.
 */
package com.fenvanor.mine.fragment.personal

import android.view.View
import com.fenvanor.common.bean.VideoInfoBean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.core.listener.HttpCallback
import com.chad.library.adapter.base.BaseBinderAdapter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.MinePictureEntity
import com.fenvanor.common.bean.UserCenterBean
import com.fenvanor.common.dialog.MomentsPictureSelectDf
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.prefs.TextFormatUtils
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.upload.OssUploader
import com.fenvanor.common.upload.UploadCallback
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.binder.PictureBinderAlt
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.ui.dialog.MyCommonDialog
import com.fenvanor.ui.setOnViewClick
import com.luck.picture.lib.entity.LocalMedia

/**
 * 相册Fragment类
 */
class AlbumPhotoFragment : AppFragment() {
    companion object

    /**
     * Holds MinePictureEntity rows; its size sets the nine-photo limit used in bindEvents and
     * pickPhotos.
     */
    private val adapter = BaseBinderAdapter()
    private val mRvImg by lazy { findViewById<RecyclerView>(R.id.rv_album_img) }
    /**
     * Hint view that showPhotos makes visible when there are no photos to show.
     */
    private val mTextHit by lazy { findViewById<View>(R.id.tv_album_img_hit) }

    override fun getLayoutId(): Int = R.layout.mine_layout_album_img
    override fun initViews() {
        setupRecycler()

    }

    override fun initData() {

    }

    override fun bindEvents() {
        findViewById<View>(R.id.iv_album_add_img).setOnViewClick {
            // With 9 items a toast is shown instead; with 8, the picker opens and allows 1 more.
            if (adapter.data.size < 9) {
                pickPhotos()
            } else {
                ToastUtils.showToast(String.format(getString(com.luck.picture.lib.R.string.ps_message_max_num), "9"))
            }
        }
    }

    private fun setupRecycler() {
        val manager = LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // The binder has to be registered before data arrives, or MinePictureEntity items have no
        // view to bind to.
        adapter.addItemBinder(MinePictureEntity::class.java, PictureBinderAlt())
        mRvImg.apply {
            layoutManager = manager
            hasFixedSize()
            adapter = this@AlbumPhotoFragment.adapter
        }
        adapter.apply {
            setOnItemClickListener { _, _, position -> previewPhoto(position) }
            // The child view id must be registered, or the child click listener below never fires
            // for it.
            addChildClickViewIds(R.id.mine_release_item_delete_pic)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.mine_release_item_delete_pic) {
                    confirmDelete(position)
                }
            }

        }
    }

    private fun previewPhoto(position: Int) {
        val images = ArrayList<String>()
        // Only MinePictureEntity items contribute URLs, so the list can be shorter than the
        // adapter data; the check below keeps position inside it.
        for (item in adapter.data) {
            if (item is MinePictureEntity) {
                images.add(item.images)
            }
        }
        if (position < images.size) {
            AppRouter.openMediaBrowser(LoginInfoManager.getUserId(), position, images)
        }
    }

    private fun confirmDelete(position: Int) {
        // Tapping the button labelled Return only closes the dialog; deletePhoto runs from the
        // button labelled Confirm.
        MyCommonDialog(requireContext()).build()
            .setTitle(getString(R.string.mine_Delete_photos))
            .setMessage(getString(R.string.mine_Are_you_sure))
            .setPosButton(getString(R.string.mine_Return)) { }
            .setNegButton(getString(R.string.mine_Confirm)) { deletePhoto(position) }
            .show()
    }

    private fun pickPhotos() {
        // With 6 photos, for example, the picker is limited to 3 more.
        val remaining = 9 - adapter.data.size
        MomentsPictureSelectDf(
            false,
            remaining,
            false,
            true,
            false
        ).apply {
            setListener(object : MomentsPictureSelectDf.PictureSelectListener {
                override fun onMediaSelected(mediaChoose: List<LocalMedia>) {}
                // Only the path callback is used; the uploaded paths feed uploadPictures.
                override fun onPathsSelected(picsChoose: List<String>) {
                    uploadPictures(picsChoose)
                }
            })
            show(this@AlbumPhotoFragment.requireActivity().supportFragmentManager, "MomentsPictureSelectDf")
        }
    }

    private fun deletePhoto(position: Int) {
        // The position is checked again because the list may have changed while the dialog was
        // open.
        if (position in adapter.data.indices && adapter.data[position] is MinePictureEntity) {
            val photoId = (adapter.data[position] as MinePictureEntity).id
            MineApi.removePhotos(this, photoId, object : HttpCallback<HttpData<Any>> {
                override fun onSucceed(data: HttpData<Any>?) {
                    // The local row is removed only after the server reports success; only
                    // onSucceed is handled here.
                    removePhoto(position)
                }
            })
        }
    }

    private fun uploadPictures(picsChoose: List<String>) {
        showLoading()
        OssUploader.getInstance().uploadImages(picsChoose,OssUploader.getInstance().albumType, object : UploadCallback {
            override fun onVideoUploaded(videoInfo: VideoInfoBean) {}
            // Loading is dismissed on both the error and the success path.
            override fun onError(message: String?) {
                dismissLoading()
                ToastUtils.showToast(message)
            }

            override fun onImagesUploaded(picsUrl: List<String>) {
                dismissLoading()
                LogUtils.wtf("上传进度success")
                saveAlbumPhotos(picsUrl)
            }
        })
    }

    private fun saveAlbumPhotos(picsUrl: List<String>) {
        // An empty URL list saves nothing and does not reload the list.
        if (picsUrl.isNullOrEmpty()) return
        MineApi.uploadImages(this, TextFormatUtils.joinWithComma(picsUrl), object : HttpCallback<HttpData<Any>> {
            override fun onSucceed(data: HttpData<Any>?) {
                // The list is refreshed from the server rather than by appending locally, so it
                // matches what was stored.
                loadPhotos("photo")
            }
        })
    }

    private fun loadPhotos(id: String) {
        MineApi.getUserCenter(this, id, object : HttpCallback<HttpData<UserCenterBean>> {
            override fun onSucceed(data: HttpData<UserCenterBean>?) {
                showPhotos(data)
            }
        })
    }

    fun showPhotos(data: HttpData<UserCenterBean>?) {
        val userInfo = data?.data
        // If the request fails or the photo list is empty, setList is skipped, so the old rows
        // stay and the hint is shown.
        val photos = if (data?.isRequestSucceed == true && userInfo != null && !userInfo.photos.isNullOrEmpty()) {
            adapter.setList(userInfo.photos)
            View.GONE
        } else {
            View.VISIBLE
        }
        mTextHit.visibility = photos
    }

    private fun removePhoto(position: Int) {
        // Removes the row first so that the event below carries the list after deletion.
        adapter.removeAt(position)
        notifyPhotosChanged()
    }

    private fun notifyPhotosChanged() {
        // Keeps only MinePictureEntity items and posts that list as the event object.
        val photos = adapter.data.mapNotNull { if (it is MinePictureEntity) it else null }
        org.greenrobot.eventbus.EventBus.getDefault().post(photos)
    }
}
