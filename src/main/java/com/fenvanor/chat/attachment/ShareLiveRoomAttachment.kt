/*
 * Carries a shared live room as a custom chat attachment, converting shareBean to and from JSON
 * with fastjson.
 */
package com.fenvanor.chat.attachment

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenvanor.common.bean.LiveRoomShareBean
import com.fenvanor.nim.session.extension.CustomAttachment

class ShareLiveRoomAttachment(type: Int) : CustomAttachment(type) {

    var shareBean: LiveRoomShareBean? = null

    override fun packData(): JSONObject {
        val jsonObject = JSONObject()
        shareBean?.let {
            // Round-trips the bean through a JSON string to get a JSONObject; a null shareBean
            // falls through to the empty object.
            return JSON.parseObject(JSON.toJSONString(it))
        }
        return jsonObject
    }

    override fun parseData(data: JSONObject?) {
        // Null data leaves any existing shareBean unchanged.
        data?.apply {
            shareBean = toJavaObject(LiveRoomShareBean::class.java)
        }
    }
}
