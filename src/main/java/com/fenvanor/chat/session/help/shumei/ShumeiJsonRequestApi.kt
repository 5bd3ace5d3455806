/*
 * Same host-from-constructor request as ServiceRequestApi, but it reports a JSON body and declares
 * no fields of its own.
 */
package com.fenvanor.chat.session.help.shumei

import app.http.core.config.BaseRequest
import app.http.core.config.RequestBodyType
import app.http.core.config.RequestHost
import com.fenvanor.http.model.BodyType

class ShumeiJsonRequestApi(private val hostUrl:String,api: String = "") : BaseRequest(api), RequestHost, RequestBodyType {

    override fun getHost(): String {
        return hostUrl
    }
    override fun getBodyType(): BodyType {
        return BodyType.JSON
    }


}
