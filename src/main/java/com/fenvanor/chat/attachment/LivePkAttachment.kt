/*
 * Defines a custom chat attachment for live PK messages. parseData maps incoming JSON into
 * LivePkMessageData with fastjson, while packData always returns a new empty JSONObject.
 */
package com.fenvanor.chat.attachment

import com.alibaba.fastjson.JSONObject
import com.fenvanor.common.bean.LivePkMessageData
import com.fenvanor.nim.session.extension.CustomAttachment

class LivePkAttachment(type: Int) : CustomAttachment(type) {

    var pkMessageData: LivePkMessageData? = null
        /**
         * Only parseData assigns this, so it stays null until parsing.
         */
        private set

    override fun packData(): JSONObject {
        return JSONObject()
    }

    override fun parseData(data: JSONObject) {
        pkMessageData = data.toJavaObject(LivePkMessageData::class.java)
    }

    override fun toString(): String {
        return "LivePkAttachment(pkMessageData=$pkMessageData,  type=$type, "
    }
}
