/*
 * Sends a gift to a user through an HTTP request and opens a gift picker that feeds a wish-list
 * popup. sendGift builds a parameter map with the sender, gift, count, receiver and channel. It
 * dispatches the request bound to the given lifecycle owner, and SendGiftCallback handles the
 * reply. That callback does nothing on success. On a result carrying data, it either shows a VIP
 * unlock dialog on the top activity or toasts the server message. showGiftDialog opens
 * GiftsDialogFragment in wish-list mode only when the popup allows it, and turns the chosen
 * GiftBean into a LiveGiftListBean for that popup.
 */
package com.fenvanor.live.dialog.gift

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.bean.AppPayload
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.dialog.UnlockVipDf
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.gifts.GiftActionListener
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.gifts.fragment.GiftsDialogFragment
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.dialog.pop.EditWishListBottomPop

class GiftSender {
    companion object {
        @JvmStatic
        fun sendGift(
            giftId: Int,
            num: Int,
            toUserId: String?,
            channelName: String?,
            lifecycleOwner: LifecycleOwner,
            context: Context,
            payload: AppPayload? = null,
            source: Int =0
        ) {
            val body = HashMap<String, Any?>().apply {
                // When no user info is available, the sender id falls back to 0L instead of being
                // left null.
                put("sendUserId", AppRouter.getLoginService().getUserInfo()?.id ?: 0L)
                put("giftId", giftId)
                put("giftNum", num)
            }
            val path = HttpsConfig.liveSendGiftPath
            body["toUserId"] = toUserId
            body["channelName"] = channelName
            // The default source of 0, or any negative value, leaves the "source" key out of the
            // body entirely.
            if (source >0){
                body["source"] = source
            }
            // With a payload, it is serialized to JSON and sent through ofApiPayload. Without one,
            // a plain ofApi request is built. Both carry the same body parameters.
            val req = payload?.let {
                RequestBuilder.ofApiPayload(path, AppRouter.toJson(it))
                    .setParams(body)
            } ?: RequestBuilder.ofApi(path)
                .setParams(body)

            HttpDispatcher.requestByKeyGroup(lifecycleOwner, req, SendGiftCallback(context))

        }

        /**
         * Keeps the caller's context only to resolve the VIP message string shown in UnlockVipDf.
         */
        private class SendGiftCallback(private val context: Context) : HttpCallback<HttpData<String>> {

            override fun onSucceed(data: HttpData<String>?) {

            }

            /**
             * The outcome depends only on the returned data. When data is null, the result is
             * logged and nothing is shown to the user.
             */
            override fun onResult(code: Int, msg: String?, data: HttpData<String>?) {
                super.onResult(code, msg, data)
                LogUtils.debug("gifts", "send gifts fail code=$code ; msg ="+msg)
                var respRet = RespResult.fail<String>(code)
                data?.let {
                    respRet.status = it.status
                    respRet.msg = it.msg
                    // Only the exact status "gift_need_vip" opens the unlock dialog. Every other
                    // status, including a null one, falls through to a toast of the server
                    // message.
                    if ("gift_need_vip" == it.status) {
                        LogUtils.debug("gifts", "需要vip 才能赠送礼物-------->")
                        val tp_activity =
                            ActivityStackManager.getInstance()?.getTopFragmentActivity()
                        // If no FragmentActivity is on top of the stack, the VIP prompt is skipped
                        // silently.
                        tp_activity?.let { activity ->
                            val dfg = UnlockVipDf()
                            dfg.setMessage(context.getString(R.string.home_unlock_vip_gift_flag))
                            dfg.show(
                                activity.supportFragmentManager,
                                "UnlockVipDf"
                            )
                        }

                    } else {
                        ToastUtils.showToast(it.msg)
                    }
                }

            }
        }

        @JvmStatic
        fun showGiftDialog(editWishListBottomPop : EditWishListBottomPop? , liveId: String?, fm: FragmentManager) {

            // A null popup makes this comparison false, so the picker only opens when the popup
            // exists and canShowGift returns true.
            if (editWishListBottomPop?.canShowGift() == true) {
                var dialog =
                    GiftsDialogFragment.newInstance(
                        wishList = true
                    )
                dialog.setListener(object : GiftActionListener {
                    override fun onGiftSelected(giftData: GiftBean) {
                        // The picker is dismissed before the item is built, so one selection adds
                        // exactly one gift.
                        dialog.dismiss()
                        var item = LiveGiftListBean()
                        item.giftId = giftData.id.toString()
                        item.gift = giftData
                        item.liveId = LiveManager.getInstance().getLiveId(liveId)
                        // The wish count is copied from the selected gift's giftNum. giftId is
                        // stored as a string form of the numeric id.
                        item.wish = giftData.giftNum
                        // The owner's userId may be null if LiveManager has no room data for this
                        // liveId.
                        item.userId = LiveManager.getInstance().getRoomData(liveId)?.ownerUser?.userId
                        editWishListBottomPop.addGiftToWish(item)
                    }
                    override fun onPanelVisibilityChanged(visible: Boolean) {
                    }

                })

                dialog.show(fm, "GiftsDialogFragment")
            }


        }

    }
}
