/*
 * An HttpCallback with no overrides, which ChatMsgGuide passes when it reports guide clicks.
 */
package com.fenvanor.chat.session.module.msg

import app.http.core.listener.HttpCallback
import com.fenvanor.common.bean.UserCenterBean
import com.fenvanor.common.http.model.HttpData

class UserCenterCallback : HttpCallback<HttpData<UserCenterBean>?>
