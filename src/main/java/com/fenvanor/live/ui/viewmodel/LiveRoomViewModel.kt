/*
 * Loads the live room list page by page and hands each reply to the caller as a RespResult on a
 * fresh LiveData. The page number is shared between calls. loadRooms resets it on refresh and
 * sends it with a fixed size of 10. ListCallback moves it forward only after a successful full
 * page.
 */
package com.fenvanor.live.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.bean.LiveHouseListBean

class LiveRoomViewModel : ViewModel() {
    /**
     * Next page to request, starting at 1; only loadRooms and ListCallback change it.
     */
    private var page = 1
    private val pageSize = 10

    /**
     * A refresh (isLoadMore false) requests page 1; isLoadMore is also copied into the result. Each call returns
     * a new LiveData.
     */
    fun loadRooms(isLoadMore: Boolean): LiveData<RespResult<LiveHouseListBean>> {
        val liveData = SingleLiveData<RespResult<LiveHouseListBean>>()
        val params = HashMap<String?, Any?>()
        if (!isLoadMore) {
            page = 1
        }
        params["page.current"] = page
        params["source"] = 0
        params["page.size"] = pageSize
        val requestBuilder = RequestBuilder.ofApi("/im/live/list").setParams(params)
        HttpDispatcher.requestByKeyFlag(
            ApplicationLifecycle(),
            requestBuilder,
            false,
            ListCallback(isLoadMore, liveData, this)
        )
        return liveData
    }

    private class ListCallback(
        private val isLoadMore: Boolean,
        private val liveData: SingleLiveData<RespResult<LiveHouseListBean>>,
        private val outerInstance: LiveRoomViewModel,
    ) : HttpCallback<HttpData<LiveHouseListBean>?> {
        /**
         * Success is reported whenever the request itself succeeds, even if the body or its data
         * is null; in that case result.data stays unset.
         */
        override fun onSucceed(response: HttpData<LiveHouseListBean>?) {
            val result = RespResult<LiveHouseListBean>()
            result.mIsSuccess = true
            result.isLoadMore = isLoadMore
            if (response != null) {
                val data = response.data
                if (data != null) {
                    val roomList = data.list
                    if (roomList != null && roomList.isNotEmpty()) {
                        // A full page means more rooms may follow
                        if (roomList.size >= outerInstance.pageSize) {
                            // E.g. 10 rooms on page 2 move page to 3, while 7 rooms leave it at 2,
                            // so the next load-more asks for page 2 again.
                            outerInstance.page++
                        }
                    }
                    result.data = data
                }
            }
            liveData.setValue(result)
        }

        /**
         * Failures carry the server code and message; page is left unchanged, so a retry requests
         * the same page.
         */
        override fun onFail(errorCode: Int, message: String?) {
            val target = RespResult<LiveHouseListBean>()
            target.mIsSuccess = false
            target.isLoadMore = isLoadMore
            target.errorCode = errorCode
            target.msg = message
            liveData.setValue(target)
        }
    }
}
