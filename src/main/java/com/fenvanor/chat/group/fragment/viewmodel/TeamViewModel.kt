/*
 * Wraps the group-chat HTTP calls in LiveData results: manager changes, join requests, group
 * creation with an optional avatar upload, owner transfer, group details, coin balance, a paged
 * group list and muting. Each public method creates its own SingleLiveData, fills a parameter map,
 * and sends the request through RequestBuilder and HttpDispatcher with a new ApplicationLifecycle.
 * The method then returns the LiveData at once, and the callback sets its value later. createGroup
 * runs an OssUploader upload before the private postCreateGroup, which writes into the caller's
 * holder. No state is shared between calls.
 */
package com.fenvanor.chat.group.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.group.bean.GroupBean
import com.fenvanor.chat.group.bean.GroupDetailBean
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.UserCoinBean
import com.fenvanor.common.bean.VideoInfoBean
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.common.manager.UserApi
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.common.upload.OssUploader
import com.fenvanor.common.upload.UploadCallback
import com.fenvanor.http.lifecycle.ApplicationLifecycle

/**
 * Holds no fields, so every method result lives only in the LiveData returned for that one call,
 * and observers of one request never see another request's outcome.
 */
open class TeamViewModel : ViewModel() {
    /**
     * isAdd chooses between the add-manager and remove-manager paths, and the single userId is
     * sent under the "userIds" key. flag is passed through to requestByKeyFlagGroup unchanged.
     */
    fun setManager(
        appTeamId: String,
        userId: String,
        isAdd: Boolean,
        flag: Boolean
    ): LiveData<RespResult<Boolean>> {
        val data = SingleLiveData<RespResult<Boolean>>()
        val map = HashMap<String, Any>()
        map["groupId"] = appTeamId
        map["userIds"] = userId

        RequestBuilder
            .ofApi(if (isAdd) HttpsConfig.GROUP_ADD_MANAGER_PATH else HttpsConfig.GROUP_REMOVE_MANAGER_PATH)
            .setParams(map)
            .let {
                HttpDispatcher.requestByKeyFlagGroup(
                    ApplicationLifecycle(),
                    it, flag,
                    object : HttpCallback<HttpData<String>?> {
                        override fun onSucceed(result: HttpData<String>?) {
                            // A success with a null body sets nothing, so observers receive no
                            // value at all rather than a failure.
                            result?.let {
                                data.setValue(RespResult.success(true))
                            }
                        }

                        override fun onFail(code: Int, msg: String) {
                            data.setValue(RespResult.fail(code))
                        }
                    })
            }
        return data
    }

    /**
     * The remark goes into the map only when it is non-null, so a null remark omits the key
     * instead of sending a null. A success emits the response's data string, which may itself be
     * null.
     */
    fun applyJoinTeam(
        teamId: String,
        remark: String? = null,
        flag: Boolean = false
    ): LiveData<RespResult<String>> {
        val data = SingleLiveData<RespResult<String>>()

        val map = HashMap<String, Any>()
        map["groupId"] = teamId
        remark?.let { map["remark"] = it }

        RequestBuilder
            .ofApi("/im/group/joinApply")
            .setParams(map)
            .let {
                HttpDispatcher.requestByKeyFlagGroup(
                    ApplicationLifecycle(),
                    it, flag,
                    object : HttpCallback<HttpData<String>?> {
                        override fun onSucceed(result: HttpData<String>?) {
                            super.onSucceed(result)
                            data.setValue(RespResult.success(result?.data))
                        }

                        override fun onFail(code: Int, msg: String?) {
                            super.onFail(code, msg)
                            data.setValue(RespResult.fail(code))
                        }
                    })
            }
        return data
    }

    /**
     * joinModeFlag is sent as 1 for true and 0 for false. Without an avatar the group is created
     * straight away; with one, the returned LiveData stays empty until both the upload and the
     * create request finish.
     */
    fun createGroup(
        name: String,
        avatarPath: String?,
        joinModeFlag: Boolean
    ): LiveData<RespResult<String>> {
        val result = SingleLiveData<RespResult<String>>()

        val createParams: HashMap<String, Any> = hashMapOf()
        createParams["name"] = name
        createParams["joinMode"] = if (joinModeFlag) 1 else 0

        // No avatar means no upload step, so the request carries no "icon" key.
        if (avatarPath == null) {
            postCreateGroup(createParams, result)
            return result
        }
        // Upload the avatar first, then create the group with its remote path as icon
        val files = listOf(avatarPath)
        OssUploader.getInstance().uploadImages(
            files,
            OssUploader.getInstance().groupAvatarType,
            object : UploadCallback {
                override fun onImagesUploaded(path: MutableList<String>) {
                    // Only one file was uploaded, so the first returned path is the avatar's
                    // remote location and becomes the group icon before the create request is
                    // sent.
                    createParams["icon"] = path[0]
                    postCreateGroup(createParams, result)
                }

                override fun onVideoUploaded(videoInfo: VideoInfoBean?) {
                }

                // An upload error shows its message as a toast and emits a failure with code -1.
                // The create request is never sent in this case.
                override fun onError(info: String?) {
                    ToastUtils.showToast(info)
                    result.setValue(RespResult.fail(-1))
                }

            }
        )
        return result
    }

    /**
     * Shared by both branches of createGroup, it fills the holder passed in rather than creating
     * one. It uses requestByKeyGroup, which takes no flag argument.
     */
    private fun postCreateGroup(
        map: HashMap<String, Any>,
        data: SingleLiveData<RespResult<String>>
    ) {
        RequestBuilder
            .ofApi("/im/group/add")
            .setParams(map)
            .let {
                HttpDispatcher.requestByKeyGroup(ApplicationLifecycle(),
                    it, object : HttpCallback<HttpData<String>?> {
                        override fun onSucceed(result: HttpData<String>?) {
                            super.onSucceed(result)
                            data.setValue(RespResult.success(result?.data))
                        }

                        // Overrides onResult rather than onFail, and each onResult call sets a
                        // failure carrying the code plus the status and message from the response
                        // body. Either field is null when the body is null.
                        override fun onResult(code: Int, msg: String?, result: HttpData<String>?) {
                            super.onResult(code, msg, result)
                            data.setValue(
                                RespResult.fail(code, result?.status, result?.msg))
                        }
                    })
            }
    }

    /**
     * fromId is sent under the key "formId", and the request goes to HttpsConfig.GROUP_JOIN_PATH.
     * The result type is Void, so a success carries no payload.
     */
    fun transferOwner(appTeamId: String, fromId: String, flag: Boolean): LiveData<RespResult<Void>> {
        val data = SingleLiveData<RespResult<Void>>()
        val map = HashMap<String, Any>()
        map["groupId"] = appTeamId
        map["formId"] = fromId

        RequestBuilder
            .ofApi(HttpsConfig.GROUP_JOIN_PATH)
            .setParams(map)
            .let {
                HttpDispatcher.requestByKeyFlagGroup(
                    ApplicationLifecycle(),
                    it, flag,
                    object : HttpCallback<HttpData<Void>?> {
                        override fun onSucceed(result: HttpData<Void>?) {
                            super.onSucceed(result)
                            // A non-null body whose isRequestSucceed is false sets nothing here,
                            // so such a response only reaches observers if onResult fires.
                            if (result != null && result.isRequestSucceed)
                                data.setValue(RespResult.success(result.data))
                        }

                        override fun onResult(code: Int, msg: String?, result: HttpData<Void>?) {
                            super.onResult(code, msg, result)
                            LogUtils.e("fetchTeamInfo fail ")
                            // Unlike postCreateGroup, the failure message comes from the
                            // callback's msg argument, not from the response body.
                            data.setValue(
                                RespResult.fail(code, result?.status, msg))
                        }
                    })
            }
        return data
    }

    /**
     * Emits the detail bean itself rather than a RespResult, so observers must read null as
     * failure. The trailing false argument to requestByKeyFlagCallback is passed as it stands.
     */
    fun fetchTeamInfo(appTeamId: String, flag: Boolean = false): LiveData<GroupDetailBean?> {
        val data = SingleLiveData<GroupDetailBean?>()
        val map = HashMap<String, Any>()
        map["groupId"] = appTeamId
        RequestBuilder
            .ofApi(HttpsConfig.GROUP_INFO_PATH)
            .setParams(map)
            .let {
                HttpDispatcher.requestByKeyFlagCallback(
                    ApplicationLifecycle(),
                    it, flag,
                    object : HttpCallback<HttpData<GroupDetailBean>?> {
                        override fun onFail(code: Int, msg: String?) {
                            super.onFail(code, msg)
                            LogUtils.e("fetchTeamInfo fail ")
                            data.setValue(null)
                        }

                        override fun onSucceed(result: HttpData<GroupDetailBean>?) {
                            // A body whose isRequestSucceed is false sets nothing, so observers
                            // can receive neither the bean nor null.
                            if (result != null && result.isRequestSucceed) {
                                data.setValue(result.data)
                            }
                        }
                    }, false)
            }

        return data
    }

    /**
     * Delegates to UserApi.getUserCoin. A value is set only when the body and its data are both
     * non-null, and with no onFail override a failure leaves the LiveData empty.
     */
    fun fetchUserCoin(): LiveData<UserCoinBean?> {
        val data = SingleLiveData<UserCoinBean?>()
        UserApi.getUserCoin(ApplicationLifecycle(),
            object : HttpCallback<HttpData<UserCoinBean>?> {
                override fun onSucceed(result: HttpData<UserCoinBean>?) {
                    super.onSucceed(result)
                    result?.let { bean ->
                        bean.data?.let {
                            LogUtils.e("bean.activeAmount=" + it.activeAmount)
                            data.value = it
                        }
                    }
                }
            })
        return data
    }

    /**
     * page and pageSize are sent as "page.current" and "page.size"; for example, page 2 with
     * pageSize 20 sends page.current=2 and page.size=20. isLoadMore is not sent to the server but
     * is copied onto every emitted result.
     */
    fun fetchGroupList(
        type: Int,
        isLoadMore: Boolean,
        page: Int,
        pageSize: Int
    ): LiveData<RespResult<List<GroupBean?>?>> {
        val result = SingleLiveData<RespResult<List<GroupBean?>?>>()
        val map = HashMap<String, Any>()
        map["type"] = type
        map["page.size"] = pageSize
        map["page.current"] = page

        RequestBuilder
            .ofApi("/im/group/list")
            .setParams(map)
            .let {
                HttpDispatcher.requestByKey(
                    ApplicationLifecycle(),
                    it,
                    object : HttpCallback<HttpListData<GroupBean?>?> {
                        override fun onSucceed(data: HttpListData<GroupBean?>?) {
                            super.onSucceed(data)
                            // The list is read from data.data.list, and any null link along the
                            // chain falls through to the null-list branch below.
                            data?.data?.list?.let {
                                val temp = RespResult.success<List<GroupBean?>?>(it)
                                temp.isLoadMore = isLoadMore
                                result.setValue(temp)
                                // This return leaves onSucceed itself, because let is inline, so
                                // the null-list branch does not also emit.
                                return
                            }

                            // A missing list still counts as a success, with a null payload rather
                            // than a failure.
                            val temp = RespResult.success<List<GroupBean?>?>(null)
                            temp.isLoadMore = isLoadMore
                            result.setValue(temp)
                        }

                        override fun onFail(code: Int, msg: String?) {
                            super.onFail(code, msg)
                            val temp = RespResult.fail<List<GroupBean?>?>(code)
                            temp.isLoadMore = isLoadMore
                            result.setValue(temp)
                        }
                    })
            }
        return result
    }

    /**
     * muteType is sent unchanged as an integer, and userId goes under "muteUserId".
     */
    fun muteUser(
        appTeamId: String,
        userId: String,
        muteType: Int,
        flag: Boolean,
    ): LiveData<RespResult<Boolean>> {
        val data = SingleLiveData<RespResult<Boolean>>()
        val map = HashMap<String, Any>()
        map["groupId"] = appTeamId
        map["muteUserId"] = userId
        map["muteType"] = muteType
        RequestBuilder
            .ofApi(HttpsConfig.GROUP_MUTE_USER_PATH)
            .setParams(map)
            .let {
                HttpDispatcher.requestByKeyFlagGroup(
                    ApplicationLifecycle(),
                    it, flag,
                    object : HttpCallback<HttpData<String>?> {
                        override fun onSucceed(result: HttpData<String>?) {
                            // Unlike setManager, a success emits true even when the body is null.
                            data.setValue(RespResult.success(true))
                        }

                        override fun onFail(code: Int, msg: String) {
                            data.setValue(RespResult.fail(code))
                        }
                    })
            }
        return data
    }
}
