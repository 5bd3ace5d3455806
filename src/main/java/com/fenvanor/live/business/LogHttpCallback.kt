/*
 * Logs the outcome of a request whose payload is ignored: the data on success, or the code and
 * message on failure, and does nothing else.
 */
package com.fenvanor.live.business

import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.http.model.HttpData

class LogHttpCallback internal constructor() : HttpCallback<HttpData<Void>?> {
	override fun onSucceed(data: HttpData<Void>?) {
		LogUtils.verbose(
			"onSucceed result=$data"
		)
	}

	override fun onFail(code: Int, msg: String?) {
		LogUtils.verbose(
			"onFail code=$code; msg=$msg"
		)
	}
}
