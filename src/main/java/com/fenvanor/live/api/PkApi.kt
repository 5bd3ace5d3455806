/*
 * Builds and sends the PK requests for a live room. Each call checks its identifiers, fills a
 * string-keyed parameter map, wraps it with RequestBuilder.ofApi and passes it with the
 * LifecycleOwner and callback to HttpDispatcher. Most calls return early, with no request and no
 * callback, when the channel name is null or empty; closePk and endPk take non-null strings
 * instead. startPk also records an analytics event for known start types before sending. No state
 * is kept between calls.
 */
package com.fenvanor.live.api

import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.common.bean.BlackPersonBean
import com.fenvanor.common.bean.PkDetailBean
import com.fenvanor.common.bean.PkUserListBean
import com.fenvanor.common.config.analytics.AnalyticsEvents
import com.fenvanor.common.config.analytics.TrackingHelper
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpExtraData
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.live.bean.PkExtraBean
import com.fenvanor.live.bean.PkStatusBean
import com.fenvanor.live.config.PkStartConfig

class PkApi {

    companion object requests {
        /**
         * 获取黑名单列表
         * @param page          页码
         */
        fun fetchBlackList(appActivity: LifecycleOwner, page: Int, callBack: HttpCallback<*>) {
            // The page size is fixed at 20, and the path comes from HttpsConfig rather than a
            // literal. This is the only call here with no channel check and no flag argument.
            val params = HashMap<String, Any>()
            params["page.current"] = page
            params["page.size"] = 20

            val requestBuilder = RequestBuilder.ofApi(HttpsConfig.followBlockListPath).setParams(params)
            HttpDispatcher.requestByKey(appActivity, requestBuilder, callBack)
        }

        /**
         * 获取pk状态信息
         * @param channelName 房间id
         */
        fun fetchPkStatus(appActivity: LifecycleOwner, channelName: String?, callBack: HttpCallback<*>) {
            // A null or empty channel returns silently, so callBack is never invoked.
            if (channelName == null || channelName.isEmpty()) {
                return
            }
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName

            val requestBuilder = RequestBuilder.ofApi("/im/pk/configInfo").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, true, callBack)
        }

        /**
         * 获取pk详情信息
         * @param channelName   房间id
         * @param pkLogId       PKId
         * @param tab           详情类型
         */
        fun fetchPkDetail(appActivity: LifecycleOwner, channelName: String?, pkLogId: String?, tab: Int, callBack: HttpCallback<*>,toast: Boolean = true) {
            // Both channelName and pkLogId must be non-empty; for example, a valid channel with an
            // empty pkLogId sends nothing.
            if (channelName == null || channelName.isEmpty() || pkLogId == null || pkLogId.isEmpty()) {
                return
            }

            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName
            params["pkLogId"] = pkLogId
            params["tab"] = tab

            val requestBuilder = RequestBuilder.ofApi("/im/pk/detail").setParams(params)
            // The toast argument, true by default, is forwarded as the dispatcher flag. Kotlin
            // callers may omit it, but Java callers must pass it because there is no
            // @JvmOverloads.
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, toast, callBack)
        }

        /**
         * pk匹配列表
         * @param channelName   房间id
         * @param page          页码
         */
        fun fetchMatchList(appActivity: LifecycleOwner, page: Int, pageSize: Int, channelName: String?, type: Int, callBack: HttpCallback<*>) {
            if (channelName == null || channelName.isEmpty()) {
                return
            }

            val params: MutableMap<String, Any> = HashMap()
            params["page.current"] = page
            params["page.size"] = pageSize
            params["channelName"] = channelName
            // A type of 0 omits the key, while negative values are sent, unlike fetchWishList's
            // positive-only rule.
            if (type != 0) {
                params["type"] = type
            }

            val requestBuilder = RequestBuilder.ofApi("/im/pk/matchList").setParams(params)

            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, false, callBack)
        }

        /**
         * 接受PK
         * @param channelName 房间id
         * @param pkLogId PKLogId
         * @param status 处理方式
         * @param lastLogId 此次PKId
         */
        fun acceptPk(appActivity: LifecycleOwner, channelName: String?, pkLogId: String?, lastLogId: String?, status: Int, callBack: HttpCallback<*>) {
            if (channelName == null || channelName.isEmpty()) {
                return
            }

            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName
            // pkLogId is not checked: a null value goes out as an empty string.
            params["pkLogId"] = pkLogId ?: ""
            params["status"] = status
            // lastLogId is optional and only sent when non-empty, so null and empty both leave it
            // out.
            if (lastLogId != null && lastLogId.isNotEmpty()) {
                params["lastLogId"] = lastLogId
            }
            val requestBuilder = RequestBuilder.ofApi("/im/pk/accept").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, true, callBack)
        }

        /**
         * 切换pk状态
         * @param channelName   房间id
         * @param status        pk状态
         */
        fun configPk(appActivity: LifecycleOwner, channelName: String?, status: Int, callBack: HttpCallback<*>) {
            if (channelName == null || channelName.isEmpty()) {
                return
            }

            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName
            params["status"] = status

            val requestBuilder = RequestBuilder.ofApi("/im/pk/config").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, true, callBack)
        }

        /**
         * 开启PK
         * @param channelName 房间id
         * @param type  开启类型
         * @param userId PK目标人，可为空
         */
        @JvmStatic
        fun startPk(appActivity: LifecycleOwner, channelName: String?, type: Int, userId: String?, callBack: HttpCallback<*>) {
            // The channel is checked before tracking, so an empty channel records no analytics
            // event.
            if (channelName == null || channelName.isEmpty()) {
                return
            }
            val map: MutableMap<String, String> = java.util.HashMap()
            // Each of the three known start types records pkWayEvent with a PKMode label before
            // the request. Any other type records nothing, but the request is still sent. The
            // event is logged whatever the server later answers.
            if (type == PkStartConfig.RECOMMEND.value) {
                map["PKMode"] = "推荐PK"
                TrackingHelper.trackEventWithParamsDirect(
                    AnalyticsEvents.pkWayEvent,
                    map
                )
            } else if (type == PkStartConfig.RANDOM.value) {
                map["PKMode"] = "随机匹配"
                TrackingHelper.trackEventWithParamsDirect(
                    AnalyticsEvents.pkWayEvent,
                    map
                )
            } else if (type == PkStartConfig.FRIEND.value) {
                map["PKMode"] = "好友PK"
                TrackingHelper.trackEventWithParamsDirect(
                    AnalyticsEvents.pkWayEvent,
                    map
                )
            }

            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName
            params["type"] = type
            // toUserId is optional; a null userId sends only channelName and type.
            if (userId != null && userId.isNotEmpty()) {
                params["toUserId"] = userId
            }

            val requestBuilder = RequestBuilder.ofApi("/im/pk/start").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, true, callBack)
        }

        /**
         * 关闭PK
         * @param mRoomId       房间id
         * @param pkLogId       PKLogId
         */
        @JvmStatic
        fun closePk(toast: Boolean,appActivity: LifecycleOwner, mRoomId: String, pkLogId: String, callBack: HttpCallback<*>) {
            // There is no emptiness check: mRoomId and pkLogId are sent as given, even when empty.
            // toast comes first here but fourth in endPk, so positional callers must keep the
            // orders apart.
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = mRoomId
            params["pkLogId"] = pkLogId

            val requestBuilder = RequestBuilder.ofApi("/im/pk/closed").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, toast, callBack)
        }

        /**
         *  结束PK
         * @param mRoomId       房间id
         * @param pkLogId       PKLogId
         */
        fun endPk(appActivity: LifecycleOwner, mRoomId: String, pkLogId: String,toast: Boolean, callBack: HttpCallback<*>) {
            // The parameters and flag handling match closePk, but the request goes to /im/pk/end
            // instead of /im/pk/closed.
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = mRoomId
            params["pkLogId"] = pkLogId

            val requestBuilder = RequestBuilder.ofApi("/im/pk/end").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, toast, callBack)
        }
    }
}
