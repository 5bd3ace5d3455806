/*
 * Shows the user's editable profile, split across three fragments declared in the layout, and
 * fills them from one user-center request. On first resume it sets the title and makes the
 * request. A succeeded reply that carries data is handed to the profile, photo and video fragments
 * in turn.
 */
package com.fenvanor.mine.activity

import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.UserCenterBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.mine.R
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.fragment.personal.AlbumPhotoFragment
import com.fenvanor.mine.fragment.personal.AlbumVideoFragment
import com.fenvanor.mine.fragment.personal.ProfileInfoFragment

@Route(path = "/mine/PersonalDataActivity")
class EditPersonActivity : AppActivity() {
    /**
     * Looked up lazily by tag. The layout must hold a fragment of this type under this tag, or the
     * cast throws on first access.
     */
    private val profileInfoLazy = lazy { 
        supportFragmentManager.findFragmentByTag("tag_base_info") as ProfileInfoFragment 
    }
    private val photoFragmentLazy = lazy { 
        supportFragmentManager.findFragmentByTag("tag_img") as AlbumPhotoFragment 
    }
    private val videoFragmentLazy = lazy { 
        supportFragmentManager.findFragmentByTag("tag_video") as AlbumVideoFragment 
    }
    
    private val profileFragment: ProfileInfoFragment get() = profileInfoLazy.value
    private val photoFragment: AlbumPhotoFragment get() = photoFragmentLazy.value
    private val videoFragment: AlbumVideoFragment get() = videoFragmentLazy.value
    
    override fun getLayoutId() = R.layout.mine_activity_edit_person
    
    override fun onFirstResume() {
        getTitleBar()?.setTitle(getString(R.string.mine_user_info))
        loadUserProfile("photo,userTag,photoVideo,likeLanguage") // 网络请求
    }

    override fun onResumeDelayed() {

    }

    override fun onPostCreate() {

    }

    private fun loadUserProfile(include: String) {
        MineApi.getUserCenter(this, include, object : HttpCallback<HttpData<UserCenterBean>?> {
            override fun onSucceed(data: HttpData<UserCenterBean>?) {
                // Failed or empty replies leave all three fragments untouched, and no onFail
                // handler is overridden here.
                if (data != null && data.isRequestSucceed() && data.data != null) {
                    profileFragment.setUserCenter(data.data!!)

                    // The photo and video fragments get the whole response wrapper, while the
                    // profile fragment gets only the payload.
                    photoFragment.showPhotos(data)

                    videoFragment.setAlbumMediaData(data)
                }
            }
        })
    }
}
