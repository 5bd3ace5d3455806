/*
 * Describes a form-body request sent to the host the caller passes in, with the path handed to
 * BaseRequest. AppKey, CheckSum, CurTime and Nonce carry @FormField; text and access_token do not.
 */
package com.fenvanor.chat.session.help.shumei

import app.http.core.annotation.FormField
import app.http.core.config.BaseRequest
import app.http.core.config.RequestBodyType
import app.http.core.config.RequestHost
import com.fenvanor.http.model.BodyType

class ServiceRequestApi(private val hostUrl:String,api: String = "") : BaseRequest(api), RequestHost, RequestBodyType {

    override fun getHost(): String {
        return hostUrl
    }

    var text: String? = null

    var access_token: String? = null

    @FormField
    var AppKey: String? = null

    @FormField
    var CheckSum: String? = null

    @FormField
    var CurTime: String? = null
    @FormField
    var Nonce: String? = null


    override fun getBodyType(): BodyType {
        return BodyType.FORM
    }


}
