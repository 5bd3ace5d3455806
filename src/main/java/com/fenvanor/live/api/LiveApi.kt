/*
 * Builds and sends the live-room requests. Each call packs its arguments into a string-keyed map,
 * attaches it to RequestBuilder.ofApi for a fixed /im/live path, and passes it with the
 * LifecycleOwner and callback to HttpDispatcher. The calls keep no state and need no order among
 * themselves. A null channel name is sent as an empty string, except in fetchWishList, which then
 * sends nothing. Reads pass false as the dispatcher flag and room actions pass true; fetchMicList
 * and digTotals use other dispatcher entry points.
 */
package com.fenvanor.live.api

import androidx.lifecycle.LifecycleOwner
import app.http.core.listener.HttpCallback
import app.http.RequestBuilder
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.http.model.HttpExtraListData
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.bean.LiveExtraBean
import com.fenvanor.live.bean.LiveInfoBean
import com.fenvanor.live.bean.LiveWishBean

class LiveApi {

    companion object requests {


        /**
         * Requests one page of /im/live/users; pageSize also picks the detail value below.
         */
        fun  fetchUsers(appActivity: LifecycleOwner, page: Int, pageSize: Int, channelName: String?, status:Int, callBack: HttpCallback<*>) {
            val params = HashMap<String, Any>()
            params["page.current"] = page
            params["page.size"] = pageSize
            params["channelName"] = channelName ?: ""
            // Zero means no micStatus key at all; any other value, negatives included, is sent as
            // is.
            if(status != 0){
                params["micStatus"] = status
            }
            // detail is 0 only when exactly four users are asked for: pageSize 4 sends detail 0,
            // while pageSize 3 or 20 sends detail 1.
            params["detail"] = if(pageSize == 4) 0 else 1
            val request = RequestBuilder.ofApi("/im/live/users")
                .setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, false, callBack)
        }

        /**
         * Unlike fetchUsers, the page size is fixed at 100 and micStatus is sent even when it is
         * 0. Dispatch goes through requestByKey, which takes no flag.
         */
        fun fetchMicList(appActivity: LifecycleOwner, page: Int, channelName: String?, status:Int, callBack: HttpCallback<*>) {
            val params = HashMap<String, Any>()
            params["page.current"] = page
            params["page.size"] = 100
            params["channelName"] = channelName ?: ""
            params["micStatus"] = status
            val request = RequestBuilder.ofApi("/im/live/micList")
                .setParams(params)
            HttpDispatcher.requestByKey(appActivity, request, callBack)
        }

        /**
         * The parameter map stays empty, so the request carries only its path.
         */
        fun fetchGuideGifts(appActivity: LifecycleOwner, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()

            val request = RequestBuilder.ofApi("/im/live/guideGift").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, false, callBack)
        }

        /**
         * A null channel still sends the request, with an empty channelName.
         */
        fun fetchLiveInfo(appActivity: LifecycleOwner, channelName: String?, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""

            val request = RequestBuilder.ofApi("/im/live/info").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, false, callBack)
        }

        /**
         * 确认上麦
         */
        fun acceptMic(appActivity: LifecycleOwner, channelName: String?, interactId: Int, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""
            // interactId is sent as given, 0 included; denyMic sends the same pair to its own
            // path.
            params["interactId"] = interactId

            val request = RequestBuilder.ofApi("/im/live/micAccept").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        /**
         * Unlike acceptMic, this sends only the channel name and no interactId.
         */
        fun acceptUserMic(appActivity: LifecycleOwner, channelName: String?, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""

            val request = RequestBuilder.ofApi("/im/live/userMicAccept").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        /**
         * applyUserMic, cancelUserMic and denyUserMic differ only in their path; each sends just
         * channelName with flag true.
         */
        @JvmStatic
        fun applyUserMic(appActivity: LifecycleOwner, channelName: String?, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""

            val request = RequestBuilder.ofApi("/im/live/userMicApply").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        @JvmStatic
        fun cancelUserMic(appActivity: LifecycleOwner, channelName: String?, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""

            val request = RequestBuilder.ofApi("/im/live/userMicCancel").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        fun denyUserMic(appActivity: LifecycleOwner, channelName: String?, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""

            val request = RequestBuilder.ofApi("/im/live/userMicDeny").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        /**
         * 拒绝上麦
         */
        fun denyMic(appActivity: LifecycleOwner, channelName: String?, interactId: Int, callBack: HttpCallback<*>) {
            // Same parameters as acceptMic, sent to /im/live/micDeny instead.
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""
            params["interactId"] = interactId

            val request = RequestBuilder.ofApi("/im/live/micDeny").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        /**
         * 踢出直播间
         */
        @JvmStatic
        fun kickUser(appActivity: LifecycleOwner, channelName: String?, userId: String?, callBack: HttpCallback<*>) {
            // A null userId becomes an empty toUserId, so the request is still sent without a
            // target id.
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""
            params["toUserId"] = userId ?: ""

            val request = RequestBuilder.ofApi("/im/live/kick").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }
        /**
         * 邀请上麦
         */
        fun inviteMic(appActivity: LifecycleOwner, channelName: String?, userId: String?, callBack: HttpCallback<*>) {
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""
            params["toUserId"] = userId ?: ""

            val request = RequestBuilder.ofApi("/im/live/micInvite").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        /**
         * 设置成员话筒状态
         * @param channelName   房间号
         * @param userId        被操作的用户Id
         * @param type          话筒状态
         */
        @JvmStatic
        fun muteUser(appActivity: LifecycleOwner, channelName: String?, userId: String?, type: Int, callBack: HttpCallback<*>) {
            // type goes out unchecked, so any Int is passed through.
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""
            params["toUserId"] = userId ?: ""
            params["type"] = type

            val request = RequestBuilder.ofApi("/im/live/mute").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }

        /**
         * 开启或者关闭房间接听开关
         */
        fun switchMic(appActivity: LifecycleOwner, channelName: String?, open: Int, callBack: HttpCallback<*>) {
            // open is an Int sent as is; nothing here limits it to two values.
            val params: MutableMap<String, Any> = HashMap()
            params["channelName"] = channelName ?: ""
            params["open"] = open

            val request = RequestBuilder.ofApi("/im/live/micSwitch").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, request, true, callBack)
        }
        /**
         * 设置房间许愿内容
         * @param channelName   房间号
         * @param wish          许愿内容
         */
        @JvmStatic
        fun resetWish(appActivity: LifecycleOwner, channelName: String?, wish: String?, callBack: HttpCallback<*>) {
            // A null wish is sent as an empty string rather than being skipped.
            val params = HashMap<String, Any>()
            params["channelName"] = channelName ?: ""
            params["wish"] = wish ?: ""

            val requestBuilder = RequestBuilder.ofApi("/im/live/wishReset").setParams(params)
            HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, true, callBack)
        }

        /**
         * Unlike the other calls, a null channel sends no request and never invokes callBack, so
         * callers waiting on it must handle that case. An empty name is still sent.
         */
        @JvmStatic
        fun fetchWishList(appActivity: LifecycleOwner, channelName: String?, type: Int, callBack: HttpCallback<*>) {
            if (channelName != null) {
                val params = HashMap<String, Any>()
                params["channelName"] = channelName
                // Zero or a negative type omits the key; only positive values are sent.
                if (type > 0)
                    params["type"] = type

                val requestBuilder = RequestBuilder.ofApi("/im/live/wishlist").setParams(params)
                HttpDispatcher.requestByKeyFlag(appActivity, requestBuilder, false, callBack)
            }
        }

        /**
         * 房间加热
         * @param channelName   房间号
         * @param totals        点击次数
         */
        @JvmStatic
        fun digTotals(channelName: String?, totals: Int) {
            // There is no LifecycleOwner or callback, so no result reaches the caller.
            val params = HashMap<String, Any>()
            params["channelName"] = channelName ?: ""
            params["totals"] = totals

            val requestBuilder = RequestBuilder.ofApi("/im/live/dig").setParams(params)
            // This is dispatched with a new ApplicationLifecycle and a null callback, not with any
            // caller's lifecycle or callback.
            HttpDispatcher.requestByKeyGroup(ApplicationLifecycle(), requestBuilder, null)
        }
    }
}
