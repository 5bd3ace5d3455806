/*
 * Builds the query parameters for three user and group endpoints and passes each request to
 * HttpDispatcher.requestByKeyValue together with the caller's LifecycleOwner and callback. The two
 * list calls are paged, taking the page number from the caller with a fixed page size of 20. The
 * user search sends no paging values. No state is shared between the calls.
 */
package com.fenvanor.chat.api

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.chat.bean.GroupsBean
import com.fenvanor.chat.bean.PersonsBean
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.like.bean.LikeMeBean

class UserRelationApi {

    companion object {

        /**
         * The nickname filter is added only when key is non-empty. With an empty key the request
         * carries just page.current and page.size.
         */
        fun fetchFriendList(appActivity: LifecycleOwner, page: Int, key: String, callback: HttpCallback<HttpListData<LikeMeBean.ListEntity>>) {
            val params = HashMap<String, Any>()
            params["page.current"] = page
            params["page.size"] = 20
            if (!TextUtils.isEmpty(key)) {
                params["toAutoNickname"] = key
            }
            // The endpoint path is passed twice: once to build the request and once as the third
            // argument.
            HttpDispatcher.requestByKeyValue(appActivity, RequestBuilder.ofApi("/user/follow/friendList").setParams(params), "/user/follow/friendList", callback)
        }

        fun fetchGroupList(appActivity: LifecycleOwner, page: Int, key: String, type: Int, callback: HttpCallback<HttpListData<GroupsBean>>) {
            val params = HashMap<String, Any>()
            params["page.current"] = page
            params["page.size"] = 20
            // Unlike the friend list, context and type are always sent, so an empty key is still
            // sent as an empty context value.
            params["context"] = key
            params["type"] = type
            HttpDispatcher.requestByKeyValue(appActivity, RequestBuilder.ofApi("/im/group/list").setParams(params), "/im/group/list", callback)
        }

        /**
         * The request carries at most one parameter, nickname, and it is set only when key is
         * non-empty.
         */
        fun searchUsers(appActivity: LifecycleOwner, page: Int, key: String, callback: HttpCallback<HttpData<List<PersonsBean>>>) {
            val params = HashMap<String, Any>()
            if (!TextUtils.isEmpty(key)) {
                params["nickname"] = key
            }
            HttpDispatcher.requestByKeyValue(appActivity, RequestBuilder.ofApi("/user/user/search").setParams(params), "/user/user/search", callback)
        }
    }
}
