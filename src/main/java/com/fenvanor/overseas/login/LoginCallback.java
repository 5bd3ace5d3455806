/*
 * Receives login progress: a start, an error with a code and message, a cancel, or a success
 * carrying the user's info as a string map.
 */
package com.fenvanor.overseas.login;

import java.util.Map;

public interface LoginCallback {
    void onStart();

    /**
     * ------Callback 状态返回码------
     * -2：其他错误
     */
    void onError(int resultCode, String errorMsg);

    void onCancel();

    /**
     * 登陆成功后 获取的用户信息
     */
    void onSuccess(Map<String, String> userInfo);
}
